/*
 * Colours the activity's status bar. setStatusBarTintEnabled(true) must come before
 * setStatusBarTintResource, otherwise the colour call does nothing.
 */
package com.priritra.androidadvertsystem.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {
	private Activity activity;
	private boolean enabled;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setStatusBarTintResource(int colorRes) {
		if (enabled) {
			// The window must be flagged to draw system bar backgrounds for setStatusBarColor to
			// take effect.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
		}
	}
}
