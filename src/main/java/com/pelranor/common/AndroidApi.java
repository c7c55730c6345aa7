/*
 * Keeps the activity passed to Init in a static field and uses it to read the Wi-Fi MAC address,
 * open a URL in a browser and exit. Init must run first, because every other method dereferences
 * that field and would throw a NullPointerException without it.
 */
package com.pelranor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

public class AndroidApi {
	private static Activity m_mainActivity = null;

	public static void Init(Activity mainActivity) {
		m_mainActivity = mainActivity;
	}

	/** The device's Wi-Fi MAC address. */
	public static String GetMacAddr() {
		WifiManager wifi = (WifiManager) m_mainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static void OpenBrowser(String strUrl) {
		m_mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
	}

	/** Finishes the activity and ends the process. */
	public static void GameExit(String strParam) {
		m_mainActivity.finish();
		System.exit(0);
	}
}
