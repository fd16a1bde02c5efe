/*
 * Reads the default display's width and height through the activity's WindowManager and returns
 * them as a two-element array, width first.
 */
package com.priritra.androidadvertsystem.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowManagerUtils {
	public static int[] getWidthHigh(Activity activity){
		WindowManager wm = activity.getWindowManager();
		int[] size = new int[] {0, 0};
		size[0] = wm.getDefaultDisplay().getWidth();
		size[1] = wm.getDefaultDisplay().getHeight();
		return size;
	}
}
