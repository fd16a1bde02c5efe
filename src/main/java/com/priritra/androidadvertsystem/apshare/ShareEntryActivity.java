/*
 * Extends the ShareSDK AlipayHandlerActivity without adding or overriding anything.
 */
package com.priritra.androidadvertsystem.apshare;

import cn.sharesdk.alipay.share.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity {
}
