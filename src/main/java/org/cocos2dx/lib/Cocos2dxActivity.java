/*
 * Hosts the game's GL surface and relays native game requests to payment, exit and analytics calls
 * on the Android main thread. Static entry points such as toBuyByMoney and the toTalkingData
 * methods wrap a request code in Message.what, plus a stage index in arg1, and send it to the
 * static handler. PayHandler copies arg1 into shared static state and calls toBuyByHandle. That
 * method starts a payment, reports a stage event or begins the exit flow. Payment and exit
 * callbacks report back to native code through toPayResult and cocos2dQuit. onCreate must run
 * first, because it sets the static context, activity and handler that every entry point uses.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.dcLoader.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply the concrete game activity and may replace the GL surface view by overriding
 * onCreateView.
 */
public abstract class Cocos2dxActivity extends Activity implements
		Cocos2dxHelper.Cocos2dxHelperListener {
	/**
	 * Created in init through onCreateView; onResume, onPause and runOnGLThread all depend on init
	 * having run.
	 */
	private Cocos2dxGLSurfaceView mGLSurfaceView;
	/**
	 * Receives the dialog and edit-box messages from showDialog and showEditTextDialog; it is
	 * separate from the static payment handler.
	 */
	private Cocos2dxHandler mHandler;

	/**
	 * Stage codes travel in Message.what just like purchase ids, so they must stay apart from the
	 * purchase range 1 to 19 and from GAME_QUIT.
	 */
	static final int TALKING_DATA_ON_STAGE_BEGIN = 1001;
	static final int TALKING_DATA_ON_STAGE_COMPLETED = 1002;
	static final int TALKING_DATA_ON_STAGE_FAILED = 1003;
	static final int TALKING_DATA_ON_STAGE_QUIT = 1004;

	/**
	 * Purchase ids arrive from native code through toBuyByMoney; toBuyByHandle maps each handled
	 * id to one payment tool alias and a price recorded for analytics.
	 */
	final static int BUY_ID_XIAN_SHI_TE_HUI_LI_BAO_FROM_SELF_LAYER = 1;
	final static int BUY_ID_XIAN_SHI_TE_HUI_LI_BAO_FROM_SHOP = 2;
	final static int BUY_ID_DAO_JU_DA_LI_BAO_FROM_SELF_LAYER = 3;
	final static int BUY_ID_DAO_JU_DA_LI_BAO_FROM_SHOP = 4;
	final static int BUY_ID_JIN_BI_DA_LI_BAO_FROM_SELF_LAYER = 5;
	final static int BUY_ID_JIN_BI_DA_LI_BAO_FROM_SHOP = 6;
	final static int BUY_ID_FU_HUO_FROM_NO_BALL = 7;
	final static int BUY_ID_FU_HUO_FROM_NO_TIME = 8;
	final static int BUY_ID_AI_XIN_NUM_1 = 9;
	final static int BUY_ID_AI_XIN_NUM_5 = 10;
	final static int BUY_ID_COIN_60 = 11;
	final static int BUY_ID_COIN_190 = 12;
	final static int BUY_ID_COIN_320 = 13;

	final static int BUY_ID_ITEM_CAI_HONG_NUM_1 = 14;
	final static int BUY_ID_ITEM_CAI_HONG_NUM_6 = 15;
	final static int BUY_ID_ITEM_GANG_QIU_NUM_1 = 16;
	final static int BUY_ID_ITEM_GANG_QIU_NUM_6 = 17;
	final static int BUY_ID_ITEM_MIAO_ZHUN_XIAN_NUM_1 = 18;
	final static int BUY_ID_ITEM_MIAO_ZHUN_XIAN_NUM_6 = 19;

	/**
	 * Request code that starts the exit confirmation flow instead of a purchase.
	 */
	final static int GAME_QUIT = 1020;

	private static final String TAG = Cocos2dxActivity.class.getSimpleName();
	/**
	 * Set in onCreate; Pay and exitGame pass it to the payment SDK as the host activity.
	 */
	private static Cocos2dxActivity theAcitivity;

	/**
	 * Static so static methods can reach a Context without an instance; it holds the most recently
	 * created activity.
	 */
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	/**
	 * PayHandler for the current activity, created in onCreate and bound to the thread running
	 * onCreate, so its messages are handled on the main thread.
	 */
	public static Handler handler = null;

	/**
	 * Queues a purchase or control code for toBuyByHandle. arg1 stays 0, so PayHandler also resets
	 * the stage index to 0. This requires onCreate to have assigned handler.
	 */
	public static void toBuyByMoney(int valueP) {
		Message msg = new Message();
		msg.what = valueP;
		handler.sendMessage(msg);
	}

	/**
	 * The stage index travels as msg.arg1, and PayHandler copies it here on the main thread just
	 * before toBuyByHandle reports it.
	 */
	static int talkingDataStageIndex;
	static int talkingDataType;
    /**
     * Price and shop id of the latest request, read later by the payment success callback; each
     * new request overwrites both.
     */
    static int talkingDataPrice=1;
    static int talkingDataShopId;
    
	/**
	 * Runs on the main thread via PayHandler. Purchase codes build a parameter map with a tool
	 * alias and sms priority, then call Pay. Stage codes report the stored stage index, and
	 * GAME_QUIT starts the exit flow. Example: code 12 sets price 12 and alias TOOL7, and a later
	 * success reports purchase "12", quantity 1, price 12.
	 */
	public void toBuyByHandle(int valueP) {
		Log.v("toBuy", "" + valueP);
        // Set for every code before the switch, so stage and quit codes overwrite it too.
        talkingDataShopId=valueP;
		switch (valueP) {
		// Both sources of the same pack share one tool alias and price; only the recorded shop id
		// differs.
		case BUY_ID_DAO_JU_DA_LI_BAO_FROM_SELF_LAYER:
		case BUY_ID_DAO_JU_DA_LI_BAO_FROM_SHOP:
			talkingDataPrice=10;
			HashMap<String, String> payParams2 = new HashMap<String, String>();
			payParams2.put("toolsAlias", "TOOL2");
			payParams2.put("priority", "sms");
			Pay(payParams2);
			break;
		case BUY_ID_XIAN_SHI_TE_HUI_LI_BAO_FROM_SELF_LAYER:
		case BUY_ID_XIAN_SHI_TE_HUI_LI_BAO_FROM_SHOP:
			talkingDataPrice=1;
			HashMap<String, String> payParams1 = new HashMap<String, String>();
			payParams1.put("toolsAlias", "TOOL1");
			payParams1.put("priority", "sms");
			Pay(payParams1);
			break;
		case BUY_ID_JIN_BI_DA_LI_BAO_FROM_SELF_LAYER:
		case BUY_ID_JIN_BI_DA_LI_BAO_FROM_SHOP:
			talkingDataPrice=20;
			HashMap<String, String> payParams3 = new HashMap<String, String>();
			payParams3.put("toolsAlias", "TOOL3");
			payParams3.put("priority", "sms");
			Pay(payParams3);
			break;
		case BUY_ID_FU_HUO_FROM_NO_BALL:
			talkingDataPrice=4;
			HashMap<String, String> payParams4 = new HashMap<String, String>();
			payParams4.put("toolsAlias", "TOOL4");
			payParams4.put("priority", "sms");
			Pay(payParams4);
			break;
		// Same price as the no-ball case but with a different tool alias.
		case BUY_ID_FU_HUO_FROM_NO_TIME:
			talkingDataPrice=4;
			HashMap<String, String> payParams9 = new HashMap<String, String>();
			payParams9.put("toolsAlias", "TOOL15");
			payParams9.put("priority", "sms");
			Pay(payParams9);
			break;
		case BUY_ID_AI_XIN_NUM_5:
			talkingDataPrice=8;
			HashMap<String, String> payParams10 = new HashMap<String, String>();
			payParams10.put("toolsAlias", "TOOL5");
			payParams10.put("priority", "sms");
			Pay(payParams10);
			break;
		case BUY_ID_COIN_60:
			talkingDataPrice=6;
			HashMap<String, String> payParams11 = new HashMap<String, String>();
			payParams11.put("toolsAlias", "TOOL6");
			payParams11.put("priority", "sms");
			Pay(payParams11);
			break;
		case BUY_ID_COIN_190:
			talkingDataPrice=12;
			HashMap<String, String> payParams12 = new HashMap<String, String>();
			payParams12.put("toolsAlias", "TOOL7");
			payParams12.put("priority", "sms");
			Pay(payParams12);
			break;
		case BUY_ID_COIN_320:
			talkingDataPrice=20;
			HashMap<String, String> payParams13 = new HashMap<String, String>();
			payParams13.put("toolsAlias", "TOOL8");
			payParams13.put("priority", "sms");
			Pay(payParams13);
			break;
		case BUY_ID_ITEM_CAI_HONG_NUM_1:
			talkingDataPrice=2;
			HashMap<String, String> payParams14 = new HashMap<String, String>();
			payParams14.put("toolsAlias", "TOOL9");
			payParams14.put("priority", "sms");
			Pay(payParams14);
			break;
		case BUY_ID_ITEM_CAI_HONG_NUM_6:
			talkingDataPrice=10;
			HashMap<String, String> payParams15 = new HashMap<String, String>();
			payParams15.put("toolsAlias", "TOOL10");
			payParams15.put("priority", "sms");
			Pay(payParams15);
			break;
		case BUY_ID_ITEM_GANG_QIU_NUM_1:
			talkingDataPrice=2;
			HashMap<String, String> payParams16 = new HashMap<String, String>();
			payParams16.put("toolsAlias", "TOOL11");
			payParams16.put("priority", "sms");
			Pay(payParams16);
			break;
		case BUY_ID_ITEM_GANG_QIU_NUM_6:
			talkingDataPrice=10;
			HashMap<String, String> payParams17 = new HashMap<String, String>();
			payParams17.put("toolsAlias", "TOOL12");
			payParams17.put("priority", "sms");
			Pay(payParams17);
			break;
		case BUY_ID_ITEM_MIAO_ZHUN_XIAN_NUM_1:
			talkingDataPrice=2;
			HashMap<String, String> payParams18 = new HashMap<String, String>();
			payParams18.put("toolsAlias", "TOOL13");
			payParams18.put("priority", "sms");
			Pay(payParams18);
			break;
		case BUY_ID_ITEM_MIAO_ZHUN_XIAN_NUM_6:
			talkingDataPrice=10;
			HashMap<String, String> payParams19 = new HashMap<String, String>();
			payParams19.put("toolsAlias", "TOOL14");
			payParams19.put("priority", "sms");
			Pay(payParams19);
			break;
		// The stage index is sent as a decimal string, so stage 3 is reported as "3".
		case TALKING_DATA_ON_STAGE_BEGIN:
			TDGAMission.onBegin("" + talkingDataStageIndex);
			break;
		case TALKING_DATA_ON_STAGE_COMPLETED:
			TDGAMission.onCompleted("" + talkingDataStageIndex);
			break;
		case TALKING_DATA_ON_STAGE_FAILED:
			// Failure and quit both report onFailed for the stage and differ only in the reason
			// string.
			TDGAMission.onFailed("" + talkingDataStageIndex, "FAIL");
			break;
		case TALKING_DATA_ON_STAGE_QUIT:
			TDGAMission.onFailed("" + talkingDataStageIndex, "QUIT");
			break;
		case GAME_QUIT:
			exitGame();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the payment SDK's exit flow and passes the user's choice to native code through
	 * cocos2dQuit.
	 */
	public void exitGame() {
		EgamePay.exit(theAcitivity, new EgameExitListener() {
			@Override
			public void exit() {
				cocos2dQuit(1);
			}

			// 用户不需要退出时，执行该方法
			@Override
			public void cancel() {
				cocos2dQuit(0);
			}
		});

	}

	/**
	 * Reports a successful purchase to native code without going through the payment SDK.
	 */
	static public void toPayResultOkSp() {
		toPayResult(1);
	}

	/**
	 * The stage index goes with the message, so a later call cannot overwrite it before the
	 * handler reports it.
	 */
	static public void toTalkingDataOnBegin(int valueP) {
		Message msg = new Message();
		msg.arg1 = valueP;
		msg.what = TALKING_DATA_ON_STAGE_BEGIN;
		handler.sendMessage(msg);
	}

	/**
	 * Works like toTalkingDataOnBegin but queues a stage-completed event.
	 */
	static public void toTalkingDataOnCompleted(int valueP) {
		Message msg = new Message();
		msg.arg1 = valueP;
		msg.what = TALKING_DATA_ON_STAGE_COMPLETED;
		handler.sendMessage(msg);
	}

	/**
	 * The failed and quit variants queue different codes so toBuyByHandle can choose the reason
	 * string.
	 */
	static public void toTalkingDataOnFailResultFail(int valueP) {
		Message msg = new Message();
		msg.arg1 = valueP;
		msg.what = TALKING_DATA_ON_STAGE_FAILED;
		handler.sendMessage(msg);
	}

	static public void toTalkingDataOnFailResultQuit(int valueP) {
		Message msg = new Message();
		msg.arg1 = valueP;
		msg.what = TALKING_DATA_ON_STAGE_QUIT;
		handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This R is the imported library resource class, and init later replaces this content view
		// with its own frame layout.
		setContentView(R.layout.activity_main);
		sContext = this;
		theAcitivity = this;
		// init builds the view tree and GL surface before the helper and SDK setup. handler is
		// assigned only here, so static entry points must not post before this.
		this.mHandler = new Cocos2dxHandler(this);
		this.init();
		Cocos2dxHelper.init(this, this);
		handler = new PayHandler(this);
		EgamePay.init(this);
		CheckTool.init(this);
		
		// Starts analytics with an app id and a channel string; the account is keyed by the
		// analytics device id and marked anonymous.
		TalkingDataGA.init(sContext, "YOUR_TALKINGDATA_APP_ID", "dxayx");
   	    TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(sContext));
   	    account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The helper, GL surface and analytics resume after the framework call; onPause pauses
		// them in the same order.
		Cocos2dxHelper.onResume();
		this.mGLSurfaceView.onResume();
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		Cocos2dxHelper.onPause();
		this.mGLSurfaceView.onPause();
		TalkingDataGA.onPause(this);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void showDialog(final String pTitle, final String pMessage) {
		// The request goes to Cocos2dxHandler instead of showing the dialog directly, so the
		// dialog is built on that handler's thread whatever thread calls this.
		Message msg = new Message();
		// show dialog
		msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
		this.mHandler.sendMessage(msg);
	}

	// for adding editboxdialog
	@Override
	public void showEditTextDialog(final String pTitle,
			final String pContent, final int pInputMode, final int pInputFlag,
			final int pReturnType, final int pMaxLength) {
		Message msg = new Message();
		// show edit box dialog
		msg.what = Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pContent,
				pInputMode, pInputFlag, pReturnType, pMaxLength);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		// Queues the runnable on the GL rendering thread instead of running it on the caller's
		// thread.
		this.mGLSurfaceView.queueEvent(pRunnable);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void init() {
		// FrameLayout
		ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The edit text is added first, so the GL surface added after it is drawn on top in the
		// frame layout.
		FrameLayout framelayout = new FrameLayout(this);
		framelayout.setLayoutParams(framelayout_params);

		// Cocos2dxEditText layout
		ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Cocos2dxEditText edittext = new Cocos2dxEditText(this);
		edittext.setLayoutParams(edittext_layout_params);

		// ...add to FrameLayout
		framelayout.addView(edittext);

		// Cocos2dxGLSurfaceView
		this.mGLSurfaceView = this.onCreateView();

		// ...add to FrameLayout
		framelayout.addView(this.mGLSurfaceView);

		// Switch to supported OpenGL (ARGB888) mode on emulator
		if (isAndroidEmulator())
			this.mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		// On an emulator, the EGL config chooser (8-bit RGBA, 16-bit depth, no stencil) is set
		// before the renderer is attached.
		this.mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		this.mGLSurfaceView.setCocos2dxEditText(edittext);

		// Set framelayout as the content view
		setContentView(framelayout);
	}

	/**
	 * Factory for the GL surface; a subclass can override it to return its own
	 * Cocos2dxGLSurfaceView.
	 */
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	// ===========================================================
	// Private functions
	// ===========================================================
	private static final boolean isAndroidEmulator() {
		String model = Build.MODEL;
		Log.d(TAG, "model=" + model);
		String product = Build.PRODUCT;
		Log.d(TAG, "product=" + product);
		boolean isEmulator = false;
		// Matches a product of exactly "sdk" or one containing "_sdk" or "sdk_"; for example
		// "sdk_x86" counts as an emulator, and a null product leaves the result false.
		if (product != null) {
			isEmulator = product.equals("sdk") || product.contains("_sdk")
					|| product.contains("sdk_");
		}
		Log.d(TAG, "isEmulator=" + isEmulator);
		return isEmulator;
	}

	/*
	 * cocos2dQuit: 游戏退出
	 * 
	 * code : 0:取消应用退出，1:应用退出
	 */

	public static native void cocos2dQuit(int code);

	/*
	 * toPayResult: 支付结果
	 * 
	 * result : 0:购买失败，1：购买成功
	 */
	public static native void toPayResult(int result);

	/**
	 * Static, with a weak reference, so queued messages do not hold the activity in memory.
	 */
	static public class PayHandler extends Handler {
		WeakReference<Cocos2dxActivity> mActivity;

		PayHandler(Cocos2dxActivity activity) {
			mActivity = new WeakReference<Cocos2dxActivity>(activity);
		}

		public void handleMessage(Message msg) {
			Cocos2dxActivity theActivity = mActivity.get();
			// Copied for every message, so purchase messages, whose arg1 is 0, reset the index to
			// 0.
			talkingDataStageIndex = msg.arg1;
			theActivity.toBuyByHandle(msg.what);
		}
	}

	// 支付接口
	private void Pay(HashMap<String, String> payParams) {
		// Results return on the SDK listener. Success records the purchase using the shop id and
		// price last stored by toBuyByHandle, then reports 1 to native code; failure and cancel
		// both report 0.
		EgamePay.pay(theAcitivity, payParams, new EgamePayListener() {

			public void paySuccess(Map<String, String> params) {
				TDGAItem.onPurchase(""+talkingDataShopId, 1, talkingDataPrice);
				toPayResult(1);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				Log.v("faild", "" + errorInt);
				toPayResult(0);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				Log.v("cancel", "cancel");
				toPayResult(0);
			}
		});

	}

}
