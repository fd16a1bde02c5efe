package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘显示/隐藏的根布局. With adjustResize the root shrinks when the keyboard opens and grows
 * back when it closes, so the state is read from the height change.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_INIT = -1;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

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
		if (onKeyboardStateChangedListener == null || h == oldh) {
			return;
		}
		// The first size (old height 0) is the initial layout.
		if (oldh == 0) {
			onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
		} else {
			onKeyboardStateChangedListener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}
}
