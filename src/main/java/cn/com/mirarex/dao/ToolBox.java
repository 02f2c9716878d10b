/*
 * Keeps one loading dialog in a static field so that any caller, including HttpUtil's failure
 * path, can close it. Also reads the screen size in pixels from the display metrics.
 */
package cn.com.mirarex.dao;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.com.mirarex.vip.R;

/**
 * The loading dialog that stays up while HttpUtil fetches, and the screen size.
 */
public class ToolBox {

	private static Dialog progressDialog;

	/**
	 * Closes any dialog already open before building a new one, so the static field never loses
	 * track of a showing dialog.
	 */
	public static void CheckShowNetWork(Context context) {
		dismissProgressDialog();
		progressDialog = new Dialog(context, R.style.loading_dialog);
		progressDialog.setContentView(R.layout.dialog_progress);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
