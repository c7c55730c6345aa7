/*
 * Each lifecycle override calls super first and then the matching m_sdkLogic hook, so the SDK
 * logic sees each event after the framework has handled it.
 */
package com.pelranor.lobby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.SdkLogicBase;
import com.pelranor.common.SmsApiPay;
import com.pelranor.common.YeePay;
import com.pelranor.sdk.SdkLogic;

/**
 * The launcher activity: loads the game's native side, sets up the Java APIs it calls and hands
 * every lifecycle hook on to the channel SDK logic.
 */
public class LobbyActivity extends Activity {
	static {
		// Runs once, when the class loads and before any instance exists, so the game library is
		// loaded before any native method is called.
		System.loadLibrary("game");
	}

	/**
	 * Created with the activity, before onCreate runs; tests reach the SDK logic through this
	 * public field.
	 */
	public SdkLogicBase m_sdkLogic = new SdkLogic();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApi.Init(this);
		AndroidApiSdk.Init(this);
		SmsApiPay.Init(this);
		YeePay.Init(this);
		// Runs after the four static Init calls, so those classes already hold this activity when
		// the SDK logic starts.
		m_sdkLogic.Ini(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		m_sdkLogic.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		m_sdkLogic.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_sdkLogic.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_sdkLogic.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_sdkLogic.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_sdkLogic.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		m_sdkLogic.onNewIntent(intent);
	}
}
