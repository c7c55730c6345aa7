package com.pelranor.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class GlobalMethod {
	/**
	 * The SIM's carrier from its operator code: 1 China Mobile, 2 Unicom, 3 Telecom, 0 any other.
	 */
	public static int GetNetWorkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getSimOperator()) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return 1;
		case "46001": case "46006": case "46009":
			return 2;
		case "46003": case "46005": case "46011":
			return 3;
		default:
			return 0;
		}
	}
}
