/*
 * Turns dcLoader pay results into AndroidApiSdk callbacks: 1 for success, -1 for failure or
 * cancel.
 */
package com.pelranor.sdk;

import android.widget.Toast;

import com.pelranor.common.AndroidApiSdk;
import com.unicom.dcLoader.Utils;

class PayResultListener implements Utils.UnipayPayResultListener {

	@Override
	public void PayResult(String paycode, int flag1, int flag2, String error) {

		String strResult = "";
		// Only flag1 values 1, 2 and 3 are handled, and any other value reports nothing; a failure
		// also shows a toast on LiantongSms's stored Activity.
		switch (flag1) {
		case 2:
			strResult = "支付失败:";
			strResult += "flag2=" + flag2;
			strResult += ";flag=" + flag1;
			Toast.makeText(LiantongSms.m_mainActivity,
					"支付失败,请使用正确的SIM卡并且保证话费余额充足", Toast.LENGTH_LONG).show();
			AndroidApiSdk.CallBackPayReuslt(-1, strResult);
			break;

		case 3:
			strResult = "支付已取消";
			AndroidApiSdk.CallBackPayReuslt(-1, strResult);
			break;

		case 1:
			strResult = "支付成功";
			System.out.println(strResult);

			AndroidApiSdk.CallBackPayReuslt(1, "null");
			break;
		}
	}
}
