/*
 * Prints the call, then routes the dialog's Exit or Cancel to callBack.
 */
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for China Telecom's exit tool: a plain exit confirmation dialog. */
public class CheckTool {
	public static void exit(Context context, final ExitCallBack callBack) {
		System.out.println("CheckTool.exit");
		new AlertDialog.Builder(context).setMessage("Exit?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				}).show();
	}
}
