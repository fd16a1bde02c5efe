/*
 * On each touch, decides whether the parent may intercept. ACTION_DOWN records the start point and
 * forbids interception. Each ACTION_MOVE compares the drag with that start point and allows
 * interception again for vertical drags or drags at an end page. The event is always passed on to
 * the ViewPager's own dispatch afterwards.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌套在父容器中的viewpager，横向滑动时自己处理，纵向滑动或滑到两端时交给父容器处理
 * 
 */
public class HorizontalScrollViewPager extends LazyViewPager {

	private float mDownY;
	private float mDownX;

	public HorizontalScrollViewPager(Context context) {
		// Passing null attrs delegates to the two-argument constructor.
		this(context, null);
	}

	public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A nested pager: horizontal drags stay here, while vertical drags and drags past either
		// end go to the parent.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 孩子先处理
			getParent().requestDisallowInterceptTouchEvent(true);
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			float moveY = ev.getY();

			int currentItem = getCurrentItem();

			// Distances are measured from the DOWN point, not from the previous MOVE.
			float diffY = Math.abs(mDownY - moveY); // 纵轴移动距离
			float diffX = Math.abs(mDownX - moveX); // x轴移动距离

			// A tie counts as horizontal, so the pager keeps it.
			if (diffY > diffX) {
				// 纵向滑动，交给父类处理
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				// viewpager 已经在第一页
				if (currentItem == 0) {
					// On the first page, a rightward drag has no page to go to, so the parent may
					// take it.
					if (moveX > mDownX) {
						// 允许父类拦截滑动事件
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				// viewpager 已经在最后一页
				int count = getAdapter().getCount();
				if (currentItem == count - 1) {
					// Example: with 3 pages on item 2, dragging from x 300 to 250 asks for a next
					// page that does not exist, so the parent may intercept.
					if (moveX < mDownX) {
						// 允许父类拦截滑动事件
						getParent().requestDisallowInterceptTouchEvent(false);
					}

				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
