/*
 * Shows every ad channel category from the server as a grid, and opens HomeAdListActivity for the
 * channel the user taps. loadChilderView builds the view, binds an empty list to the adapter and
 * then starts the request. The response replaces mData and refreshes the grid. The adapter pads
 * the cell count up to a multiple of four, so the last row is filled with blank cells, and taps on
 * those blank cells do nothing because onItemClick checks the position against the real list size.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AdTypeFirstModel;
import com.priritra.androidadvertsystem.model.AdTypeListModel;
import com.priritra.androidadvertsystem.sns.activity.content.HomeAdListActivity;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页接广告，全部分类
 * 
 * */
public class AdMoreTypeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private 	GridView mGv;
	private GridAdapter mAdapter;
	public List<AdTypeFirstModel> mData;
	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		View vBase = View.inflate(getActivity(), R.layout.ad_more_type_layout,
				null);
		setViewIsVisibility(true, true, false);
		getTitleView().setText("所有分类");
		initView(vBase);
		// initData must run before initWebData so that mData and mAdapter exist when the response
		// arrives and calls notifyDataSetChanged.
		initData();
		initWebData();
		rootBase.addView(vBase);

	}

	private void initData() {
		mData = new ArrayList<AdTypeFirstModel>();
		mAdapter = new GridAdapter();
		mGv.setAdapter(mAdapter);
	}

	private void initView(View vBase) {
		mGv = (GridView) vBase.findViewById(R.id.ad_more_type_gv);
		mGv.setOnItemClickListener(this);
	}
	private void initWebData() {
		DialogUtils.showPromptDialog(getActivity());
		AMRequester.getAdType(getActivity(), null, new VolleyListener() {
			@Override
			public void onResponse(JSONObject json) {
				DialogUtils.dismissPromptDialog();
				LogUtils.d(json.toString());
				// On any status other than 200 the previous list, empty at first, stays as it is;
				// only the progress dialog is dismissed.
				if(json.optInt("status")==200){
					//解析json数据
					Gson gson = new Gson();
					// Only the field is swapped. The adapter reads mData directly, so
					// notifyDataSetChanged is enough to show the new list; if snsChannelSum comes
					// back null, getCount returns 0.
					mData = gson.fromJson(json.optJSONObject("datalist")
							.toString(), AdTypeListModel.class).snsChannelSum;
					mAdapter.notifyDataSetChanged();
				}
				

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissPromptDialog();
				((BaseActivity) getActivity()).showNetError();
				LogUtils.e(error.toString());
			}
		});
	}

	/**
	 * Positions at or beyond mData.size() are padding cells and open nothing; a real channel
	 * passes its name as "title" and its code as "channelCode".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//开启新的activity,传递参数
		if(position<mData.size()){
			Intent intent = new Intent(getActivity(),HomeAdListActivity.class);
			AdTypeFirstModel channel = mData.get(position);
			intent.putExtra("title", channel.channelName);
			intent.putExtra("channelCode", channel.channelCode);
			startActivity(intent);
		}
			

	}
	class Holder{
		TextView tv;
	}
	class GridAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// 补齐到4的整数倍，空位显示空白格
			return mData == null ? 0 :(mData.size()%4==0? mData.size() :(mData.size()+4-mData.size()%4));
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			Holder h = null;
			if(convertView == null){
				v = View.inflate(getActivity(), R.layout.ad_type_more_item,null);
				h = new Holder();
				h.tv = (TextView) v.findViewById(R.id.ad_more_type_tv);
				v.setTag(h);
			}else{
				v = convertView;
				h= (Holder) v.getTag();
			}
			
			// Cells are recycled, so padding cells must set empty text explicitly, or they would
			// keep a channel name from an earlier cell.
			if(position < mData.size()){
				h.tv.setText(mData.get(position).channelName);
			}else{
				h.tv.setText("");
			}
			return v;
		}
		
	}
	
}
