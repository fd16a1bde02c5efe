package com.priritra.androidadvertsystem.view.wheel;

/**
 * Wheel scrolled listener interface.
 * <p/>
 * The onScrollingStarted() method is called when the wheel started scrolling
 * The onScrollingFinished() method is called after the wheel finished scrolling
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel The wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel The wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
