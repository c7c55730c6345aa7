/*
 * Each test starts the app on a chosen SIM and calls the SDK logic or a carrier class directly,
 * reading the printed native callbacks and stub calls. The exit tests end by cancelling the exit
 * dialog, so the activity keeps running.
 */
package com.pelranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.SdkLogicBase;
import com.pelranor.lobby.LobbyActivity;
import com.pelranor.sdk.DianXinEGamePay;
import com.pelranor.sdk.YiDongJdSms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** Login, pay types, SDK command, and the carriers' more-games and exit calls. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
	@Test
	public void defaultLoginSendsTheMacAddress() {
		LobbyActivity activity = TestApp.start("46000").get();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		// GetMacAddr reads this connection info from the WifiManager.
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		// Empty arguments are expected to log in with the MAC, token and session 1111, and type 0.
		assertTrue(TestApp.out(() -> activity.m_sdkLogic.sdkLogin("", "", "", "", ""))
				.endsWith("nativeCallBackSdkLogin(1, 0a:1b:2c:3d:4e:5f, 1111, 1111, 0)\n"));
	}

	@Test
	public void supportedPayTypesAndCommand() {
		SdkLogicBase sdk = TestApp.start("46000").get().m_sdkLogic;
		// agent.txt: common types 3, channel types 11051, 11048 and 11046, and bit 8 always.
		assertEquals(3 | 1 << 2 | 1 << 9 | 1 << 7 | 1 << 8, sdk.sdkCheckSupportInfullType());
		// Replacing the static codes changes the mask without a restart; the mask was 903 before
		// and is 3 + 1024 + 256 + 64 + 32 = 1379 after.
		AndroidApiSdk.m_strSmsInfullType = new String[] {"80005", "99999998", "11047", "11042"};
		assertEquals(3 | 1 << 10 | 1 << 8 | 1 << 6 | 1 << 5, sdk.sdkCheckSupportInfullType());
		// Any command name is expected to give "1".
		assertEquals("1", sdk.sdkCommand("any", "", "", "", ""));
	}

	@Test
	public void telecomMoreGamesAndExit() {
		LobbyActivity activity = TestApp.start("46003").get();
		DianXinEGamePay.MoreGame();
		// The VIEW intent for the more-games page is started only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://m.play.cn", browser.getAction() + " " + browser.getDataString());
		assertTrue(TestApp.out(() -> {
			// Exit is expected to go through CheckTool, whose dialog cancelExit then cancels.
			DianXinEGamePay.ExitGame();
			shadowOf(Looper.getMainLooper()).idle();
		}).endsWith("CheckTool.exit\n"));
		cancelExit(activity);
	}

	@Test
	public void chinaMobileExtras() {
		TestApp.start("46003");
		YiDongJdSms jd = new YiDongJdSms();
		// On a Telecom SIM the sound query answers true without calling GameInterface.
		assertEquals("", TestApp.out(() -> assertTrue(jd.GetJDSoundOpen())));
		LobbyActivity activity = TestApp.start("46000").get();
		// GameInterface is reached once the app runs on a China Mobile SIM.
		assertEquals("GameInterface.isMusicEnabled\n", TestApp.out(() -> jd.GetJDSoundOpen()));
		assertEquals("GameInterface.viewMoreGames\n", TestApp.out(() -> jd.OpenMoreGame()));
		assertEquals("GameInterface.exit\n", TestApp.out(() -> jd.exitGame()));
		cancelExit(activity);
	}

	private static void cancelExit(LobbyActivity activity) {
		// Cancelling must close the dialog without finishing the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
	}
}
