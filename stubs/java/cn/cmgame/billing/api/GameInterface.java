package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for China Mobile's game billing SDK (a billing service, not rebuilt here). It prints
 * what it was asked, shows a plain exit dialog and answers every payment unpaid, with the result
 * code held in billingResult.
 */
public class GameInterface {
	/** resultCode of every billing answer: 2 failed, 3 cancelled (only tests set 1, paid). */
	public static int billingResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String message, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity, String gameName, String provider,
			String serviceTel, String extra1, String extra2) {
		System.out.println("GameInterface.initializeApp " + gameName + " " + provider + " " + serviceTel);
	}

	public static boolean isMusicEnabled() {
		System.out.println("GameInterface.isMusicEnabled");
		return true;
	}

	public static void viewMoreGames(Context context) {
		System.out.println("GameInterface.viewMoreGames");
	}

	public static void exit(Context context, final GameExitCallback callback) {
		System.out.println("GameInterface.exit");
		new AlertDialog.Builder(context).setMessage("Exit?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void doBilling(Context context, int arg1, int arg2, String billingIndex,
			String cpParam, IPayCallback callback) {
		System.out.println("GameInterface.doBilling " + billingIndex);
		callback.onResult(billingResult, billingResult == 1 ? "paid" : "unpaid", null);
	}
}
