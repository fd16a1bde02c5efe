/*
 * Shows a paged list of wallet transactions in the pull-to-refresh list view supplied by the base
 * class. onLoadRefreshListFragment reads the wallet id from the activity's intent and sets the
 * "last refreshed" label from the time stored under "translast". It then creates mList and the
 * adapter and loads page 1. Pulling down sets pager to 1 and pulling up increments it, and both
 * then request that page. A successful reply replaces mList for page 1 or appends to it for later
 * pages; any other reply shows the server's message as a toast. CreatAdapter hands mAdapter to the
 * base class.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList8;
import com.priritra.androidadvertsystem.model.TransactionModel;
import com.priritra.androidadvertsystem.sns.base.BaseFragment5;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TransactionDetailFragment extends BaseFragment5 {

	private PullToRefreshListView mPullToRefreshListView;
	private int walletId;
	private List<TransactionModel> mList;
	private int pager;
	private TransAdapter mAdapter;
	private String fromstart;
	/**
	 * Preference key for the time of the last successful page-1 load.
	 */
	private String TRANSLAST = "translast";

	@Override
	public void onLoadRefreshListFragment(LayoutInflater inflater,
			PullToRefreshListView mPullToRefreshListView) {
		getTitleView().setText("交易明细");
		getBackView().setText("钱包");
		// Uses 0 when the intent has no "id" extra.
		walletId = getActivity().getIntent().getIntExtra("id", 0);

		this.mPullToRefreshListView = mPullToRefreshListView;
		if (SharedPreferencesUtils.getString(getActivity(), TRANSLAST, null) == null) {
			fromstart = DataUtils.getStringDate();
		} else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), TRANSLAST, null);
		}

		LogUtils.e("-----------------------------------" + fromstart);
		// When getTimeDifference2 returns 1, the label uses the first 11 characters of fromstart;
		// otherwise it uses "今天" plus the text from index 11 on, so fromstart must have at least
		// 11 characters.
		int diff = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		if (diff == 1) {
			mPullToRefreshListView
					.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"最后刷新时间：" + fromstart.substring(0, 11));
		} else {
			mPullToRefreshListView
					.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"最后刷新时间：今天" + fromstart.substring(11));
		}
		mList = new ArrayList<TransactionModel>();
		// CreatAdapter returns this field, so it stays null until this method has run.
		mAdapter = new TransAdapter();

		pager = 1;
		initWebData();
	}

	private void initWebData() {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("wall_id", walletId + "");
		// starttime and endtime are sent empty and income is fixed at "2"; only wall_id and pindex
		// vary.
		params.put("starttime", "");
		params.put("endtime", "");
		params.put("income", "2");
		params.put("pindex", pager + "");
		AMRequester.getWalletDetails(getActivity(), params,
				new VolleyListener() {

					@Override
					public void onResponse(JSONObject response) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(response.toString());
						// onRefreshComplete is posted to the main-thread handler instead of being
						// called inline.
						BaseApplication.getMainThreadHandler().post(
								new Runnable() {

									@Override
									public void run() {
										mPullToRefreshListView
												.onRefreshComplete();
									}
								});
						int status = response.optInt("status");
						String message = response.optString("message");
						// A reply counts as success only when the status is 200 and the message
						// matches this exact text; any other reply shows its message in a toast
						// and leaves mList unchanged.
						if (status == 200 && "用户钱包查询成功".equals(message)) {
							JSONObject datalist = response
									.optJSONObject("datalist");
							Gson gson = new Gson();
							// The "datalist" object is parsed as a DataList8, and its getDatalist
							// gives the rows for this page.
							List<TransactionModel> data = gson.fromJson(datalist.toString(), DataList8.class).getDatalist();
							// Page 1 clears the old rows and stores the current time as the new
							// last-refresh time.
							if (pager == 1) {
								mList.clear();
								fromstart = DataUtils.getStringDate();
								mPullToRefreshListView
								.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel(
										"最后刷新时间：今天" + fromstart.substring(11));
								SharedPreferencesUtils.put(getActivity(), TRANSLAST, fromstart);

							}
							mList.addAll(data);
							mAdapter.notifyDataSetChanged();
						} else {
							ToastUtils.showShortToast(getActivity(), message);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(error.toString());
						BaseApplication.getMainThreadHandler().post(
								new Runnable() {
									@Override
									public void run() {
										mPullToRefreshListView
												.onRefreshComplete();
									}
								});
						// a failed pull-up is taken back, so the next pull-up asks for the same page
						if (pager > 1) {
							pager--;
						}
						showNetError();
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pager = 1;
		initWebData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pager is advanced before the request, and the handler checks it when the reply arrives
		// (and takes it back on a network error).
		pager += 1;
		initWebData();
	}

	@Override
	public ListAdapter CreatAdapter() {
		return mAdapter;
	}

	class TransAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 before mList is created, so the list can be bound before the first load.
			return mList == null ? 0 : mList.size();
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
			View view;
			Holder holder;
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(getActivity(),
						R.layout.fragment_transaction_item, null);
				holder = new Holder();
				holder.use = (TextView) view
						.findViewById(R.id.transaction_use_tv);
				holder.time = (TextView) view
						.findViewById(R.id.transaction_time_tv);
				holder.money = (TextView) view
						.findViewById(R.id.transaction_money_tv);
				view.setTag(holder);
			}
			// The det_use, det_time and det_usemone values of the row's item are shown without any
			// formatting.
			holder.use.setText(mList.get(position).getDet_use());
			holder.time.setText(mList.get(position).getDet_time());
			holder.money.setText(mList.get(position).getDet_usemone());
			return view;
		}
	}

	class Holder {
		TextView use;
		TextView time;
		TextView money;
	}

}
