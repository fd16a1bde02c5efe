/*
 * Backs the second column of the ad-type picker. setData provides the sub-channels and a
 * highlighted index. getView writes each channelName into a reused or new row, red when
 * highlighted and black otherwise.
 */
package com.priritra.androidadvertsystem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AdTypeSecondModel;

import java.util.List;

public class TypeListSecondAdapter extends BaseAdapter {

	private Context mContext;
	private List<AdTypeSecondModel> mTypeSecondData;
	/**
	 * Defaults to 0, so the first sub-channel shows red until setData supplies another index.
	 */
	private int mTypeSecondClickPosition = 0;

	public TypeListSecondAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<AdTypeSecondModel> data, int clickPosition) {
		mTypeSecondData = data;
		mTypeSecondClickPosition = clickPosition;
	}

	@Override
	public int getCount() {
		return mTypeSecondData != null ? mTypeSecondData.size() : 0;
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
			// Only the text view is cached; this adapter never changes the row background or
			// divider, so they stay as the layout defines them.
			view.setTag(holder);
		}

		holder.tv.setText(mTypeSecondData.get(position).channelName);
		if (mTypeSecondClickPosition != position) {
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
