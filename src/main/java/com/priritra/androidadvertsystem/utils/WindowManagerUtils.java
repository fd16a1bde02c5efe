package com.priritra.androidadvertsystem.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowManagerUtils {
	public static int[] getWidthHigh(Activity context){
		WindowManager wm = context.getWindowManager();
		int[] displayTheme = new int[] {0, 0};
		displayTheme[0] = wm.getDefaultDisplay().getWidth();
		// Index 0 holds the default display's width and index 1 its height, both as that display
		// reports them in pixels.
		displayTheme[1] = wm.getDefaultDisplay().getHeight();
		return displayTheme;
	}
}
