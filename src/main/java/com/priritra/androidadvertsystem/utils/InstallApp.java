/*
 * Answers whether certain apps are installed. Each public method passes one fixed package name to
 * isExist, which asks the PackageManager of the Context given at construction.
 */
package com.priritra.androidadvertsystem.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断浏览器是否安装
 */
public class InstallApp {
	private Context context;

	public InstallApp(Context context) {
		this.context = context;
	}

	private boolean isExist(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException when no package has that name, so
			// getting past this call means the package is installed. Flags 0 asks for no extra
			// details.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isExistUC() {
		return isExist("com.UCMobile");
	}

	public boolean isExistQQ() {
		return isExist("com.tencent.mtt");
	}

	public boolean isExistSougou() {
		return isExist("sogou.mobile.explorer");
	}

	public boolean isExistliebao() {
		return isExist("com.ijinshan.browser_fast");
	}

	public boolean isExistbaidu() {
		return isExist("com.baidu.browser.apps");
	}
}
