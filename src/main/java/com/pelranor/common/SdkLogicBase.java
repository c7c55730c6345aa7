/*
 * Default channel SDK logic: lifecycle hooks and sdkPay do nothing and sdkCommand returns "1".
 * Login reports a fixed result at once. The support check builds a bitmask of payment types from
 * configured codes.
 */
package com.pelranor.common;

import android.app.Activity;
import android.content.Intent;

public class SdkLogicBase {
	public void onStart() {};
	public void onStop(){};
	public void onResume(){};
	public void onPause(){};
	public void onDestroy(){};
	public void onActivityResult(int requestCode, int resultCode, Intent data){};
	public void onNewIntent(Intent intent){}
	/**
	 * 调用sdk函数
	 */
	public String sdkCommand(String strCommand,String strParam2,String strParam3,String strParam4,String strParam5) {
		return "1";
	}
	public void Ini(Activity mainActivity) {}
	public void sdkLogin(String strLoginType,String strParam2,String strParam3,String strParam4,String strParam5){
		System.out.println("SdkLogicBase:sdkLogin--");
		// Reports login right away through the native callback, with the device MAC address and
		// fixed strings.
		AndroidApiSdk.nativeCallBackSdkLogin(1, AndroidApi.GetMacAddr(), "1111", "1111", 0);
	}
	public void sdkPay(int iPayCode, String strOrderId,String strExtra, float fPayPrice,int iInfullType) { }
	//配置渠道中支持计费类型
	public int sdkCheckSupportInfullType() {
		// Each recognised code in m_strSmsInfullType ORs one bit into the common flags; unknown
		// codes are ignored.
		int iFlag = AndroidApiSdk.checkCommonSupportInfullType();
		for (String line : AndroidApiSdk.m_strSmsInfullType) {
			if (line.equals("11051")) {// 移动短信
				iFlag |= 1 << 2;
			}
			if (line.equals("80005")) {// 电信
				iFlag |= 1 << 10;
			}
			if (line.equals("99999998")) {// 爱贝支付
				iFlag |= 1 << 8;
			}
			if (line.equals("11047")) {// 米迅付
				iFlag |= 1 << 6;
			}
			if (line.equals("11042")) {// 中国联通
				iFlag |= 1 << 5;
			}
			if (line.equals("11046")) {// wo买
				iFlag |= 1 << 7;
			}
			if (line.equals("11048")) {// 天天赢取
				iFlag |= 1 << 9;
			}
		}
		
		// Bit 8 is set whatever the list holds, e.g. a list holding only 11051 yields the common
		// flags plus bits 2 and 8.
		iFlag |= 1<<8;
		
		System.out.println("sdkCheckSupportInfullType:B" + Integer.toBinaryString(iFlag));
		return iFlag;
	}
}
