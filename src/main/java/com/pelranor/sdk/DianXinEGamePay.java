/*
 * Wraps the EgamePay SDK for purchases and sends more-games and exit requests through a Handler.
 * Init must run before any other call, because it stores the Activity and creates the Handler that
 * the other methods use. Pay turns a slot index into a charge code and product name, builds the
 * parameter map, and reports the result through AndroidApiSdk.CallBackPayReuslt: 1 for success, -1
 * for failure or cancel.
 */
package com.pelranor.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.yz.PokerConf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DianXinEGamePay {
	public static final int MSG_EXIT_GAME = 1;
	private static Activity m_mainActivity = null;

	/**
	 * This table runs parallel to both pay-code tables, so index i in each refers to the same
	 * purchase slot; all three must keep 15 entries in the same order.
	 */
	public static final String[] PAY_PROP_NAME = { "一折大礼包", "超级炸弹", "关卡复活",
			"36钻石", "购买体力", "0", "76钻石", "20000星币+VIP特权", "50000星币+VIP特权",
			"158钻石", "20000M点", "0", "新手礼包", "0", "解锁人物", };

	// 电信
	public static final String[] DIANXIN_EGAME_PAY_CODE = { "5071959",
			"5071964", "5153382", "5071961", "5071960", "0", "5071962",
			"5154029", "5154030", "5071963", "5152201", "0", "5152200", "0",
			"5071967" };

	// 渠道客户专用计费代码
	public static final String[] DIANXIN_EGAME_PAY_CODE_CHANNEL = { "5071959",
			"5071964", "5153382", "5071961", "5071960", "0", "5071962",
			"5154029", "5154030", "5071963", "5152201", "0", "5152200", "0",
			"5071967" };

	private static Handler m_dxhandlerMsg = null;

	public static void Init(Activity mainActivity) {
		m_mainActivity = mainActivity;
		EgamePay.init(m_mainActivity);
		// A Handler built with no arguments binds to the Looper of the calling thread, so exit and
		// more-games messages run on the thread that called Init.
		m_dxhandlerMsg = new DianXinMsgHander();
	}

	@SuppressLint("SimpleDateFormat")
	public static void Pay(int iPayCode, String strOrderId, String strExtra,
			float fPayPrice) {
		System.out.println("Pay strOrderId:" + strOrderId);
		// The price is truncated, not rounded: 6.9 becomes 6 and is sent as the string "6".
		int iPrice = (int) fPayPrice;
		String strPrice = Integer.toString(iPrice);
		String strPayCode = null;
		// The recharge_limit value read from agent.txt picks the table, and iPayCode must lie in
		// 0..14 or the lookup throws.
		if (PokerConf.AssetsGetValueInt(m_mainActivity, "recharge_limit",
				"agent.txt", "agent_info") == 3) {
			strPayCode = DIANXIN_EGAME_PAY_CODE[iPayCode];
		} else {
			strPayCode = DIANXIN_EGAME_PAY_CODE_CHANNEL[iPayCode];
		}

		String strProName = PAY_PROP_NAME[iPayCode];

		// Slot 12 with extra "buy_mgift" overrides both the code and the product name.
		if (iPayCode == 12 && strExtra.equals("buy_mgift")) {
			strPayCode = "5152199";
			strProName = "特惠礼包";
		}

		if (strPayCode == null) {
			AndroidApiSdk.CallBackPayReuslt(-2, "没有找到该物品");
			return;
		}

		// 10位的WW订单号替换为当前时间
		if (strOrderId.substring(0, 2).equalsIgnoreCase("WW")
				&& strOrderId.length() == 10) {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
			strOrderId = f.format(new Date());
			System.out.println(strOrderId);
		}

		System.out.println("DianXinAiGamePay:pay-- strPayCode:" + strPayCode
				+ " name:" + strProName + " strOrderId:" + strOrderId);

		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", strPayCode);
		payParams.put("toolsPrice", strPrice);
		payParams.put("toolsDesc", strProName);
		// cpParams carries the order id, which may be the timestamp replacement made above.
		payParams.put("cpParams", strOrderId);

		EgamePay.pay(m_mainActivity, payParams, new EgamePayListener() {

			public void paySuccess(Map<String, String> params) {
				AndroidApiSdk.CallBackPayReuslt(1, "111");

			}

			public void payFailed(Map<String, String> params, int errorInt) {
				// Error -104 gets its own toast saying only this carrier's users are supported,
				// and any other code is shown in the toast; both paths report -1.
				if (errorInt == -104) {
					Toast.makeText(m_mainActivity, "当前仅支持电信用户",
							Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(m_mainActivity, "支付失败:" + errorInt,
							Toast.LENGTH_LONG).show();
				}

				AndroidApiSdk.CallBackPayReuslt(-1, "111");

			}

			@Override
			public void payCancel(Map<String, String> params) {
				AndroidApiSdk.CallBackPayReuslt(-1, "111");
			}
		});
	}

	public static void MoreGame() {

		System.out.println("MoreGame == MSG SEND");

		Message msg = new Message();
		msg.what = 2;
		// what = 2 is the more-games request handled by DianXinMsgHander, and this throws if Init
		// has not yet created the handler.
		m_dxhandlerMsg.sendMessage(msg);
	}

	public static void ExitGame() {
		System.out.println("ExitGame == ");

		Message msg = new Message();
		msg.what = MSG_EXIT_GAME;
		m_dxhandlerMsg.sendMessage(msg);
	}

	static class DianXinMsgHander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_EXIT_GAME) {
				// Only the exit callback ends the game, through AndroidApi.GameExit; cancel does
				// nothing, so the game keeps running.
				CheckTool.exit(m_mainActivity, new ExitCallBack() {
					public void exit() {
						AndroidApi.GameExit("");
					}

					public void cancel() {
					}
				});
			} else {
				if (msg.what == 2) {
					System.out.println("CheckTool.more");
					AndroidApi.OpenBrowser("http://m.play.cn");
				}
			}

		}
	}

}
