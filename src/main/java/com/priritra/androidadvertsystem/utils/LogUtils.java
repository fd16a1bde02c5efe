/*
 * Wraps android.util.Log with one fixed tag. Each level logs only when BuildConfig.DEBUG is true,
 * so in release builds these methods write nothing.
 */
package com.priritra.androidadvertsystem.utils;

import android.util.Log;

import com.priritra.androidadvertsystem.BuildConfig;

/**
 * 日志工具,只在DEBUG时输出
 */
public class LogUtils {
	private static final String TAG = "AdvertSystem";

	public static void e(String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, msg);
		}
	}
}
