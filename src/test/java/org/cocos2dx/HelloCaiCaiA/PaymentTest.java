/*
 * Drives the payment and analytics entry points that the native game calls as static methods on
 * Cocos2dxActivity, and reads their effects from the log. Tags: EgamePay for payment requests,
 * TalkingData for analytics, game for what native code receives. EgamePay's answer is set per test
 * and reset to failed after each one.
 */
package org.cocos2dx.HelloCaiCaiA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaymentTest extends GameTest {
	@After
	public void answerUnpaid() {
		// The answer is held in a static field, so without this reset a paid answer would carry
		// into later tests.
		EgamePay.setAnswerForTest(EgamePay.ANSWER_FAILED);
	}

	/**
	 * Gives null when the tag logged nothing, so assertEquals fails with a message rather than an
	 * index error.
	 */
	private static String last(List<String> messages) {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	private static void buy(int buyId) {
		// idle() runs whatever the call left queued on the main looper before the test reads the
		// log.
		Cocos2dxActivity.toBuyByMoney(buyId);
		idle();
	}

	@Test
	public void buyAsksEgamePayAndReportsTheResult() {
		buy(11);
		// The test does not rely on the map's print order, so both orders of the two params match.
		assertTrue(last(logged("EgamePay")).matches("pay \\{(toolsAlias=TOOL6, priority=sms|priority=sms, toolsAlias=TOOL6)\\}"));
		// With the default failed answer, the game gets result 0.
		assertEquals("toPayResult 0", last(logged("game")));

		EgamePay.setAnswerForTest(EgamePay.ANSWER_PAID);
		buy(11);
		// Buy id 11 is TOOL6 at price 6, which onPurchase logs as 6.0 because the price is a
		// double.
		assertEquals("onPurchase 11 1 6.0", last(logged("TalkingData")));
		assertEquals("toPayResult 1", last(logged("game")));
	}

	@Test
	public void paymentReportedAsMadeReachesTheGame() {
		// No idle() here, so the result has reached the game by the time the call returns.
		Cocos2dxActivity.toPayResultOkSp();
		assertEquals("toPayResult 1", last(logged("game")));
	}

	@Test
	public void stagesAreTracked() {
		Cocos2dxActivity.toTalkingDataOnBegin(3);
		idle();
		assertEquals("onBegin 3", last(logged("TalkingData")));
		Cocos2dxActivity.toTalkingDataOnCompleted(4);
		idle();
		assertEquals("onCompleted 4", last(logged("TalkingData")));
		Cocos2dxActivity.toTalkingDataOnFailResultFail(5);
		idle();
		assertEquals("onFailed 5 FAIL", last(logged("TalkingData")));
		Cocos2dxActivity.toTalkingDataOnFailResultQuit(6);
		idle();
		assertEquals("onFailed 6 QUIT", last(logged("TalkingData")));

		// The game may report a stage's end and the next stage's begin before either is handled.
		Cocos2dxActivity.toTalkingDataOnCompleted(7);
		Cocos2dxActivity.toTalkingDataOnBegin(8);
		idle();
		List<String> reported = logged("TalkingData");
		// Both lines appear in call order, so neither report is lost or swapped when the two are
		// queued together.
		assertEquals("onCompleted 7", reported.get(reported.size() - 2));
		assertEquals("onBegin 8", last(reported));
	}

	@Test
	public void quitAsksThePlayer() {
		// Buy id 1020 asks to quit through EgamePay.exit's dialog: Exit gives cocos2dQuit 1 and
		// Cancel gives 0.
		buy(1020);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("cocos2dQuit 1", last(logged("game")));
		buy(1020);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("cocos2dQuit 0", last(logged("game")));
	}

	@Test
	public void eachBuyIdPicksItsAliasAndPrice() {
		// Rows are buy id, tool alias and price; id 9 is absent here and is tested in
		// idWithNoCaseAsksForNothing.
		String[][] table = { { "1", "TOOL1", "1" }, { "2", "TOOL1", "1" }, { "3", "TOOL2", "10" },
				{ "4", "TOOL2", "10" }, { "5", "TOOL3", "20" }, { "6", "TOOL3", "20" }, { "7", "TOOL4", "4" },
				{ "8", "TOOL15", "4" }, { "10", "TOOL5", "8" }, { "11", "TOOL6", "6" }, { "12", "TOOL7", "12" },
				{ "13", "TOOL8", "20" }, { "14", "TOOL9", "2" }, { "15", "TOOL10", "10" },
				{ "16", "TOOL11", "2" }, { "17", "TOOL12", "10" }, { "18", "TOOL13", "2" },
				{ "19", "TOOL14", "10" } };
		EgamePay.setAnswerForTest(EgamePay.ANSWER_PAID);
		for (String[] row : table) {
			buy(Integer.parseInt(row[0]));
			// The trailing [,}] stops TOOL1 from matching TOOL10 through TOOL15.
			assertTrue(row[0], last(logged("EgamePay")).matches(".*toolsAlias=" + row[1] + "[,}].*"));
			assertEquals("onPurchase " + row[0] + " 1 " + row[2] + ".0", last(logged("TalkingData")));
		}
	}

	@Test
	public void idWithNoCaseAsksForNothing() {
		// Counted first, because launch has already logged init under EgamePay.
		int asked = logged("EgamePay").size();
		buy(9);
		assertEquals(asked, logged("EgamePay").size());
		// Nothing reaches the game either, so an unknown id ends without a result.
		assertTrue(logged("game").isEmpty());
	}

	@Test
	public void cancelledPaymentReportsZero() {
		// A cancel reports 0, as a failure does, and only once.
		EgamePay.setAnswerForTest(EgamePay.ANSWER_CANCELLED);
		buy(11);
		assertEquals("toPayResult 0", last(logged("game")));
		assertEquals(1, logged("game").size());
	}
}
