package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for China Unicom's billing SDK (a billing service, not rebuilt here). It prints what it
 * was asked and answers every payment unpaid, with the flag held in payFlag.
 */
public class Utils {
	/** flag1 of every pay answer: 2 failed, 3 cancelled (only tests set 1, paid). */
	public static int payFlag = 2;
	private static final Utils INSTANCE = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag1, int flag2, String error);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		System.out.println("Utils.initSDK");
		listener.PayResult("init", 1, 0, "");
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		System.out.println("Utils.pay " + paycode);
		listener.PayResult(paycode, payFlag, 0, payFlag == 1 ? "" : "unpaid");
	}

	public void onPause(Context context) {
		System.out.println("Utils.onPause");
	}

	public void onResume(Context context) {
		System.out.println("Utils.onResume");
	}
}
