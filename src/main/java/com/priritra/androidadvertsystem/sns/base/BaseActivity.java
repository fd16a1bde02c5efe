/*
 * Base class for the app's screens. Each activity registers itself with BaseApplication when
 * created and unregisters when destroyed, and that list is what lets finisActivity and exitLogin
 * close it. Subclasses show a fragment full screen with startFragment and report failed requests
 * with showNetError, which picks its message from the current connection state.
 */
package com.priritra.androidadvertsystem.sns.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.utils.ToastUtils;

/**
 * Activity基类,内容由fragment显示
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		BaseApplication.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 整页显示该fragment
	 */
	public void startFragment(Fragment fragment) {
		// The layout is set again on each call, so the whole content view is replaced and the
		// fragment goes into a fresh container.
		setContentView(R.layout.activity_base);
		getSupportFragmentManager().beginTransaction().replace(R.id.base_content_fragment, fragment).commit();
	}

	public void startActivity(Context ctx, Class<?> cls) {
		startActivity(new Intent(ctx, cls));
	}

	/**
	 * 设置可以重用的网络错误信息
	 */
	public void showNetError() {
		if (!isNetworkConnected(this)) {
			ToastUtils.showShortToast(this, "连接失败，请检查您的网络是否连接");
		} else {
			ToastUtils.showShortToast(this, "未知错误");
		}
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When there is no active network this returns null, and that counts as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
