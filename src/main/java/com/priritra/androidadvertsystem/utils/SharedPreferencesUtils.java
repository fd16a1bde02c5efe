/*
 * Reads and writes String and int values in a single private SharedPreferences file named by NAME.
 * Every call looks the file up again from the given Context.
 */
package com.priritra.androidadvertsystem.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局唯一的配置文件
 */
public class SharedPreferencesUtils {
	private static final String NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, so the value is stored before put
		// returns. putInt does the same.
		getSp(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}
}
