/*
 * Keeps the single listener that init registers. Through it, the text confirmed in the edit box
 * dialog is queued onto the GL thread and passed to native code as UTF-8 bytes. init must run
 * before setEditTextDialogResult, or the listener is null and that call throws.
 */
package org.cocos2dx.lib;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Holds what the engine needs from the activity, and carries the edit box's text back to the
 * native game on the GL thread.
 */
public class Cocos2dxHelper {
	private static Cocos2dxHelperListener sCocos2dxHelperListener;

	public static void init(final Context pContext, final Cocos2dxHelperListener pCocos2dxHelperListener) {
		Cocos2dxHelper.sCocos2dxHelperListener = pCocos2dxHelperListener;
	}

	// The engine starts and stops the accelerometer here; the device is not rebuilt, so there is
	// nothing to resume or pause.
	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void setEditTextDialogResult(final String pResult) {
		// The text is encoded on the calling thread so that the Runnable captures a final byte
		// array, and the native side receives UTF-8 bytes rather than a Java string.
		final byte[] bytesUTF8 = pResult.getBytes(StandardCharsets.UTF_8);
		Cocos2dxHelper.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxHelper.nativeSetEditTextDialogResult(bytesUTF8);
			}
		});
	}

	private static native void nativeSetEditTextDialogResult(final byte[] pBytes);

	public static interface Cocos2dxHelperListener {
		public void showDialog(final String pTitle, final String pMessage);

		public void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode,
				final int pInputFlag, final int pReturnType, final int pMaxLength);

		public void runOnGLThread(final Runnable pRunnable);
	}
}
