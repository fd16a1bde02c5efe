/*
 * A ViewPager that exposes only the (Context, AttributeSet) constructor, the one used when
 * inflating from a layout. HorizontalScrollViewPager extends it.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主页的viewpager. Its OnPageChangeListener is the inherited ViewPager.OnPageChangeListener.
 * support-v4 r7 keeps at least one page on each side of the current one (an offscreen limit below
 * 1 is raised to 1), which is its default, so no limit is set here.
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
