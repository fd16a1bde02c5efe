package com.priritra.androidadvertsystem.view.wheel;

/**
 * Wheel changed listener interface.
 * <p/>
 * The onChanged() method is called whenever current wheel positions is changed:
 * New Wheel position is set
 * Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * oldValue and newValue are the wheel positions before and after the change.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
