/*
 * Reports the soft keyboard's state from this layout's own height changes. onSizeChanged compares
 * the new height with the old one and calls the listener set through
 * setOnKeyboardStateChangedListener with one of the two state codes.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘显示/隐藏的根布局. With adjustResize the root shrinks when the keyboard opens and grows
 * back when it closes, so the state is read from the height change.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	/**
	 * Both codes are private, so a listener compares against the raw values: -2 means hidden and
	 * -3 means shown.
	 */
	private static final int KEYBOARD_STATE_HIDE = -2;
	private static final int KEYBOARD_STATE_SHOW = -3;

	private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		onKeyboardStateChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first size (old height 0) is the initial layout, not the keyboard.
		if (onKeyboardStateChangedListener == null || oldh == 0 || h == oldh) {
			return;
		}
		// Any shrink counts as shown and any growth as hidden: 1800 to 1000 reports -3, and 1000
		// to 1800 reports -2. A change in width alone reports nothing, because only heights are
		// compared.
		onKeyboardStateChangedListener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
	}

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}
}
