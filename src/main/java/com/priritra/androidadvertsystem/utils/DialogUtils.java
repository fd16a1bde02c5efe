/*
 * Manages one app-wide loading dialog built from R.layout.loading_item. Showing always tears down
 * the previous dialog first, and VolleyListenerImpl closes it when a response or error arrives.
 */
package com.priritra.androidadvertsystem.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

public class DialogUtils {

	private static Dialog loadingDialog = null;

	public static void showPromptDialog(Context context) {
		dismissPromptDialog();
		// dismissPromptDialog just cleared the field, so this is always true and a new dialog is
		// built on the given context each time.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(context, R.style.dialog);
			loadingDialog.setContentView(R.layout.loading_item);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	public static void showPromptDialog(Context context, String message) {
		dismissPromptDialog();
		if (loadingDialog == null) {
			loadingDialog = new Dialog(context, R.style.dialog);
			loadingDialog.setContentView(R.layout.loading_item);
			TextView tv = (TextView) loadingDialog
					.findViewById(R.id.loading_tv);
			if (null != message) {
				tv.setText(message);
			}
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.dismiss();
		loadingDialog.show();
	}

	public static void dismissPromptDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes the next show rebuild with its own context.
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

}
