package com.pelranor.common;

import android.app.Activity;

import com.pelranor.yz.PokerConf;

/**
 * The Java side of the bridge to the game's native code, which gets its results through the
 * native callbacks.
 */
public class AndroidApiSdk {
	private static Activity m_mainActivity = null;
	/** The channel's pay type codes, from sms_infull_type in agent.txt. */
	public static String[] m_strSmsInfullType = {};

	public static void Init(Activity mainActivity) {
		m_mainActivity = mainActivity;
		m_strSmsInfullType = PokerConf.AssetsGetValueStr(mainActivity, "sms_infull_type", "agent.txt", "agent_info").split("\\s*,\\s*");
	}

	/** Hands a pay result to the game's native side. */
	public static void CallBackPayReuslt(int iResult, String strMsg) {
		nativeCallBackPayResult(iResult, strMsg);
	}

	public static native void nativeCallBackPayResult(int iResult, String strMsg);

	public static native void nativeCallBackSdkLogin(int iResult, String strMac, String strToken, String strSession, int iType);

	/** The customer service hot-line. */
	public static String getKefuPhone() {
		return PokerConf.AssetsGetValueStr(m_mainActivity, "kefu_phone", "agent.txt", "agent_info");
	}

	/** The bit mask of the pay types that every channel supports. */
	public static int checkCommonSupportInfullType() {
		return PokerConf.AssetsGetValueInt(m_mainActivity, "common_infull_type", "agent.txt", "agent_info");
	}
}
