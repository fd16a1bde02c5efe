/*
 * Backs the first, province-level column of an area picker. setData hands in the province list and
 * the index of the highlighted row. getView fills a recycled or freshly inflated row with each
 * viewName. The highlighted row gets the relation_bg background, red text and a hidden divider;
 * every other row gets a white background, black text and a visible divider.
 */
package com.priritra.androidadvertsystem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AreaProvinceModel;

import java.util.List;

public class AreaListFirstAdapter extends BaseAdapter {

	private Context mContext;
	private List<AreaProvinceModel> mAreaFirstData;
	/**
	 * Index of the highlighted row, compared with each row position; -1 or any other value outside
	 * 0..size-1 highlights no row.
	 */
	private int mAreaClickPosition;

	public AreaListFirstAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Only stores the references: the list is not copied, and nothing here asks the list view to
	 * redraw.
	 */
	public void setData(List<AreaProvinceModel> data, int clickPosition) {
		mAreaFirstData = data;
		mAreaClickPosition = clickPosition;
	}

	@Override
	public int getCount() {
		return mAreaFirstData != null ? mAreaFirstData.size() : 0;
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
		
		holder.tv.setText(mAreaFirstData.get(position).viewName);
		// Both branches set the background, text color and divider, because a recycled row may
		// still carry the other row state.
		if (mAreaClickPosition != position) {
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
