/*
 * Shows the user's withdrawal history as a paged list that reloads on pull-down and loads further
 * pages on pull-up. loadChilderView builds the list, sets the last-refresh label from a saved
 * timestamp and requests page 1. Both pull callbacks adjust mPindex and then call initWebData. Its
 * response handler replaces mData for page 1 or appends to it for later pages, then notifies
 * HistoryAdapter. mData, mPindex and fromstart are shared by the request callbacks, the adapter
 * and the pull handlers, and tapping a row opens WithdrawDetail for that row's det_id.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.WithdrawalHistoryItem;
import com.priritra.androidadvertsystem.model.WithdrawalHistoryModel;
import com.priritra.androidadvertsystem.sns.activity.content.WithdrawDetail;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WithdrawalHistoryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mHistoryList;
	
	/**
	 * Rows of every page loaded so far, in arrival order; the adapter reads positions straight
	 * from this list, so it must exist before the first response adds to it.
	 */
	private List<WithdrawalHistoryItem>  mData;
	private HistoryAdapter mHistoryAdapter;
	/**
	 * This is the 1-based page number sent as "pindex". A pull-down resets it to 1, and a pull-up
	 * raises it before the request is sent and lowers it again when that page fails or is empty.
	 */
	private int mPindex=1;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Time of the last successful page-1 load, also saved under "withdrawalHistoryLastTime"; the
	 * label code splits it at index 11, so it must be at least 11 characters long.
	 */
	private String fromstart;
	
	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		View view = inflater.inflate(R.layout.fragment_withdrawal_history, rootBase, false);
		getRightView().setVisibility(View.GONE);
		getTitleView().setText("提现记录");
		
		mHistoryList = (PullToRefreshListView) view.findViewById(R.id.withdrawal_history_lv);
		// With no saved time yet, the current date string is used, so a first visit labels the
		// refresh time as now.
		if (SharedPreferencesUtils.getString(getActivity(), "withdrawalHistoryLastTime", null)==null) {
			fromstart = DataUtils.getStringDate();
		}else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), "withdrawalHistoryLastTime", null);
		}
		LogUtils.e("-----------------------------------"+fromstart);
		// When the difference between the saved time and now is 1, the label shows the first 11
		// characters of fromstart; any other result shows the "today" prefix followed by the part
		// from index 11 onward.
		int time_difference = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		if (time_difference == 1) {
			mHistoryList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：" + fromstart.substring(0, 11));
		}else {
			mHistoryList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
		}
		mHistoryList.setOnRefreshListener(this);
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which asks for the next
		// page.
		mHistoryList.setMode(PullToRefreshBase.Mode.BOTH);
		
		// mData is created before initWebData, so the response handler has a list to clear or
		// append to.
		mData = new ArrayList<WithdrawalHistoryItem>();
		initWebData();
		
		mHistoryAdapter = new HistoryAdapter();
		mHistoryList.setAdapter(mHistoryAdapter);
		
		rootBase.addView(view);
	}
	
	/**
	 * Sends one request for page mPindex and shows a prompt dialog until either callback dismisses
	 * it; a later page that comes back empty or fails is rolled back.
	 */
	private void initWebData() {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("pindex", mPindex+"");
		AMRequester.getWithdrawalHistory(getActivity(), params, new VolleyListener() {
			
			@Override
			public void onResponse(JSONObject response) {
				DialogUtils.dismissPromptDialog();
				// The refresh-complete call is posted to the main-thread handler rather than made
				// inline, so the list leaves its refreshing state after this callback has
				// returned.
				BaseApplication.getMainThreadHandler().post(new Runnable() {

					@Override
					public void run() {
						mHistoryList.onRefreshComplete();
					}
				});
				// Only status 200 is handled; any other status just ends the dialog and refresh,
				// leaving mData and mPindex as they were.
				if (response.optInt("status") == 200) {
					LogUtils.d(response.toString());
					Gson gson = new Gson();
					// A missing "datalist" means there are no rows. Page 1 shows the "no records"
					// toast, and later pages show the "no more records" toast and are taken back, so
					// the next pull-up asks for the same page again.
					if (response.optJSONObject("datalist")==null) {
						if(mPindex == 1){
							ToastUtils.showShortToast(getActivity(), "暂无提现记录");
						}else {
							ToastUtils.showShortToast(getActivity(), "暂无更多记录");
							mPindex--;
						}
					}else {
						// The datalist object is parsed as WithdrawalHistoryModel, and that
						// model's own datalist field supplies the rows.
						List<WithdrawalHistoryItem> items = gson
								.fromJson(response.optJSONObject("datalist").toString().trim(),
										WithdrawalHistoryModel.class).datalist;
						// A page-1 result is a fresh load: it stamps and stores the refresh time
						// and clears mData, so after pages 1 to 3 have been shown a pull-down
						// replaces all three pages with the new page 1 instead of appending to
						// them.
						if (mPindex == 1) {
							fromstart = DataUtils.getStringDate();
							mHistoryList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
							SharedPreferencesUtils.put(getActivity(), "withdrawalHistoryLastTime", fromstart);
							mData.clear();
						}
						mData.addAll(items);
						mHistoryAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissPromptDialog();
				BaseApplication.getMainThreadHandler().post(new Runnable() {

					@Override
					public void run() {
						mHistoryList.onRefreshComplete();
					}
				});
				// a failed pull-up is taken back, so the next pull-up asks for the same page
				if (mPindex > 1) {
					mPindex--;
				}
				LogUtils.e(error.toString());
				showNetError();
			}
		});
	}

	/**
	 * Binds mData rows to withdrawal_history_item views, reusing convertView and its Holder tag
	 * when the list recycles a row.
	 */
	public class HistoryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(getActivity(), R.layout.withdrawal_history_item, null);
				holder.histIcon    = (ImageView) convertView.findViewById(R.id.withdraw_history_item_iv);
				holder.histTitle  = (TextView)  convertView.findViewById(R.id.withdraw_history_item_title_tv);
				holder.histTime   = (TextView) convertView.findViewById(R.id.withdraw_history_item_time);
				holder.histMoney  = (TextView) convertView.findViewById(R.id.withdraw_history_item_money);
				holder.histState  = (TextView) convertView.findViewById(R.id.withdraw_history_item_state);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();	
			}
			
			// Bank name, request time and amount come straight from the row; the amount is turned
			// into text by string concatenation.
			holder.histTitle.setText(mData.get(position).bank_name);
		    holder.histTime.setText(mData.get(position).for_regtime);
		    holder.histMoney.setText(mData.get(position).for_amount+"");
		    // for_status values 0 to 4 map to a status label; 0 is drawn in the red colour and 1
		    // to 4 in the horizontal_divide colour.
		    switch (mData.get(position).for_status) {
			case 0:
				holder.histState.setText("已支付");
				holder.histState.setTextColor(getResources().getColor(R.color.red));
				break;
			case 1:
				holder.histState.setText("已申请");
				holder.histState.setTextColor(getResources().getColor(R.color.horizontal_divide));
				break;
			case 2:
				holder.histState.setText("锁定");
				holder.histState.setTextColor(getResources().getColor(R.color.horizontal_divide));	
				break;
			case 3:
				holder.histState.setText("转账失败");
				holder.histState.setTextColor(getResources().getColor(R.color.horizontal_divide));		
				break;
			case 4:
				holder.histState.setText("已退款");
				holder.histState.setTextColor(getResources().getColor(R.color.horizontal_divide));
				break;

			default:
				break;
			}
		    imageLoader.displayImage(mData.get(position).bank_logo, holder.histIcon);
			// A new listener is set on each bind because a recycled view may now show a different
			// position; it opens WithdrawDetail with the row's det_id under the "detid" extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WithdrawDetail.class);
					intent.putExtra("detid", mData.get(position).det_id);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Caches the five child views of one row, so getView looks them up only when a row is first
	 * inflated.
	 */
	public class Holder{
		private TextView histTitle;
		private TextView histTime;
		private TextView histMoney;
		private TextView histState;
		private ImageView histIcon;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Going back to page 1 makes the response handler clear mData and reload from the start.
		mPindex = 1;
		initWebData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is raised before the request, so each pull-up asks for the page after the last
		// one loaded.
		mPindex++;
		initWebData();
	}

}
