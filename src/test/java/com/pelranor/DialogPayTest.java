/*
 * Drives SmsApiPay and YeePay through the dialog they show, finding its views by ids 100 and 101
 * and its pictures by drawable name, then checks the SMS sent, the layout and the printed native
 * callbacks. start() registers a fake isms service before starting the app on a China Mobile SIM,
 * so that SmsManager can send. sent() plays the delivery report back through the SMS's sent
 * intent.
 */
package com.pelranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.pelranor.common.SmsApiPay;
import com.pelranor.common.YeePay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The SMS API pay, its payment dialog and YeePay. */
@RunWith(RobolectricTestRunner.class)
public class DialogPayTest {
	/**
	 * A pay order holding the SMS text and its destination number; the tests expect them sent as
	 * number then text.
	 */
	private static final String ORDER = "{\"smsApi\":\"PAY 42\",\"smsApiNum\":\"10658000\"}";
	private Activity m_activity;

	/** The host's SMS service, which Robolectric lacks: a device with one SIM that can send SMS. */
	public static class SmsService {
		public IBinder asBinder() {
			return new Binder();
		}

		public int getPreferredSmsSubscription() {
			return 1;
		}
	}

	@Before
	public void start() {
		// Must be registered before the app starts; the proxy forwards ISms calls to the
		// SmsService method of the same signature.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new SmsService()));
		m_activity = TestApp.start("46000").get();
	}

