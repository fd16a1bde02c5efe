/*
 * Keeps app-wide state in static fields: the application context, a Handler made on the main
 * thread, and the list of live activities. The nested App sets the context and handler in its
 * onCreate, so getContext and getMainThreadHandler return null if called before that runs.
 * Activities add and remove themselves; BaseActivity does this in onCreate and onDestroy.
 * finisActivity and exitLogin walk that list to close screens.
 */
package com.priritra.androidadvertsystem;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.priritra.androidadvertsystem.crash.BaseCrashHandler;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的context、主线程handler和打开的activity。
 * Not an Application itself: a static getMainThreadHandler() would clash with a hidden method of
 * ContextWrapper. The manifest names the nested App, which fills these fields.
 */
public class BaseApplication {
	private static Context mContext;
	private static Handler mMainThreadHandler;
	private static List<Activity> mActivities = new ArrayList<Activity>();

	public static class App extends Application {
		@Override
		public void onCreate() {
			super.onCreate();
			mContext = getApplicationContext();
			// Application.onCreate runs on the main thread, so this Handler is bound to the main
			// looper and posts run there.
			mMainThreadHandler = new Handler();
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
			BaseCrashHandler.getInstance().init(this);
		}
	}

	public static Context getContext() {
		return mContext;
	}

	public static Handler getMainThreadHandler() {
		return mMainThreadHandler;
	}

	public static void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/**
	 * 关闭该类的activity
	 */
	public static void finisActivity(Class<?> cls) {
		// finish() does not take the activity out of the list. That happens later, in its
		// onDestroy, so the list is not changed while this loop walks it.
		for (Activity activity : mActivities) {
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出登录:清除保存的登录信息,关闭打开的activity
	 */
	public static void exitLogin() {
		// The login flag is reset to 0 before the saved user keys and the in-memory token and data
		// are cleared, and only then are the screens finished.
		SharedPreferencesUtils.putInt(mContext, Constant.IS_LOGIN, 0);
		String[] keys = { Constant.UI_ID, Constant.UI_TEL, Constant.AREA, Constant.UI_HEAD, Constant.AU_ID,
				Constant.NICK_NAME, Constant.TOKEN, Constant.EXTIME };
		for (String key : keys) {
			// a null value removes the key
			SharedPreferencesUtils.put(mContext, key, null);
		}
		Globally.token = null;
		Globally.data = null;
		for (Activity activity : mActivities) {
			activity.finish();
		}
	}
}
