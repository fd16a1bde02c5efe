/*
 * Stand-in for ShareSDK's Alipay AlipayHandlerActivity: the activity the Alipay app calls back into.
 * Alipay is not here, so there is nothing to handle; the activity finishes.
 */
package cn.sharesdk.alipay.share;

import android.app.Activity;
import android.os.Bundle;

public class AlipayHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
