/*
 * Pays by text message: Pay picks the pay code, reads the message body and number from an order
 * JSON and shows PaymentDlg. On confirm, PayInner sends the message and reports the send result
 * through AndroidApiSdk.CallBackPayReuslt. State passes between the two through static fields, so
 * Init must run before Pay and Pay before PayInner. A second Pay before the first is confirmed
 * overwrites the first one's fields.
 */
package com.pelranor.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.util.List;

import org.json.JSONObject;

public class SmsApiPay {

	 /**
     * sendTextMessage的参数
     * destinationAddress 发送短信的手机号
     * scAddress 短信服务中心号码,可以填null,默认的短信中心
     * text 短信内容
     * sentIntent 发送结果返回的广播
     * deliveryIntent 对方接收后返回的广播
     */
	static int m_iPayCode;
	static float m_fPayPrice;
	static String m_strSms;
	static String m_strSmsNum;
	static String m_strJsonContent;
	static String m_strExtra;
    static String SENT_SMS_ACTION ="SENT_SMS_ACTION";
    static String DELIVERED_SMS_ACTION ="DELIVERED_SMS_ACTION";
    /**
     * Set by Init and used for the dialog, receiver registration and pending intents.
     */
    private static Activity m_mainActivity = null;
	public static void  Init(Activity mainActivity){
		m_mainActivity = mainActivity;
	}
	public static void Pay(int iPayCode,float fPayPrice,String strJsonContent,String strExtra ){
		// Code 12 with buy_mgift becomes 22 and code 8 with buy_vip becomes 21, which also picks
		// the dialog image; strExtra must be non-null when the code is 12 or 8.
		if(iPayCode==12&&strExtra.equals("buy_mgift")){
			m_iPayCode = 22;
		}else if(iPayCode==8&&strExtra.equals("buy_vip")){
			m_iPayCode = 21;
		}else{
			m_iPayCode = iPayCode;
		}
		m_fPayPrice = fPayPrice;
		m_strJsonContent = strJsonContent;
		m_strExtra = strExtra;
		JSONObject jsonOrder = null;
		try {
			jsonOrder = new JSONObject(strJsonContent);
		} catch (Exception e) {
			e.printStackTrace();
			// Invalid JSON reports -3 and shows no dialog.
			AndroidApiSdk.CallBackPayReuslt(-3, "获取订单号信息异常,请稍后再试");
			return;
		}
		// Missing keys give empty strings rather than null.
		m_strSms = jsonOrder.optString("smsApi", "");
		m_strSmsNum = jsonOrder.optString("smsApiNum", "");
		PaymentDlg dlgPay= new PaymentDlg(m_mainActivity,m_iPayCode,fPayPrice,new PaymentDlg.PayDlgListener() {
			@Override
			public void OnBtnOk() {
				SmsApiPay.PayInner(m_iPayCode,m_fPayPrice,m_strExtra);
			}
			@Override
			public void OnBtnCancle() {
				AndroidApiSdk.CallBackPayReuslt(-1, "取消");
			}
		});
		dlgPay.show();
	}
	/**
	 * Its arguments do not affect the message; it sends m_strSms to m_strSmsNum as stored by the
	 * last Pay call.
	 */
	public static void PayInner(int iPayCode,float fPayPrice,String strExtra )
	{
		BroadcastReceiver sendMessage= new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				// RESULT_OK maps to 1; every error code maps to -1 with the same failure text.
				switch(getResultCode()){
	            
	             case Activity.RESULT_OK:
	            	 AndroidApiSdk.CallBackPayReuslt(1, "订单已提交");

					Toast.makeText(m_mainActivity, "订单已提交", Toast.LENGTH_LONG).show();
	                 //短信发送成功
	             break;
	                 
	             case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	            	 AndroidApiSdk.CallBackPayReuslt(-1, "短信发送失败");

					Toast.makeText(context, "短信发送失败", Toast.LENGTH_LONG).show();
	                 break;

	             case SmsManager.RESULT_ERROR_NULL_PDU:
	            	 AndroidApiSdk.CallBackPayReuslt(-1, "短信发送失败");

					Toast.makeText(context, "短信发送失败", Toast.LENGTH_LONG).show();
	                 break;

	             case SmsManager.RESULT_ERROR_RADIO_OFF:
	            	 AndroidApiSdk.CallBackPayReuslt(-1, "短信发送失败");

					Toast.makeText(context, "短信发送失败", Toast.LENGTH_LONG).show();
	                 break;

	             default:
	            	 AndroidApiSdk.CallBackPayReuslt(-1, "短信发送失败");

					Toast.makeText(context, "短信发送失败", Toast.LENGTH_LONG).show();
	                 break;
	                     
	         }
			 // Unregistering after the first sent broadcast means a message split into parts
			 // reports only once.
			 m_mainActivity.unregisterReceiver(this);
			}
			
		};
		BroadcastReceiver receiver = new BroadcastReceiver() {
			

			@Override
			public void onReceive(Context context, Intent intent) {
				//deliveryed信息
		        m_mainActivity.unregisterReceiver(this);
			}
		}; 
		m_mainActivity.registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION)); 
		m_mainActivity.registerReceiver(receiver, new IntentFilter(DELIVERED_SMS_ACTION)); 

		Intent sentIntent  = new Intent(SENT_SMS_ACTION); 
		PendingIntent sentPI =PendingIntent.getBroadcast(m_mainActivity, 0, sentIntent, 0); 
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION); 
		PendingIntent deliverPI =PendingIntent.getBroadcast(m_mainActivity, 0, deliverIntent, 0);
		
		SmsManager smsManager = SmsManager.getDefault(); 
        // divideMessage splits text longer than one SMS, and each part is sent with the same sent
        // and delivery intents.
        List<String> divideContents = smsManager.divideMessage(m_strSms);
        for (String text : divideContents) { 
        	smsManager.sendTextMessage(m_strSmsNum, null, text, sentPI, deliverPI); 
        } 
	}
}
