/*
 * Wraps the GameInterface billing SDK around one static Activity that InitYiDongJd stores.
 * StartVac may first show a purchase confirmation dialog, but only while the current time is
 * before a date read from agent.txt. StartVacInner then maps the pay-point index to a billing code
 * and calls doBilling. Results go to AndroidApiSdk.CallBackPayReuslt as 1 for success or -1 for
 * failure or cancel. The confirmation texts that StartVac sets in static fields are read again in
 * the payment callback to decide whether a success dialog is shown first.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.pelranor.common.AndroidApiSdk;
import com.pelranor.yz.PokerConf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YiDongJdSms {
	

	// billing codes indexed by pay point; "0" marks an unused pay point
	private static String [] strJDPayCode =
	{
		"001","006","019","003","002","0","004","020","021","005","017","013","016","009","010","0","0","0","0"
	};
	
	/**
	 * Purchase prompts indexed by the same pay-point number as strJDPayCode, with "0" kept at the
	 * unused index 5 so the positions line up.
	 */
	public static final String [] JD_COUTION=
		{	"购买 一折大礼包 需支付￥1元，取消不扣费，是否购买？",
			"购买 超级炸弹 需支付￥2元，取消不扣费，是否购买？",
			"购买 满血复活 需支付￥4元，取消不扣费，是否购买？",
			"购买 36钻石 需支付￥4元，取消不扣费，是否购买？",
			"购买5点体力值 需支付￥4元，取消不扣费，是否购买？",
			"0",
			"购买 76钻石 需支付￥8元，取消不扣费，是否购买？",
			"购买 20000星币 需支付￥4元，还可额外获赠20局VIP特权，取消不扣费，是否购买？",
			"购买 50000星币 需支付￥10元，还可额外获赠50局VIP特权，取消不扣费，是否购买？",
			"购买 158钻石 需支付￥15元，取消不扣费，是否购买？",
			"购买 20000M点 需支付￥4元，取消不扣费，是否购买？",
			"购买 正版激活 需支付￥0.1元，内含5体力，20钻石，取消不扣费，是否购买？",
			"购买 新手礼包 需支付￥10元，内含永久记牌器，100钻石，5体力，取消不扣费，是否购买？",
			"购买 首次复活 需支付￥0.1元，取消不扣费，是否购买？",
			"购买 解锁人物 需支付￥30元，取消不扣费，是否购买？",	
		};
	
	
	/**
	 * Success messages in the same index order as JD_COUTION.
	 */
	public static final String[] JD_OK_COUTION=
		{	"恭喜成功支付￥1元，获得 一折大礼包 1个，敬请查收",
			"恭喜成功支付￥2元，获得 超级炸弹 1个，敬请查收",
			"恭喜成功支付￥4元，获得 满血复活 1个，敬请查收",
			"恭喜成功支付￥4元，获得 钻石 36个，敬请查收",
			"恭喜成功支付￥4元，获得 体力 5个，敬请查收",
			"0",
			"恭喜成功支付￥8元，获得 钻石 76个，敬请查收",
			"恭喜成功支付￥4元，获得 20000星币加20局VIP特权，敬请查收",
			"恭喜成功支付￥10元，获得 50000星币加50局VIP特权，敬请查收",
			"恭喜成功支付￥15元，获得 钻石 158个，敬请查收",
			"恭喜成功支付￥4元，获得 20000M点，敬请查收",
			"恭喜成功支付￥0.1元，获得 正版激活 1个，敬请查收",
			"恭喜成功支付￥10元，获得 新手礼包 1个，敬请查收",
			"恭喜成功支付￥0.1元，获得首次复活 1个，敬请查收",
			"恭喜成功支付￥30元，获得 解锁人物 1个，敬请查收"
		};
		
	
	/**
	 * Set by the first InitYiDongJd call; most methods do nothing or return defaults while it is
	 * null.
	 */
	private static Activity mYDJDMainActivity = null;
	private static String mYdJDPayCode="";
	
	
	public static int m_iPayCode = 0;
	public static String m_strOrderId ="";
	public static String m_strExtra="";
	/**
	 * Stays null when no confirmation applies, which also suppresses the success dialog after
	 * billing.
	 */
	public static String m_strJDCoution = null;
	public static String m_strJDOKCoution = null;
	
	public void InitYiDongJd(Activity main,String gameName,String provider,String serviceTel)
	{
		// Later calls are ignored, so the SDK is initialized only once and the first Activity is
		// kept.
		if(mYDJDMainActivity == null){
			mYDJDMainActivity = main;
			GameInterface.initializeApp(main, gameName, provider, serviceTel, null, null);
			System.out.println("InitYiDongJd 初始化基地SDK成功");
		}
	}
	
	public boolean GetJDSoundOpen()
	{
		if(mYDJDMainActivity!=null){
			return  GameInterface.isMusicEnabled();
		}else{
			// Before initialization, sound is reported as enabled.
			return true;
		}
	}
	
	public void OpenMoreGame()
	{
		if(mYDJDMainActivity!=null){
			GameInterface.viewMoreGames(mYDJDMainActivity);
		}
	}
	
	public void exitGame()
	{
		if(mYDJDMainActivity != null){
		   // The SDK shows its own exit prompt; confirming finishes the Activity and terminates
		   // the process, while cancelling does nothing.
		   GameInterface.exit(mYDJDMainActivity, new GameInterface.GameExitCallback() {
			    public void onConfirmExit() {
			        mYDJDMainActivity.finish();		 
			        System.exit(0);			 
			    }
			    public void onCancelExit() {
			         
			    }
			   });
		}	
	}
	

	public void StartVac(int iPayCode,String strOrderId,String strExtra,float fPayPrice )
	{
		// Cleared on every purchase so texts from a previous pay point cannot carry over into this
		// one.
		m_strJDOKCoution = null;
		m_strJDCoution = null;
		String strMMDate=PokerConf.AssetsGetValueStr(mYDJDMainActivity,"mm_coution_over_date", "agent.txt", "agent_info");
		// A missing, empty or unparseable date leaves both texts null, so billing starts with no
		// prompt.
		if (strMMDate != null&&strMMDate.length()>0){
			Date dateMM = null;
			SimpleDateFormat  sdf= new SimpleDateFormat("yyyy-MM-dd");
			try {
				dateMM =sdf.parse(strMMDate);
			} catch (ParseException e) {			 
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
			if(dateMM != null){
				Date dtNow = new Date();
				System.out.println("dtNow:"+dtNow+"   dt:"+dateMM);
				// confirmation prompts are shown only until the configured date
				if(dtNow.before(dateMM)){
					m_strJDCoution = JD_COUTION[iPayCode];
					m_strJDOKCoution = JD_OK_COUTION[iPayCode];
					m_iPayCode = iPayCode;
					m_strOrderId = strOrderId;
					m_strExtra=strExtra;
					
					// Two extras reuse an index but with different wording; for example, index 8
					// with "buy_vip" replaces the 50000-coin text with the VIP offer.
					if(iPayCode ==12&&strExtra.equals("buy_mgift")){
						m_strJDCoution="购买 特惠礼包 需支付￥10元，内含50000M点，100钻石，5体力，取消不扣费，是否购买？";
						m_strJDOKCoution = "恭喜成功支付￥10元，获得 特惠礼包 1个，敬请查收";
					}
					
					if(iPayCode ==8&&strExtra.equals("buy_vip")){
						m_strJDCoution="购买 VIP特权 需支付￥10元，额外赠送50000星币，取消不扣费，是否购买？";
						m_strJDOKCoution = "恭喜成功支付￥10元，获得 VIP特权50局加50000星币，敬请查收";
					}
					
					
				}
			}
		}
		
		// With no prompt, billing starts at once; otherwise it waits for the player's choice in
		// the dialog.
		if(m_strJDCoution == null){
			StartVacInner(iPayCode,strOrderId,strExtra);
		}else{
			 
			 new AlertDialog.Builder(mYDJDMainActivity)
        	.setCancelable(false)
		    .setTitle("提示")
		    .setMessage(m_strJDCoution)
		    .setPositiveButton("购买",new DialogInterface.OnClickListener(){
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) {
		    		// Reads the values stored in static fields above rather than the method
		    		// parameters.
		    		StartVacInner(m_iPayCode,m_strOrderId,m_strExtra); 
		    	}
            })
            .setNegativeButton("取消",new DialogInterface.OnClickListener(){
            	@Override
            	public void onClick(DialogInterface dialog, int which) {
            		// Declining is reported as a failed payment.
            		AndroidApiSdk.CallBackPayReuslt(-1, " ");
            	}
            }).show();
		}
		
		
	}
	

	public void StartVacInner(final int iPayCode,final String strOrderId,final String strExtra  )
	{
		if(mYDJDMainActivity == null){
			return;
		}
		
		// For example, index 3 maps to "003"; the two extras below override the table entry with
		// their own codes.
		mYdJDPayCode = strJDPayCode[iPayCode];
		if(iPayCode ==12&&strExtra.equalsIgnoreCase("buy_mgift")){
			mYdJDPayCode = "015";
		}
		else if(iPayCode ==8&&strExtra.equalsIgnoreCase("buy_vip")){
			mYdJDPayCode = "018";
		}
		
		
	    // The payment result arrives asynchronously in onResult.
	    GameInterface.doBilling(mYDJDMainActivity, 2, 2, mYdJDPayCode,null, new GameInterface.IPayCallback() {
		
		@Override
		public void onResult(int resultCode, String message, Object arg) {
			 // The SDK codes 1, 2 and 3 mean success, failure and cancel; any other code reports
			 // nothing.
			 if(1 == resultCode){			 
				 //支付成功				
				 if(m_strJDOKCoution != null){
					 // When a confirmation was shown, the success callback is sent only after the
					 // player dismisses this dialog.
					 new AlertDialog.Builder(mYDJDMainActivity)
					 	.setCancelable(false)
					    .setTitle("提示")
					    .setMessage(m_strJDOKCoution)
					    .setPositiveButton("确定",new DialogInterface.OnClickListener(){
					    	@Override
					    	public void onClick(DialogInterface dialog, int which) {
					    		AndroidApiSdk.CallBackPayReuslt(1, " ");
					    	}
	                  }).show();
				 }else{
					 AndroidApiSdk.CallBackPayReuslt(1, " ");
				 }				
			 }else if(2 == resultCode){
				 //支付失败	
				 AndroidApiSdk.CallBackPayReuslt(-1, " ");
			 }else if(3 == resultCode){
				 //支付取消
				 AndroidApiSdk.CallBackPayReuslt(-1, " ");
			 }
		}
	 });
	}

}
