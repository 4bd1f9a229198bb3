/*
 * Tests the Java code between the engine and Android: the plain and edit box dialogs the activity
 * raises, the text the edit box sends back to native code, and that runOnGLThread runs its work on
 * the GL view's thread. Each dialog call is followed by idle(), so the dialog exists before the
 * test reads the latest AlertDialog.
 */
package org.cocos2dx.HelloCaiCaiA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class EngineGlueTest extends GameTest {
	/**
	 * Engine codes as Cocos2dxHandler numbers them, repeated here because its constants are
	 * private.
	 */
	private static final int INPUT_MODE_NUMERIC = 2;
	private static final int INPUT_MODE_SINGLE_LINE = 6;
	private static final int INPUT_FLAG_PASSWORD = 0;
	private static final int INPUT_FLAG_INITIAL_CAPS_WORD = 2;
	private static final int RETURN_TYPE_DEFAULT = 0;
	private static final int RETURN_TYPE_GO = 4;

	/**
	 * Raises the dialog, drains the main looper so that it is shown, and returns the EditText the
	 * dialog holds as its view.
	 */
	private EditText showEditText(String content, int inputMode, int inputFlag, int returnType, int maxLength) {
		activity.showEditTextDialog("Name", content, inputMode, inputFlag, returnType, maxLength);
		idle();
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	@Test
	public void showDialogShowsTitleAndMessage() {
		activity.showDialog("Title", "Message");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void editTextDialogHandsTheConfirmedTextToTheGame() throws InterruptedException {
		EditText editText = showEditText("abc", INPUT_MODE_SINGLE_LINE, INPUT_FLAG_INITIAL_CAPS_WORD,
				RETURN_TYPE_DEFAULT, 5);
		assertEquals("abc", editText.getText().toString());
		// The limit is 5, so setting eight characters leaves abcde.
		editText.setText("abcdefgh");
		assertEquals("abcde", editText.getText().toString());
		// Clicking OK sends the text to the GL thread, so the line logged under game arrives from
		// another thread and awaitLogged polls for it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(awaitLogged("game", "nativeSetEditTextDialogResult abcde"));
	}

	@Test
	public void runOnGLThreadRunsOnTheGLViewsThread() throws InterruptedException {
		// The array and the latch carry the result out of the GL thread, and await bounds the wait
		// at five seconds.
		final String[] threadName = new String[1];
		final CountDownLatch ran = new CountDownLatch(1);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				threadName[0] = Thread.currentThread().getName();
				ran.countDown();
			}
		});
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		// GLSurfaceView names its render thread GLThread followed by an id, so the prefix
		// identifies that thread.
		assertTrue(threadName[0], threadName[0].startsWith("GLThread"));
	}

	@Test
	public void inputModeFlagAndReturnTypeShapeTheEditText() {
		// Flag 0 is password, so the field masks its text. Return type 0 matches no code and gives
		// IME_ACTION_NONE.
		EditText password = showEditText("secret", INPUT_MODE_SINGLE_LINE, INPUT_FLAG_PASSWORD, RETURN_TYPE_DEFAULT, 0);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(EditorInfo.IME_ACTION_NONE, password.getImeOptions() & EditorInfo.IME_MASK_ACTION);

		EditText numeric = showEditText("12", INPUT_MODE_NUMERIC, INPUT_FLAG_INITIAL_CAPS_WORD, RETURN_TYPE_GO, 0);
		// The masks keep only the class and action bits, since flag 2 ORs TYPE_TEXT_FLAG_CAP_WORDS
		// onto the type.
		assertEquals(EditorInfo.TYPE_CLASS_NUMBER, numeric.getInputType() & EditorInfo.TYPE_MASK_CLASS);
		assertEquals(EditorInfo.IME_ACTION_GO, numeric.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		numeric.setText("123456789");
		assertEquals("no length limit when maxLength is 0", "123456789", numeric.getText().toString());
	}
}
