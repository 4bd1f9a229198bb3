/*
 * Stand-in for Egame's cn.play.dserv service, which no registry serves and which is not rebuilt:
 * init only notes that it was asked for.
 */
package cn.play.dserv;

import android.app.Activity;
import android.util.Log;

public class CheckTool {
	public static void init(Activity activity) {
		Log.i("CheckTool", "init");
	}
}
