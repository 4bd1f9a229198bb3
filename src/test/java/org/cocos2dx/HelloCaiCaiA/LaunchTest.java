/*
 * Checks what starting the game leaves behind: the application class, the content frame holding
 * the edit text and the GL view, and the init lines logged for payment, checking and analytics. It
 * also checks that pausing and then resuming reach the analytics calls in that order. ShadowLog
 * streams to standard output for this class only, and the stream is reset afterwards so other test
 * classes stay quiet.
 */
package org.cocos2dx.HelloCaiCaiA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.List;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.HelloCaiCaiA.ydjd.CmgameApplication;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Starts the game: run alone, it prints what the game logs as it starts. */
public class LaunchTest extends GameTest {
	@BeforeClass
	public static void showLog() {
		ShadowLog.stream = System.out;
	}

	@AfterClass
	public static void hideLog() {
		ShadowLog.stream = null;
	}

	@Test
	public void launchShowsTheGameViewsAndStartsTheSdks() {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup frame = (ViewGroup) content.getChildAt(0);
		assertEquals(1, content.getChildCount());
		// The edit text comes before the GL view in the frame's child order.
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(frame.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		assertTrue(logged("EgamePay").contains("init"));
		assertTrue(logged("CheckTool").contains("init"));
		// getDeviceId returns the id already saved in preferences, so it matches the one that
		// setAccount logged at launch.
		String deviceId = TalkingDataGA.getDeviceId(activity);
		assertTrue(logged("TalkingData").contains("setAccount " + deviceId));
		assertTrue(logged("TalkingData").contains("setAccountType " + deviceId + " ANONYMOUS"));
	}

	@Test
	public void pauseThenResumeComesBackResumed() {
		// After this, the last two TalkingData lines are onPause and then onResume.
		controller.pause().resume();
		assertTrue(activity.isResumed());
		List<String> talkingData = logged("TalkingData");
		assertEquals("onResume HelloCaiCaiA", talkingData.get(talkingData.size() - 1));
		assertEquals("onPause HelloCaiCaiA", talkingData.get(talkingData.size() - 2));
	}
}
