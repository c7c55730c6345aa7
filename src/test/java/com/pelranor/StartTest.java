/*
 * Captures what starting the app prints on SIMs of each carrier, checking which SDK inits and
 * lifecycle calls appear; the operator codes are those GlobalMethod maps to each carrier.
 */
package com.pelranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelranor.lobby.LobbyActivity;
import com.pelranor.sdk.LiantongSms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start, the channel SDK init on each carrier and the lifecycle hooks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void appStartsOnUnicomAndOtherSims() {
		String strUnicom = TestApp.out(() -> TestApp.start("46001"));
		// The stub's initSDK answers with the code init, which is expected to be printed right
		// after it.
		assertTrue(strUnicom.contains("Utils.initSDK\n联通sdk初始化:code init"));
		assertFalse(strUnicom.contains("基地sdk初始化"));
		String strOther = TestApp.out(() -> TestApp.start("46000"));
		assertTrue(strOther.contains("基地sdk初始化"));
		assertFalse(strOther.contains("Utils.initSDK"));
	}

	@Test
	public void sdkInitFollowsTheCarrier() {
		assertTrue(TestApp.out(() -> TestApp.start("46003")).contains("EgamePay.init"));
		// 46009 is another Unicom code, and the Unicom class is expected to hold the started
		// activity.
		LobbyActivity activity = TestApp.start("46009").get();
		assertEquals(activity, LiantongSms.m_mainActivity);
		// 46007 is a China Mobile code, so the China Mobile SDK initializes and the Telecom SDK
		// does not.
		String strMobile = TestApp.out(() -> TestApp.start("46007"));
		assertTrue(strMobile.contains("GameInterface.initializeApp Pelranor 示例游戏公司 02100000000"));
		assertFalse(strMobile.contains("EgamePay.init"));
	}

	@Test
	public void pauseAndResumeReachUnicomSdkOnUnicomSimOnly() {
		ActivityController<LobbyActivity> unicom = TestApp.start("46001");
		// Pause and resume are expected to reach the Unicom SDK first and then LiantongSms.
		assertEquals("Utils.onPause\nLiantongSms:onPause\n", TestApp.out(() -> unicom.pause()));
		assertEquals("Utils.onResume\nLiantongSms:onResume\n", TestApp.out(() -> unicom.resume()));
		ActivityController<LobbyActivity> mobile = TestApp.start("46000");
		// On a China Mobile SIM, pausing prints nothing.
		assertEquals("", TestApp.out(() -> mobile.pause()));
	}
}