	@Test
	public void smsApiPay() throws Exception {
		// The expected picture is looked up by name: type 12 shows payment_22, so picture names do
		// not follow the type number.
		SmsApiPay.Pay(12, 10f, ORDER, "buy_mgift");
		assertEquals(picture("payment_22"), shownPicture());
		// Id 100 is the confirm image, and clicking it sends the SMS.
		view(100).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10658000 PAY 42", sms.getDestinationAddress() + " " + sms.getText());
		// RESULT_OK is expected to report 1 and to toast the same message.
		assertEquals("nativeCallBackPayResult(1, 订单已提交)\n", TestApp.out(() -> sent(sms, Activity.RESULT_OK)));
		assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsApiPayRules() throws Exception {
		// 200 characters, which is longer than the text that gets sent.
		String strLong = "PAY ".repeat(50);
		SmsApiPay.Pay(8, 10f, "{\"smsApi\":\"" + strLong + "\",\"smsApiNum\":\"10658000\"}", "buy_vip");
		assertEquals(picture("payment_21"), shownPicture());
		view(100).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Text is dropped from the front, so the sent SMS must be a shorter tail of the long text.
		assertTrue(sms.getText().length() < strLong.length() && strLong.endsWith(sms.getText()));
		assertEquals("nativeCallBackPayResult(-1, 短信发送失败)\n", TestApp.out(() -> sent(sms, SmsManager.RESULT_ERROR_GENERIC_FAILURE)));
		SmsApiPay.Pay(3, 4f, ORDER, "u");
		// Id 101 is cancel, which is reported as -1.
		assertEquals("nativeCallBackPayResult(-1, 取消)\n", TestApp.out(() -> view(101).performClick()));
		// Clears the recorded dialogs so the null check below can show that a bad order opens
		// none.
		ShadowDialog.reset();
		// An order that is not valid JSON is expected to report -3 without showing any dialog.
		assertTrue(TestApp.out(() -> SmsApiPay.Pay(3, 4f, "{smsApi", "u")).contains("nativeCallBackPayResult(-3, 获取订单号信息异常,请稍后再试)"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void paymentDialog() {
		SmsApiPay.Pay(2, 4f, ORDER, "u");
		// Runs whatever the dialog posted to the main looper before its views are inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(picture("payment_13"), shownPicture());
		// Positions are AbsoluteLayout x,y params; for type 2, confirm sits at 160,237 and cancel
		// at 412,0.
		assertPlaced(view(100), 160, 237);
		assertPlaced(view(101), 412, 0);
		// Child 0 is the picture and child 3 is the price text.
		TextView text = (TextView) layout().getChildAt(3);
		assertEquals("通过短信支付4.0元   客服热线:4000000000", text.getText().toString());
		assertEquals(12f, text.getTextSize(), 0f);
		assertEquals(0xFFFFE678, text.getCurrentTextColor());
		assertEquals(0.8f, text.getAlpha(), 0.001f);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Both key down and key up are sent, as a real back press would send them; the dialog is
		// expected to close and report -1.
		assertEquals("nativeCallBackPayResult(-1, 取消)\n", TestApp.out(() -> {
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}));
		assertFalse(dialog.isShowing());
		ImageView confirm = (ImageView) view(100);
		// Touch down and up swap the confirm picture, checked through the resource each drawable
		// was created from.
		confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(picture("payment_confirm_down"), shadowOf(confirm.getDrawable()).getCreatedFromResId());
		confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(picture("payment_confirm_up"), shadowOf(confirm.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void paymentDialogRules() {
		SmsApiPay.Pay(23, 4f, ORDER, "u");
		// Type 23 has no picture, and the toast names the missing one; the layout then has three
		// children, one fewer than in paymentDialog, where child 3 is the text.
		assertEquals("loadimg errorpayment_23", ShadowToast.getTextOfLatestToast());
		assertEquals(3, layout().getChildCount());
		// Type 20 also gives three children and moves confirm down to 160,262.
		SmsApiPay.Pay(20, 6f, ORDER, "u");
		assertEquals(3, layout().getChildCount());
		assertPlaced(view(100), 160, 262);
	}

	@Test
	public void yeePay() {
		YeePay.Pay(19, 6f, "x", true);
		// Confirming hands the amount, the item name and the last Pay argument as 1 or 0 to the
		// native side.
		assertTrue(TestApp.out(() -> view(100).performClick()).endsWith("nativeCallBackShowYeePay(6, 首充礼包, 1)\n"));
		assertTrue(TestApp.out(() -> YeePay.YeePayPayResult("1", "", "", "", "")).endsWith("nativeCallBackPayResult(1, 充值成功)\n"));
	}

	@Test
	public void yeePayRules() {
		YeePay.Pay(20, 6f, "x", true);
		assertEquals("nativeCallBackPayResult(-1, 取消)\n", TestApp.out(() -> view(101).performClick()));
		// 4.9 is reported as 4 and 6.5 as 6, so the amount is truncated; these calls print the
		// native call without any click.
		assertTrue(TestApp.out(() -> YeePay.Pay(3, 4.9f, "x", false)).endsWith("nativeCallBackShowYeePay(4, 36钻石, 0)\n"));
		assertTrue(TestApp.out(() -> YeePay.Pay(21, 6.5f, "", false)).endsWith("nativeCallBackShowYeePay(6, 6元星币礼包, 0)\n"));
		assertTrue(TestApp.out(() -> YeePay.Pay(30, 6f, "", true)).endsWith("nativeCallBackShowYeePay(6, 6元钻石礼包, 1)\n"));
		// The name matches in either case: BUY_MGIFT gives the same gift as buy_mgift.
		assertTrue(TestApp.out(() -> YeePay.Pay(12, 10f, "BUY_MGIFT", true)).endsWith("nativeCallBackShowYeePay(10, 特惠礼包, 1)\n"));
		// A result other than "1" is printed and reported as a failure.
		assertEquals("YeePayPayResult:2\nnativeCallBackPayResult(-1, 充值失败)\n", TestApp.out(() -> YeePay.YeePayPayResult("2", "", "", "", "")));
	}

	/**
	 * A drawable's resource id by name, compared with the id each shown drawable was created from.
	 */
	private int picture(String strName) {
		return m_activity.getResources().getIdentifier(strName, "drawable", m_activity.getPackageName());
	}

	/**
	 * Searches only the most recent dialog, so each test reads the one opened by its last Pay.
	 */
	private static View view(int iId) {
		return ShadowDialog.getLatestDialog().findViewById(iId);
	}

	/**
	 * The layout holding the dialog's views, found through the confirm image.
	 */
	private static ViewGroup layout() {
		return (ViewGroup) view(100).getParent();
	}

	private static int shownPicture() {
		return shadowOf(((ImageView) layout().getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	private static void assertPlaced(View v, int iX, int iY) {
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		assertEquals(iX + "," + iY, params.x + "," + params.y);
	}

	/** The host reports the SMS as sent with the given result. */
	private static void sent(ShadowSmsManager.TextSmsParams sms, int iResult) {
		try {
			// Sends the SMS's sent PendingIntent with the result code, as a device does after
			// sending; the idle below lets the app's receiver run.
			sms.getSentIntent().send(RuntimeEnvironment.getApplication(), iResult, null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
