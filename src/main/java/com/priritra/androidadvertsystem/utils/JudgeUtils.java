/*
 * Input checks on EditText and TextView contents. Of these, only the phone check shows a toast
 * when it fails.
 */
package com.priritra.androidadvertsystem.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

public class JudgeUtils {

	public static boolean isInputEmpty(EditText et) {
		// Input made only of whitespace counts as empty, because the text is trimmed first.
		return et.getText().toString().trim().length() == 0;
	}

	/**
	 * 11位手机号(13、14、15、17、18开头),不对时提示
	 */
	public static boolean isTelephoneNumber(Context context, EditText et) {
		if (et.getText().toString().trim().matches("1[34578]\\d{9}")) {
			return true;
		}
		ToastUtils.showShortToast(context, "请输入正确的手机号码");
		return false;
	}

	/**
	 * 显示的数字加1
	 */
	public static void countAdd(TextView tv) {
		// The trimmed text must parse as an integer. Evaluation runs left to right: "7" gives 7 +
		// 1 = 8, and then + "" turns it into the String "8".
		tv.setText(Integer.parseInt(tv.getText().toString().trim()) + 1 + "");
	}
}
