/*
 * Backs the second, city-level column of the area picker. setData supplies the cities and the
 * highlighted index, and getView fills a reused or new row with each city's viewName. It inflates
 * the same item layout as the first column but only recolors the text: red for the highlighted
 * row, black otherwise.
 */
package com.priritra.androidadvertsystem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AreaCityModel;

import java.util.List;

public class AreaListSecondAdapter extends BaseAdapter {

	private Context mContext;
	private List<AreaCityModel> mAreaSecondData;
	/**
	 * Highlighted city index, compared against each row position; -1 or any out-of-range value
	 * highlights nothing.
	 */
	private int mAreaSecondClickPosition;

	public AreaListSecondAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<AreaCityModel> data, int secondClickPosition) {
		mAreaSecondData = data;
		mAreaSecondClickPosition = secondClickPosition;
	}

	@Override
	public int getCount() {
		return mAreaSecondData != null ? mAreaSecondData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		View view;

		if (convertView != null) {
			view = convertView;
			holder = (TextHolder) view.getTag();
		} else {
			holder = new TextHolder();
			view = View.inflate(mContext, R.layout.ad_list_type_first_item, null);
			holder.tv = (TextView) view.findViewById(R.id.ad_list_type_item_tv);
			// Only the text view is held; this adapter never touches the row background or
			// divider, so they keep what the layout defines.
			view.setTag(holder);
		}

		holder.tv.setText(mAreaSecondData.get(position).viewName);
		if (mAreaSecondClickPosition != position) {
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
		} else {
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.red));
		}

		return view;
	}

	class TextHolder {
		TextView tv;
	}
}
