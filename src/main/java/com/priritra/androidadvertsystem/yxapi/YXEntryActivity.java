/*
 * Entry activity the ShareSDK Yixin handler uses for callbacks; incoming messages are ignored.
 */
package com.priritra.androidadvertsystem.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

/**
 * 易信
 */
public class YXEntryActivity extends YixinHandlerActivity {

	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
