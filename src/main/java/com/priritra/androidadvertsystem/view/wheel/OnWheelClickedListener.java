package com.priritra.androidadvertsystem.view.wheel;

/**
 * Wheel clicked listener interface.
 * <p/>
 * The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel The wheel view whose state has changed
     * @param itemIndex The index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
