/*
 * Turns messages posted from other threads into dialogs on the main looper. A message's what picks
 * the kind of dialog, and its obj carries the payload, a DialogMessage or an EditBoxMessage; if
 * what and obj don't match, the cast fails with ClassCastException. The edit box dialog maps the
 * engine's mode, flag and return type codes to Android input and IME settings. On OK it hands the
 * text to Cocos2dxHelper, which forwards it to native code. The activity is held weakly.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Shows the dialogs that the native game asks for, on the main thread.
 */
public class Cocos2dxHandler extends Handler {
	/**
	 * The what values that handleMessage dispatches on; any other value is dropped.
	 */
	public final static int HANDLER_SHOW_DIALOG = 1;
	public final static int HANDLER_SHOW_EDITBOX_DIALOG = 2;

	// The edit box codes of the engine's EditBox.
	private final static int kEditBoxInputModeAny = 0;
	private final static int kEditBoxInputModeEmailAddr = 1;
	private final static int kEditBoxInputModeNumeric = 2;
	private final static int kEditBoxInputModePhoneNumber = 3;
	private final static int kEditBoxInputModeUrl = 4;
	private final static int kEditBoxInputModeDecimal = 5;
	private final static int kEditBoxInputModeSingleLine = 6;

	/**
	 * Flag codes are a separate numbering from the modes, and code 0 means password, so an
	 * EditBoxMessage whose mInputFlag is left at 0 gives a masked field.
	 */
	private final static int kEditBoxInputFlagPassword = 0;
	private final static int kEditBoxInputFlagSensitive = 1;
	private final static int kEditBoxInputFlagInitialCapsWord = 2;
	private final static int kEditBoxInputFlagInitialCapsSentence = 3;
	private final static int kEditBoxInputFlagInitialCapsAllCharacters = 4;

	/**
	 * Return type codes start at 1, so 0 and any unknown code give IME_ACTION_NONE in
	 * getImeAction.
	 */
	private final static int kKeyboardReturnTypeDone = 1;
	private final static int kKeyboardReturnTypeSend = 2;
	private final static int kKeyboardReturnTypeSearch = 3;
	private final static int kKeyboardReturnTypeGo = 4;

	/**
	 * Held weakly so that a queued message does not keep a finished activity from being collected.
	 */
	private WeakReference<Cocos2dxActivity> mActivity;

	public Cocos2dxHandler(final Cocos2dxActivity pActivity) {
		// Bound to the main looper whatever thread builds the handler, so every dialog is created
		// on the UI thread.
		super(Looper.getMainLooper());
		this.mActivity = new WeakReference<Cocos2dxActivity>(pActivity);
	}

	@Override
	public void handleMessage(final Message pMessage) {
		switch (pMessage.what) {
		case HANDLER_SHOW_DIALOG:
			this.showDialog((DialogMessage) pMessage.obj);
			break;
		case HANDLER_SHOW_EDITBOX_DIALOG:
			this.showEditBoxDialog((EditBoxMessage) pMessage.obj);
			break;
		default:
			break;
		}
	}

	private void showDialog(final DialogMessage pDialogMessage) {
		// The OK button has no listener, so it only dismisses the dialog and nothing is sent back
		// to the game.
		new AlertDialog.Builder(this.mActivity.get()).setTitle(pDialogMessage.mTitle)
				.setMessage(pDialogMessage.mMessage).setPositiveButton(android.R.string.ok, null).create().show();
	}

