/*
 * Stand-in for the Egame pay SDK, which no registry serves. Billing is not rebuilt: every payment
 * answers unpaid (payFailed), unless a test's own call to setAnswerForTest says otherwise. exit asks
 * the player, as the SDK does.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";
	/** The error code that an unpaid answer gives. */
	public static final int ERROR_UNPAID = -1;

	public static final int ANSWER_FAILED = 0;
	public static final int ANSWER_PAID = 1;
	public static final int ANSWER_CANCELLED = 2;

	private static int sAnswer = ANSWER_FAILED;

	/** Only a test calls this. */
	public static void setAnswerForTest(int answer) {
		sAnswer = answer;
	}

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		if (sAnswer == ANSWER_PAID) {
			listener.paySuccess(params);
		} else if (sAnswer == ANSWER_CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, ERROR_UNPAID);
		}
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).create().show();
	}
}
