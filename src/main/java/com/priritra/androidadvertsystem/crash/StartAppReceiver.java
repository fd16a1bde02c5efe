/*
 * On any broadcast, passes a fixed string to LogUtils.e and then starts the launch intent the
 * package manager returns for this app's own package.
 */
package com.priritra.androidadvertsystem.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priritra.androidadvertsystem.utils.LogUtils;

public class StartAppReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.e("1111111111111111111");
		//重新启动我们的App
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

}
