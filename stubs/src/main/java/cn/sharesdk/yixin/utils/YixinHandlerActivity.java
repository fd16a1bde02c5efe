/*
 * Stand-in for ShareSDK's Yixin YixinHandlerActivity: the activity the Yixin app calls back into. The
 * Yixin app is not here, so no message ever arrives; the activity hands nothing on and finishes.
 */
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

public class YixinHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
