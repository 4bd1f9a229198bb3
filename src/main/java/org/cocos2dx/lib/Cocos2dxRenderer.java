/*
 * A GLSurfaceView.Renderer whose three callbacks do nothing; the view's GL thread calls them on
 * surface creation, on each resize and on every frame.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the engine's renderer, which is not rebuilt here: the native game draws nothing,
 * so each frame is left as it is.
 */
public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
	@Override
	public void onSurfaceCreated(final GL10 pGL10, final EGLConfig pEGLConfig) {
	}

	@Override
	public void onSurfaceChanged(final GL10 pGL10, final int pWidth, final int pHeight) {
	}

	@Override
	public void onDrawFrame(final GL10 pGL10) {
	}
}
