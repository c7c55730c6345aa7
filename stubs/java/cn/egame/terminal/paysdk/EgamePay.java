package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for China Telecom's billing SDK (a billing service, not rebuilt here). It prints what it
 * was asked and answers every payment unpaid, with the answer held in payAnswer.
 */
public class EgamePay {
	/** 0 cancels, a negative value fails with that error (only tests set 1, paid). */
	public static int payAnswer = -1;

	public static void init(Activity activity) {
		System.out.println("EgamePay.init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		System.out.println("EgamePay.pay " + params);
		if (payAnswer == 1) {
			listener.paySuccess(params);
		} else if (payAnswer == 0) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, payAnswer);
		}
	}
}
