/*
 * An EditText that adds nothing to the platform widget beyond its own type.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {
	public Cocos2dxEditText(final Context pContext) {
		super(pContext);
	}
}
