/*
 * Sets up a payment SDK at application start based on the network operator code. Code 2
 * initializes the dcLoader Utils SDK and logs its init result, and any other code loads the native
 * library megjb.
 */
package com.pelranor.lobby;

import android.app.Application;

import com.pelranor.common.GlobalMethod;
import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		int iNetWork = GlobalMethod.GetNetWorkOperator(getApplicationContext());

		if (2 == iNetWork) {
			// 初始化SDK
			Utils.getInstances().initSDK(this,
					new Utils.UnipayPayResultListener() {
						@Override
						public void PayResult(String code, int flag1,
								int flag2, String error) {
							System.out.println("联通sdk初始化:code " + code);
						}
					});
		} else {
			System.loadLibrary("megjb");
			System.out.println("基地sdk初始化");
		}
	}
}
