/*
 * Selects one of three carrier payment paths. Ini sets one up from the network operator code,
 * sdkPay routes by infull type, and only the liantong path receives pause and resume.
 */
package com.pelranor.sdk;

import android.app.Activity;

import com.pelranor.common.GlobalMethod;
import com.pelranor.common.SdkLogicBase;

public class SdkLogic extends SdkLogicBase {
	private static Activity m_mainActivity = null;
	private static YiDongJdSms m_yidongJdSms = new YiDongJdSms();
	
	public void Ini(Activity mainActivity){
		m_mainActivity = mainActivity;
		
		System.out.println("SdkLogic:Ini");
		
		// By the code's own labels, 3 selects dianxin and 2 selects liantong; every other value,
		// including unknown ones, falls through to yidong.
		int iNetWork = GlobalMethod.GetNetWorkOperator(m_mainActivity);
		
		if (3 == iNetWork) {
			//dianxin
			DianXinEGamePay.Init(m_mainActivity);
		}
		else {
			if (2 == iNetWork) 
			{
				//liantong
				LiantongSms.Ini(m_mainActivity);
				
			}
			else
			{
				//yidong
				String strAppName;
				// getIdentifier returns 0 when no app_name string exists, and the name passed on
				// is then null.
				int iAppNameID = m_mainActivity.getResources().getIdentifier("app_name", "string", m_mainActivity.getPackageName());
				if(iAppNameID>0)
					strAppName = m_mainActivity.getResources().getString(iAppNameID);
				else
					strAppName =null;

				m_yidongJdSms.InitYiDongJd(m_mainActivity, strAppName,"示例游戏公司","02100000000");
			}
			
		}
	}	
	
	public void onPause(){
		// The operator is read again on each call, so pause and resume reach LiantongSms only
		// while the code is still 2.
		int iNetWork = GlobalMethod.GetNetWorkOperator(m_mainActivity);
		if (2 == iNetWork) 
		{
			LiantongSms.onPause();
		}
	}
	
	public void onResume(){
		int iNetWork = GlobalMethod.GetNetWorkOperator(m_mainActivity);
		if (2 == iNetWork) 
		{
			LiantongSms.onResume();
		}
	}

	@Override
	public void sdkPay(int iPayCode, String strOrderId, String strExtra, float fPayPrice, int iInfullType){
		System.out.println("sdkPay in sdkLogic ----- " + iPayCode + " " + strOrderId + " " + strExtra + " " + fPayPrice + " " + iInfullType);

		
		// Routing here uses iInfullType rather than the operator code: 11048 goes to dianxin,
		// 11046 to liantong, and any other value to yidong.
		if(iInfullType == 11048){
			//dianxin
			DianXinEGamePay.Pay(iPayCode, strOrderId,  strExtra, fPayPrice);
		}else if(iInfullType == 11046){
			//liantong
			LiantongSms.Pay(iPayCode, strOrderId,  strExtra, fPayPrice);
		}else{
			//yidong
			m_yidongJdSms.StartVac(iPayCode, strOrderId,  strExtra, fPayPrice);
		}
	}
	
	
}
