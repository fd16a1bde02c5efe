/*
 * Backs the first column of an ad-type picker with top-level channels. setData supplies the list
 * and the highlighted index, and getView shows each channelName in a reused or inflated row. The
 * highlighted row gets the relation_bg background, red text and a hidden divider; the other rows
 * are white and black, with a visible divider.
 */
package com.priritra.androidadvertsystem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AdTypeFirstModel;

import java.util.List;

public class TypeListFirstAdapter extends BaseAdapter {

	private Context mContext;
	private List<AdTypeFirstModel> mTypeFirstData;
	/**
	 * Starts at 0, so the first channel is highlighted even before setData runs; -1 would
	 * highlight none.
	 */
	private int mTypeClickPosition = 0;

	public TypeListFirstAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<AdTypeFirstModel> data, int position) {
		mTypeFirstData = data;
		mTypeClickPosition = position;
	}

	@Override
	public int getCount() {
		return mTypeFirstData != null ? mTypeFirstData.size() : 0;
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
			holder.div = view.findViewById(R.id.ad_list_type_item_divider);
			view.setTag(holder);
		}
		
		holder.tv.setText(mTypeFirstData.get(position).channelName);
		// All three properties are set in both branches, because a recycled row may carry the
		// previous row's selection styling.
		if (mTypeClickPosition != position) {
			view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.div.setVisibility(View.VISIBLE);
		} else {
			view.setBackgroundColor(mContext.getResources().getColor(R.color.relation_bg));
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.div.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	class TextHolder {
		TextView tv;
		View div;
	}
}
