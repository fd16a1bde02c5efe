/*
 * Stand-in for the Baidu auto-update SDK's BDAutoUpdateSDK: an outside update service that cannot be
 * had here. The check finds no update, so no UI is shown, and the callback is told the check is over.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		callback.onCheckComplete();
	}
}
