/*
 * Stand-in for the JPush SDK's JPushInterface: a push service that cannot be had here. Init and the
 * statistics hooks do nothing; ACTION_NOTIFICATION_OPENED is the action the SDK broadcasts when a
 * notification is tapped.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/**
	 * Ignored here; in JPush, true turns on the SDK's debug logging.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
