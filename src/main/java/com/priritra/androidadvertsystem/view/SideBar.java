/*
 * A letter index strip. onDraw paints each character of LETTERS in its own equal-height band.
 * onTouchEvent maps the finger's y to a band index and calls the listener only when that index
 * changes. On release or cancel it calls onTouchUp and resets mChoose to -1.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条: A–Z and "#" from top to bottom, each letter an equal share of the height.
 */
public class SideBar extends View {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The letter under the finger, -1 when not touched. */
	private int mChoose = -1;
	private OnTouchingLetterChangedListener mListener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight() / (float) LETTERS.length();
		// Text is 70% of the smaller of band height and width, so the letters fit in a strip that
		// is narrow or short.
		mPaint.setTextSize(Math.min(h, getWidth()) * 0.7f);
		for (int i = 0; i < LETTERS.length(); i++) {
			// Each baseline sits at 0.8 of its band. With a 540px height, each band is 20px and
			// "A" is drawn at y 16.
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * (i + 0.8f), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mListener != null) {
				mListener.onTouchUp();
			}
			return true;
		}
		// Example: y 45 on a 540px strip gives 45 / 540 * 27 = 2.25, so index 2, the letter C. A y
		// at or below the bottom gives 27 or more, and the range check ignores it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		// Repeated MOVE events inside the same band do not call the listener again.
		if (index != mChoose && index >= 0 && index < LETTERS.length()) {
			mChoose = index;
			if (mListener != null) {
				mListener.onTouchingLetterChanged(LETTERS.substring(index, index + 1));
			}
		}
		// Returning true keeps the strip receiving the whole gesture, from DOWN through UP.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);

		void onTouchUp();
	}
}
