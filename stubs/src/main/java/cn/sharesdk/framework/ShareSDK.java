/*
 * Stand-in for ShareSDK's ShareSDK: the social platforms cannot be had here, so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
