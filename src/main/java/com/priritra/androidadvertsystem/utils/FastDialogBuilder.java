/*
 * Keeps at most one progress dialog and one alert dialog in static slots. Each show method
 * dismisses and clears the previous dialog before building the next. The int overloads resolve
 * string resource ids and delegate to the String versions, and release clears both slots.
 */
package com.priritra.androidadvertsystem.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

public class FastDialogBuilder {

	private static ProgressDialog appModelProgressDialog = null;

	private static AlertDialog appModelAlertDialog = null;

	public static void showProgressDialog(Context context, int message,
			int style) {
		dismissProgressDialog();
		// Always null after the dismiss above, so each call makes a new ProgressDialog.
		if (appModelProgressDialog == null) {
			appModelProgressDialog = new ProgressDialog(context);
		}
		appModelProgressDialog.setProgressStyle(style);
		appModelProgressDialog.setMessage(context.getString(message));
		appModelProgressDialog.show();
	}

	/**
	 * Rewrites the open progress dialog's text from a formatted string resource; does nothing when
	 * no progress dialog is held.
	 */
	public static void setProgressDialogMessage(Context context, int message,
			Object... formatArgs) {
		if (appModelProgressDialog != null) {
			appModelProgressDialog.setMessage(context.getString(message,
					formatArgs));
		}
	}

	public static void showProgressDialog(Context context, int message) {
		// Defaults to the spinner style; the other overload takes any ProgressDialog style
		// constant.
		showProgressDialog(context, message, ProgressDialog.STYLE_SPINNER);
	}

	public static void dismissProgressDialog() {
		if (appModelProgressDialog != null) {
			appModelProgressDialog.dismiss();
			appModelProgressDialog.cancel();
			appModelProgressDialog = null;
		}
	}

	public static void showPromptDialog(Context context, String message,
			String positiveText, String negativeText,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		dismissPromptDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener);
		// As with progress, the slot is empty here, so the builder's new dialog is always the one
		// shown.
		if (appModelAlertDialog == null) {
			appModelAlertDialog = builder.create();
			appModelAlertDialog.setCanceledOnTouchOutside(false);
		}
		appModelAlertDialog.show();
	}

	public static void showPromptDialog(Context context, int message,
			int positiveText, int negativeText, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		Resources res = context.getResources();
		showPromptDialog(context, res.getString(message),
				res.getString(positiveText), res.getString(negativeText),
				positiveListener, negativeListener);
	}

	public static void dismissPromptDialog() {
		if (appModelAlertDialog != null) {
			appModelAlertDialog.dismiss();
			appModelAlertDialog.cancel();
			appModelAlertDialog = null;
		}
	}

	public static ProgressDialog getAppModelProgressDialog() {
		return appModelProgressDialog;
	}

	/**
	 * Dismisses both slots so no static field keeps a dialog, or the Context it holds, alive.
	 */
	public static void release() {
		dismissProgressDialog();
		dismissPromptDialog();
	}

}
