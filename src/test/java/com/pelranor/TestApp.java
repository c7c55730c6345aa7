package com.pelranor;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.pelranor.lobby.LobbyActivity;
import com.pelranor.sdk.YiDongJdSms;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Starts the app as Android does and reads what it prints. */
public class TestApp {
	/**
	 * Starts the Application again on a SIM of the given operator, then the launcher activity, as
	 * in a new process: YiDongJdSms sets up the China Mobile SDK once a process.
	 */
	public static ActivityController<LobbyActivity> start(String strSimOperator) {
		ReflectionHelpers.setStaticField(YiDongJdSms.class, "mYDJDMainActivity", null);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(strSimOperator);
		RuntimeEnvironment.getApplication().onCreate();
		return Robolectric.buildActivity(LobbyActivity.class).setup();
	}

	/** What the app and its native side print while the job runs. */
	public static String out(Runnable job) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		old.print(buf.toString(StandardCharsets.UTF_8));
		return buf.toString(StandardCharsets.UTF_8);
	}
}
