/*
 * Forwards purchases by slot index to the dcLoader Utils SDK, along with lifecycle pause and
 * resume calls. Ini must store the Activity first.
 */
package com.pelranor.sdk;

import android.app.Activity;

import com.unicom.dcLoader.Utils;

public class LiantongSms {
	public static Activity m_mainActivity = null;
	public static final String[] g_strLTPayCode = { "001", "006", "020", "003",
			"002", "0", "004", "021", "022", "013", "018", "014", "017", "009",
			"010"  };

	public static void Ini(Activity mainActivity) {
		m_mainActivity = mainActivity;
	}

	public static void Pay(int iPayCode, String strOrderId, String strExtra,
			float fPayPrice) {
		// iPayCode must lie in 0..14 or the lookup throws.
		String strPayCode = g_strLTPayCode[iPayCode];

		if (iPayCode == 12 && strExtra.equals("buy_mgift")) {
			strPayCode = "016";
		}

		// The result arrives in PayResultListener, which reports it through AndroidApiSdk.
		Utils.getInstances().pay(m_mainActivity, strPayCode,
				new PayResultListener());
	}

	public static void onPause() {

		Utils.getInstances().onPause(m_mainActivity);
		System.out.println("LiantongSms:onPause");
	}

	public static void onResume() {

		Utils.getInstances().onResume(m_mainActivity);
		System.out.println("LiantongSms:onResume");
	}
}
