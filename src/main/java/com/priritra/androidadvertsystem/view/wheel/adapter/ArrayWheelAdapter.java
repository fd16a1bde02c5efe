/*
 * Builds the rows a wheel shows from a string array: getItem takes a row from getEmptyItem, which
 * recycles or styles a TextView and blanks it, then puts the string at index into it.
 */
package com.priritra.androidadvertsystem.view.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text items for a WheelView, one centred TextView each. The items are fixed when it is made, so
 * it has no changes to report to observers.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

	private final Context mContext;
	private final String[] mItems;

	public ArrayWheelAdapter(Context context, String[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// index must lie in 0 to length minus 1, or the array access throws.
		TextView tv = (TextView) getEmptyItem(convertView, parent);
		tv.setText(mItems[index]);
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv;
		// A recycled TextView keeps its earlier styling; only a new one gets centred, single-line,
		// black 16-size text.
		if (convertView instanceof TextView) {
			tv = (TextView) convertView;
		} else {
			tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);
			tv.setSingleLine(true);
		}
		tv.setText("");
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
