/*
 * Base for the Robolectric tests. Before each test it builds the HelloCaiCaiA activity through
 * setup(), which runs create, start and resume. It offers helpers that read ShadowLog lines by tag
 * and that run pending work on the main looper.
 */
package org.cocos2dx.HelloCaiCaiA;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the game as Android does, and reads what reached the log under a tag. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<HelloCaiCaiA> controller;
	protected HelloCaiCaiA activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(HelloCaiCaiA.class).setup();
		activity = controller.get();
	}

	protected static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Waits for a line that another thread writes. */
	protected static boolean awaitLogged(String tag, String message) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, so about five seconds, then reports whether the line
		// arrived by then.
		for (int i = 0; i < 100 && !logged(tag).contains(message); i++) {
			Thread.sleep(50);
		}
		return logged(tag).contains(message);
	}

	protected static void idle() {
		// Runs, on the test thread, every message already queued on the main looper, such as
		// posted dialogs.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
