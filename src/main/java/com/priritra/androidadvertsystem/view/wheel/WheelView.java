/*
 * A scrollable picker drawn entirely in onDraw. Touches go to a GestureDetector: its scroll
 * callbacks move mOffset through doScroll, and its fling starts mScroller. computeScroll feeds the
 * scroller's progress back into doScroll, and justify animates any leftover offset back to zero
 * when a drag or fling ends. doScroll keeps mOffset within about half an item by shifting
 * mCurrentItem, and setItem notifies the changing listeners whenever the current item changes.
 */
package com.priritra.androidadvertsystem.view.wheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.priritra.androidadvertsystem.view.wheel.adapter.WheelViewAdapter;

/**
 * 滚轮选择器: a vertical list of the adapter's items, with the current item in the middle between two
 * lines. Dragging and flinging move it, and on release it settles on the item nearest the middle.
 * The items are the adapter's views, each given height / VISIBLE_ITEMS, drawn onto this view.
 */
public class WheelView extends View {

	/**
	 * Used only to derive item height from the view height: a 250px wheel gives 50px items.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	/** How far the current item is drawn below the middle, in pixels. */
	private int mOffset;
	/** Item views kept for reuse, one per drawn row. */
	private final List<View> mViews = new ArrayList<View>();
	private final Scroller mScroller;
	/**
	 * The scroller y already applied, so computeScroll passes only the new distance to doScroll.
	 */
	private int mLastScrollY;
	private final GestureDetector mGesture;
	private final Paint mLinePaint = new Paint();

	/**
	 * Called from setItem after a drag, fling, settle or setCurrentItem, but not after the reset
	 * in setViewAdapter.
	 */
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mLinePaint.setColor(Color.LTGRAY);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or settle that is in progress.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the current one, so it is negated.
				// Dragging down then gives a positive delta, which moves the items down toward
				// earlier ones.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastScrollY = 0;
				// The fling starts from y 0 with very wide bounds, so its velocity and friction
				// decide how far it goes, and doScroll clamps at the first and last items.
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	/** Sets the items; the wheel starts again at the first one. */
	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mViews.clear();
		mScroller.forceFinished(true);
		// The current item is reset here without calling the listeners.
		mCurrentItem = 0;
		mOffset = 0;
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return mAdapter;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		// Out-of-range indexes are ignored. So is every index when there is no adapter, since the
		// count is then 0.
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		mScroller.forceFinished(true);
		mOffset = 0;
		// The listeners fire only if the index actually changes.
		setItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private int getItemHeight() {
		// Returns zero until the view is laid out, and a zero height makes doScroll and onDraw do
		// nothing.
		return getHeight() / VISIBLE_ITEMS;
	}

	private void setItem(int index) {
		int old = mCurrentItem;
		if (index == old) {
			return;
		}
		mCurrentItem = index;
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	/** Moves the items by delta pixels; the item nearest the middle becomes the current one. */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		if (h == 0 || count == 0) {
			return;
		}
		mOffset += delta;
		// Example with 50px items, current item 3, offset 0 and delta +80: 80 / 50 rounds to 2, so
		// the item becomes 1 and the offset becomes 80 - 100 = -20, drawing item 1 slightly above
		// centre. The min and max keep the item within 0..count-1.
		int item = Math.max(0, Math.min(count - 1, mCurrentItem - Math.round(mOffset / (float) h)));
		mOffset -= (mCurrentItem - item) * h;
		// No pulling past the first or the last item.
		if (item == 0 && mOffset > 0 || item == count - 1 && mOffset < 0) {
			mOffset = 0;
		}
		setItem(item);
		invalidate();
	}

	/** Scrolls the current item back to the middle. */
	private void justify() {
		if (mOffset != 0) {
			mLastScrollY = 0;
			// startScroll runs from 0 to -mOffset over 300 ms, so the deltas doScroll receives add
			// up to cancelling the offset.
			mScroller.startScroll(0, 0, 0, -mOffset, 300);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the scroller has finished, which ends the loop of
		// invalidate and computeScroll.
		if (!mScroller.computeScrollOffset()) {
			return;
		}
		int y = mScroller.getCurrY();
		doScroll(y - mLastScrollY);
		mLastScrollY = y;
		// When a fling stops mid-item, justify starts a settle animation. When a settle ends, the
		// offset is normally 0 and justify does nothing.
		if (mScroller.isFinished()) {
			justify();
		} else {
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the wheel is disabled or has no items, touches are still consumed but otherwise
		// ignored.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		mGesture.onTouchEvent(event);
		// After a plain drag the scroller is idle, so the wheel settles at once. After a fling,
		// computeScroll calls justify when the fling ends.
		if (event.getAction() == MotionEvent.ACTION_UP && mScroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = getItemHeight();
		if (h == 0) {
			return;
		}
		// top is where the centre row starts: a 250px height with 50px rows gives 100, and the two
		// lines at the end are drawn at 100 and 150.
		int top = (getHeight() - h) / 2;
		// Rows from current - 3 to current + 3 are drawn, one more than fits on each side, so rows
		// shifted partly into view by mOffset are still drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		int slot = 0;
		for (int i = Math.max(0, mCurrentItem - half); i <= mCurrentItem + half && i < getItemsCount(); i++, slot++) {
			// Slots are numbered from the first drawn row, so a view kept in mViews can be passed
			// back for a different item. The adapter receives it as the view to reuse.
			View view = mAdapter.getItem(i, slot < mViews.size() ? mViews.get(slot) : null, null);
			if (slot < mViews.size()) {
				mViews.set(slot, view);
			} else {
				mViews.add(view);
			}
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), h);
			canvas.save();
			// Each row is placed (i - current) rows from the centre row and then shifted by
			// mOffset.
			canvas.translate(0, top + mOffset + (i - mCurrentItem) * h);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, top + h, getWidth(), top + h, mLinePaint);
	}
}
