/*
 * Hands a purchase to native code for display. Pay stores the request in static fields and asks
 * for confirmation through PaymentDlg only for codes 19 and 20. PayInner turns the code and price
 * into a display name for nativeCallBackShowYeePay. YeePayPayResult later forwards the outcome to
 * AndroidApiSdk.
 */
package com.pelranor.common;

import android.app.Activity;

public class YeePay {
	/**
	 * Display names indexed by pay code; codes past the end get a name built from the price in
	 * PayInner.
	 */
	public static final String[] PAY_PROP_NAME={
		"一折大礼包",//0
		"超级炸弹",//1
		"关卡复活",//2
		"36钻石",//3
		"购买体力",//4
		"钻石礼包0",//5
		"76钻石",//6
		"20000星币+VIP特权礼包",//7
		"50000星币+VIP特权礼包",//8
		"158钻石",//9
		"20000M点礼包",//10
		"0",//11
		"新手礼包",//12
		"首次复活",//13
		"解锁人物",//14
		"180000星币加vip特权",//15
		"300000星币加vip特权",//16
		"600000星币加vip特权",//17
		"贵族特权",//18
		"首充礼包",//19
		"首充礼包"//20
	};
	
	private static Activity m_mainActivity = null;
	static int m_iPayCode = 0;
	static boolean m_bSingle = false;
	static float m_fPayPrice = 0;
	static String m_strExtra = "";
	public static void  Init(Activity mainActivity){
		m_mainActivity = mainActivity;
	}
	// 充值
	public static void Pay(int iPayCode, float fPayPrice,String strExtra,boolean bSingle) {
		m_iPayCode = iPayCode;
		m_bSingle = bSingle;
		m_fPayPrice = fPayPrice;
		m_strExtra = strExtra;
		if(iPayCode==19||iPayCode==20){
			PaymentDlg dlgPay= new PaymentDlg(m_mainActivity,iPayCode,fPayPrice,new PaymentDlg.PayDlgListener() {
				@Override
				public void OnBtnOk() {
					PayInner(m_iPayCode,m_fPayPrice,m_strExtra,m_bSingle);
				}
				@Override
				public void OnBtnCancle() {
					AndroidApiSdk.CallBackPayReuslt(-1, "取消");
				}
			});
			dlgPay.show();
		}else{
			PayInner(m_iPayCode,m_fPayPrice,m_strExtra,m_bSingle);
		}
	}

	public static void PayInner(int iPayCode, float fPayPrice,String strExtra,boolean bSingle) {
		System.out.println("PAY_PROP_NAME.length = "+PAY_PROP_NAME.length);
		// The price is truncated, e.g. 6.9 becomes 6, so code 25 with bSingle gives 6元钻石礼包.
		int iPrice = (int) fPayPrice;
		String strPayName = ""; 
		if(iPayCode>=PAY_PROP_NAME.length){
			if(bSingle){
				strPayName = iPrice+"元钻石礼包";
			}else{
				strPayName = iPrice+"元星币礼包";
			}
		}else{
			strPayName = PAY_PROP_NAME[iPayCode];
		}
		// Code 12 with buy_mgift, matched ignoring case, replaces the table name.
		if(iPayCode == 12&&strExtra.equalsIgnoreCase("buy_mgift")){
			strPayName = "特惠礼包";
		}
		nativeCallBackShowYeePay(iPrice, strPayName,bSingle?1:0);
	}
	public static native void nativeCallBackShowYeePay(int iPrice,String strPayName,int iSingle);


	public static String YeePayPayResult(String strCode,String strParam1,String strParam2,String strParam3, String strParam4) {
		System.out.println("YeePayPayResult:"+strCode);
		// Only code 1 means success; a non-numeric code throws NumberFormatException before any
		// callback.
		int iCode = Integer.parseInt(strCode);
		if(iCode==1){
			AndroidApiSdk.CallBackPayReuslt(1, "充值成功");
		}else{
			AndroidApiSdk.CallBackPayReuslt(-1, "充值失败");
		}
		return "";
	}
}