	private void showEditBoxDialog(final EditBoxMessage pEditBoxMessage) {
		final EditText editText = new EditText(this.mActivity.get());
		editText.setText(pEditBoxMessage.mContent);
		// A limit of 0 or less leaves the field unlimited. A positive limit cuts later input, e.g.
		// limit 5 turns a typed abcdefgh into abcde. The filter is set after setText, so an
		// initial mContent longer than the limit is not cut.
		if (pEditBoxMessage.mMaxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pEditBoxMessage.mMaxLength) });
		}
		// The mode's class and variation bits are ORed with the flag's bits, e.g. mode 6 gives
		// TYPE_CLASS_TEXT and flag 2 adds TYPE_TEXT_FLAG_CAP_WORDS.
		editText.setInputType(Cocos2dxHandler.getInputType(pEditBoxMessage.mInputMode)
				| Cocos2dxHandler.getInputFlagType(pEditBoxMessage.mInputFlag));
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor in
		// landscape, so the dialog's own field stays in view.
		editText.setImeOptions(Cocos2dxHandler.getImeAction(pEditBoxMessage.mReturnType)
				| EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		new AlertDialog.Builder(this.mActivity.get()).setTitle(pEditBoxMessage.mTitle).setView(editText)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface pDialog, final int pWhich) {
						// The text is read on the main thread at click time, and Cocos2dxHelper
						// queues the native call on the GL thread. Cocos2dxHelper.init must have
						// run first, since this call uses the listener that init stores. Cancel
						// has no listener, so cancelling sends nothing back.
						Cocos2dxHelper.setEditTextDialogResult(editText.getText().toString());
					}
				}).setNegativeButton(android.R.string.cancel, null).create().show();
	}

	/**
	 * Maps an engine input mode to an InputType class and variation. Mode 0 is the multi-line one,
	 * while mode 6 and any unknown code give plain single-line text.
	 */
	private static int getInputType(final int pInputMode) {
		switch (pInputMode) {
		case kEditBoxInputModeAny:
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		case kEditBoxInputModeEmailAddr:
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		case kEditBoxInputModeNumeric:
			return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
		case kEditBoxInputModePhoneNumber:
			return InputType.TYPE_CLASS_PHONE;
		case kEditBoxInputModeUrl:
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
		case kEditBoxInputModeDecimal:
			return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
		case kEditBoxInputModeSingleLine:
		default:
			return InputType.TYPE_CLASS_TEXT;
		}
	}

	/**
	 * Maps an engine flag code to extra InputType bits; an unknown code adds 0, so the mode's type
	 * stays unchanged.
	 */
	private static int getInputFlagType(final int pInputFlag) {
		switch (pInputFlag) {
		case kEditBoxInputFlagPassword:
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		case kEditBoxInputFlagSensitive:
			return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		case kEditBoxInputFlagInitialCapsWord:
			return InputType.TYPE_TEXT_FLAG_CAP_WORDS;
		case kEditBoxInputFlagInitialCapsSentence:
			return InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
		case kEditBoxInputFlagInitialCapsAllCharacters:
			return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
		default:
			return 0;
		}
	}

	/**
	 * Maps a return type code to the IME action shown on the keyboard's enter key.
	 */
	private static int getImeAction(final int pReturnType) {
		switch (pReturnType) {
		case kKeyboardReturnTypeDone:
			return EditorInfo.IME_ACTION_DONE;
		case kKeyboardReturnTypeSend:
			return EditorInfo.IME_ACTION_SEND;
		case kKeyboardReturnTypeSearch:
			return EditorInfo.IME_ACTION_SEARCH;
		case kKeyboardReturnTypeGo:
			return EditorInfo.IME_ACTION_GO;
		default:
			return EditorInfo.IME_ACTION_NONE;
		}
	}

	/**
	 * Payload for HANDLER_SHOW_DIALOG, carried in Message.obj.
	 */
	public static class DialogMessage {
		public String mTitle;
		public String mMessage;

		public DialogMessage(final String pTitle, final String pMessage) {
			this.mTitle = pTitle;
			this.mMessage = pMessage;
		}
	}

	/**
	 * Payload for HANDLER_SHOW_EDITBOX_DIALOG. The int fields hold engine codes, which
	 * getInputType, getInputFlagType and getImeAction decode, and an mMaxLength of 0 or less means
	 * no limit.
	 */
	public static class EditBoxMessage {
		public String mTitle;
		public String mContent;
		public int mInputMode;
		public int mInputFlag;
		public int mReturnType;
		public int mMaxLength;

		public EditBoxMessage(final String pTitle, final String pContent, final int pInputMode,
				final int pInputFlag, final int pReturnType, final int pMaxLength) {
			this.mTitle = pTitle;
			this.mContent = pContent;
			this.mInputMode = pInputMode;
			this.mInputFlag = pInputFlag;
			this.mReturnType = pReturnType;
			this.mMaxLength = pMaxLength;
		}
	}
}
