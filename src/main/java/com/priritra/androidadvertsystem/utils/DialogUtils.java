package com.priritra.androidadvertsystem.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

public class DialogUtils {

	private static Dialog appModelAlertDialog = null;

	public static void showPromptDialog(Context context) {
		dismissPromptDialog();
		if (appModelAlertDialog == null) {
			appModelAlertDialog = new Dialog(context, R.style.dialog);
			appModelAlertDialog.setContentView(R.layout.loading_item);
			appModelAlertDialog.setCanceledOnTouchOutside(false);
		}
		appModelAlertDialog.show();
	}

	public static void showPromptDialog(Context context, String message) {
		dismissPromptDialog();
		if (appModelAlertDialog == null) {
			appModelAlertDialog = new Dialog(context, R.style.dialog);
			appModelAlertDialog.setContentView(R.layout.loading_item);
			TextView tv = (TextView) appModelAlertDialog
					.findViewById(R.id.loading_tv);
			if (null != message) {
				tv.setText((CharSequence) message);
			}
			appModelAlertDialog.setCanceledOnTouchOutside(false);
		}
		appModelAlertDialog.dismiss();
		appModelAlertDialog.show();
	}

	public static void dismissPromptDialog() {
		if (appModelAlertDialog != null) {
			appModelAlertDialog.dismiss();
			appModelAlertDialog.cancel();
			appModelAlertDialog = null;
		}
	}

}
