/*
 * Game activity that loads the native "game" library once, when the class is first initialized.
 */
package org.cocos2dx.HelloCaiCaiA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HelloCaiCaiA extends Cocos2dxActivity {
	static {
		System.loadLibrary("game");
	}
}
