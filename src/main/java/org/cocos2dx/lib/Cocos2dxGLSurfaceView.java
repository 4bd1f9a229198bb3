/*
 * A GLSurfaceView that is given the engine's renderer and edit text through two setters.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxEditText mCocos2dxEditText;

	public Cocos2dxGLSurfaceView(final Context pContext) {
		super(pContext);
	}

	// Starts the GL thread, on which queueEvent runs its events.
	public void setCocos2dxRenderer(final Cocos2dxRenderer pRenderer) {
		// GLSurfaceView accepts setRenderer only once per view, so a second call throws
		// IllegalStateException.
		this.setRenderer(pRenderer);
	}

	public void setCocos2dxEditText(final Cocos2dxEditText pCocos2dxEditText) {
		this.mCocos2dxEditText = pCocos2dxEditText;
	}
}
