package com.priritra.androidadvertsystem.view.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface wheel adapter.
 * Provides the data and the item views for a WheelView.
 */
public interface WheelViewAdapter {
	
	/** 获取数据个数
     *     
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * Gets the view for the item at the given index.
     * 
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to 
     * @return the wheel item text view or null
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取空项目的视图
     * 记住，视图可以重用
     * 
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item text view or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used by the adapter.
     * 
     * @param observer the observer to be notified
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that is called when changes happen to the data used by the adapter.
     * @param observer the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
