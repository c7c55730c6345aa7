/*
 * Starts the app on a SIM of each carrier and calls sdkPay, then checks what the carrier stub was
 * asked, the native pay callback printed after it, and the toast or dialog shown. The stubs answer
 * from static fields that some tests change, so unpaid() puts back their unpaid defaults after
 * every test.
 */
package com.pelranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.pelranor.common.SdkLogicBase;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying through each carrier's SDK, as the game's native code calls sdkPay. */
@RunWith(RobolectricTestRunner.class)
public class CarrierPayTest {
	@After
	public void unpaid() {
		EgamePay.payAnswer = -1;
		Utils.payFlag = 2;
		GameInterface.billingResult = 2;
	}

	@Test
	public void telecomPay() {
		// GlobalMethod maps 46003 to Telecom.
		SdkLogicBase sdk = TestApp.start("46003").get().m_sdkLogic;
		String strOut = TestApp.out(() -> sdk.sdkPay(12, "WW12345678", "buy_mgift", 10.9f, 11048));
		// (?s) lets .* span earlier output lines. Here the order id WW12345678 is expected to
		// become a 14-digit cpParams, and the price 10.9 is expected to become toolsPrice=10.
		assertTrue(strOut, strOut.matches("(?s).*EgamePay.pay \\{toolsDesc=特惠礼包, cpParams=\\d{14}, toolsPrice=10, toolsAlias=5152199}\n"
				+ "nativeCallBackPayResult\\(-1, 111\\)\n"));
		assertEquals("支付失败:-1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void telecomPayRules() {
		SdkLogicBase sdk = TestApp.start("46003").get().m_sdkLogic;
		// The stub passes a negative payAnswer to payFailed as the error code; -104 is expected to
		// give its own toast.
		EgamePay.payAnswer = -104;
		String strOut = TestApp.out(() -> sdk.sdkPay(3, "ww1234567", "u", 4f, 11048));
		assertTrue(strOut, strOut.contains("{toolsDesc=36钻石, cpParams=ww1234567, toolsPrice=4, toolsAlias=5071961}"));
		assertEquals("当前仅支持电信用户", ShadowToast.getTextOfLatestToast());
		// With 0 the stub calls payCancel, which is still expected to report -1 to the native
		// side.
		EgamePay.payAnswer = 0;
		assertTrue(TestApp.out(() -> sdk.sdkPay(12, "XX12345678", "u", 10f, 11048))
				.contains("cpParams=XX12345678, toolsPrice=10, toolsAlias=5152200}\nnativeCallBackPayResult(-1, 111)"));
		// With 1 the stub calls paySuccess, which is expected to report result 1.
		EgamePay.payAnswer = 1;
		assertTrue(TestApp.out(() -> sdk.sdkPay(0, "o1", "u", 1f, 11048)).endsWith("nativeCallBackPayResult(1, 111)\n"));
	}

	@Test
	public void unicomPay() {
		SdkLogicBase sdk = TestApp.start("46001").get().m_sdkLogic;
		assertTrue(TestApp.out(() -> sdk.sdkPay(12, "o", "buy_mgift", 10f, 11046))
				.endsWith("Utils.pay 016\nnativeCallBackPayResult(-1, 支付失败:flag2=0;flag=2)\n"));
		assertEquals("支付失败,请使用正确的SIM卡并且保证话费余额充足", ShadowToast.getTextOfLatestToast());
		Utils.payFlag = 3;
		// With type 12, buy_mgift gives pay code 016 and any other name gives 017; 3 is the stub's
		// cancel flag.
		assertTrue(TestApp.out(() -> sdk.sdkPay(12, "o", "u", 10f, 11046))
				.endsWith("Utils.pay 017\nnativeCallBackPayResult(-1, 支付已取消)\n"));
		Utils.payFlag = 1;
		assertTrue(TestApp.out(() -> sdk.sdkPay(3, "o", "u", 4f, 11046)).endsWith("Utils.pay 003\n支付成功\nnativeCallBackPayResult(1, null)\n"));
	}

	@Test
	public void chinaMobilePay() {
		SdkLogicBase sdk = TestApp.start("46000").get().m_sdkLogic;
		// China Mobile asks for confirmation first, so sdkPay returns with the dialog showing and
		// nothing billed yet.
		sdk.sdkPay(8, "o", "buy_vip", 10f, 11051);
		assertEquals("购买 VIP特权 需支付￥10元，额外赠送50000星币，取消不扣费，是否购买？", prompt());
		// Billing runs only after the positive button; the default billingResult of 2 is reported
		// as -1.
		assertTrue(TestApp.out(() -> click(DialogInterface.BUTTON_POSITIVE))
				.endsWith("GameInterface.doBilling 018\nnativeCallBackPayResult(-1,  )\n"));
	}

	@Test
	public void chinaMobilePayRules() {
		SdkLogicBase sdk = TestApp.start("46000").get().m_sdkLogic;
		GameInterface.billingResult = 1;
		sdk.sdkPay(12, "o", "buy_mgift", 10f, 11051);
		assertEquals("购买 特惠礼包 需支付￥10元，内含50000M点，100钻石，5体力，取消不扣费，是否购买？", prompt());
		// With billingResult 1 a second dialog announces success, and the native callback waits
		// for its button.
		assertTrue(TestApp.out(() -> click(DialogInterface.BUTTON_POSITIVE)).endsWith("GameInterface.doBilling 015\n"));
		assertEquals("恭喜成功支付￥10元，获得 特惠礼包 1个，敬请查收", prompt());
		assertEquals("nativeCallBackPayResult(1,  )\n", TestApp.out(() -> click(DialogInterface.BUTTON_POSITIVE)));
		sdk.sdkPay(0, "o", "u", 1f, 11051);
		assertEquals("购买 一折大礼包 需支付￥1元，取消不扣费，是否购买？", prompt());
		// The negative button reports -1 without any doBilling call.
		assertEquals("nativeCallBackPayResult(-1,  )\n", TestApp.out(() -> click(DialogInterface.BUTTON_NEGATIVE)));
	}

	private static String prompt() {
		// Reads the most recent AlertDialog, which each sdkPay or click may replace.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Clicks a button of the latest dialog; the dialog hands the click on through the main looper. */
	private static void click(int iButton) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(iButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
