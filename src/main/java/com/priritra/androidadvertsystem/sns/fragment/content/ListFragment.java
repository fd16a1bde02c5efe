/*
 * Shows a paged ranking list of users with pull-to-refresh at both ends. onLoadRefreshListFragment
 * creates the list and adapter, sets the last-updated label from a saved time and loads page 1.
 * Pulling down resets mPage to 1 and pulling up increments it; both then call initWebData, which
 * replaces the rows for page 1 or appends them for later pages. On failure it steps mPage back.
 * The callbacks share mPage, list and the refresh view, so onLoadRefreshListFragment must run
 * before any refresh or item click. Tapping a row opens UserInfoActivity for that user.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList9;
import com.priritra.androidadvertsystem.model.ListInfo;
import com.priritra.androidadvertsystem.sns.activity.content.UserInfoActivity;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListFragment extends BaseFragment5 implements AdapterView.OnItemClickListener {

	/**
	 * CreatAdapter returns this field, which is null until onLoadRefreshListFragment has run.
	 */
	private ListAdapter mAdapter;
	private List<ListInfo> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ListView mListview;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * This is a 1-based page number sent as pindex. A failed load undoes the step but never goes
	 * below 1: at page 3 a pull-up asks for 4, and a failure sets it back to 3; a failure at page
	 * 1 gives max(1, 0) = 1.
	 */
	private int mPage;
	/**
	 * This is the time of the last page-1 load. The label shows either its first 11 characters or
	 * the text from index 11 onward.
	 */
	private String fromstart;
	/**
	 * Preferences key under which fromstart is saved, so the label survives restarts.
	 */
	private String LISTLAST = "listlast";

	private void initWebData() {
		HttpParams params = new HttpParams();
		params.put("pindex", mPage + "");
		AMRequester.getListRanking(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject json) {
				// Posted through the main-thread handler so that stopping the refresh animation
				// runs on the UI thread, whichever thread delivers this callback.
				BaseApplication.getMainThreadHandler().post(new Runnable() {
					@Override
					public void run() {
						mPullToRefreshListView.onRefreshComplete();
					}
				});
				DialogUtils.dismissPromptDialog();
				LogUtils.e(json.toString());
				String message = json.optString("message");
				// A response counts as a success only when the status is 200 and the message is
				// exactly "查询成功"; anything else rolls the page back.
				if (json.optInt("status") == 200 && "查询成功".equals(message)) {
					JSONObject datalist = json.optJSONObject("datalist");
					Gson gson = new Gson();
					DataList9 ranking = gson.fromJson(datalist.toString(), DataList9.class);
					List<ListInfo> datainfo = ranking.getDatalist();
					if (datainfo != null) {
						// Page 1 is a fresh load: it stamps and saves the time, then clears the
						// old rows so the new ones replace them instead of being appended.
						if (mPage == 1) {
							fromstart = DataUtils.getStringDate();
							mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
									"最后刷新时间：今天" + fromstart.substring(11));
							SharedPreferencesUtils.put(getActivity(), LISTLAST, fromstart);
							list.clear();
						}
						list.addAll(datainfo);
					}
					// Runs even when the page had no datalist, so the list is redrawn either way.
					mAdapter.notifyDataSetChanged();
				} else {
					mPage = Math.max(1, mPage - 1);
					ToastUtils.showShortToast(getActivity(), json.optString("message"));
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				mPage = Math.max(1, mPage - 1);
				BaseApplication.getMainThreadHandler().post(new Runnable() {
					@Override
					public void run() {
						mPullToRefreshListView.onRefreshComplete();
					}
				});
				showNetError();
				DialogUtils.dismissPromptDialog();
			}
		});
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Gives zero rows while list is null. Rows read list directly, which is why getItem
			// and getItemId return placeholders.
			return list == null ? 0 : list.size();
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
		public View getView(int position, View view, ViewGroup parent) {

			Holder holder = null;
			// A recycled row already carries its Holder as its tag, so findViewById runs only when
			// a row is first inflated.
			if (view != null) {
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(getActivity(), R.layout.fragment_list_item, null);
				holder = new Holder();
				holder.head = (ImageView) view.findViewById(R.id.list_head_photo);
				holder.rank = (ImageView) view.findViewById(R.id.list_ranking);
				holder.name = (TextView) view.findViewById(R.id.list_name_tv);
				holder.level = (TextView) view.findViewById(R.id.list_level_tv);
				holder.history = (TextView) view.findViewById(R.id.list_histroy_tv);
				view.setTag(holder);
			}
			// Positions 0 to 2 get the first, second and third place icons. Every other row hides
			// the icon, because a recycled view can still hold an icon from an earlier top-three
			// row.
			if (position == 0) {
				holder.rank.setImageResource(R.drawable.ico_no1);
				holder.rank.setVisibility(View.VISIBLE);
			} else if (position == 1) {
				holder.rank.setImageResource(R.drawable.ico_no2);
				holder.rank.setVisibility(View.VISIBLE);
			} else if (position == 2) {
				holder.rank.setImageResource(R.drawable.ico_no3);
				holder.rank.setVisibility(View.VISIBLE);
			} else {
				holder.rank.setVisibility(View.GONE);
			}
			imageLoader.displayImage(list.get(position).getUi_head(), holder.head);
			holder.name.setText(list.get(position).getUi_name());
			holder.level.setText(list.get(position).getLevel_name());
			holder.history.setText("总收益：" + list.get(position).getTotal_history());
			return view;
		}
	}

	class Holder {
		ImageView head;
		ImageView rank;
		TextView name;
		TextView level;
		TextView history;
		TextView yesterday;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		// The position is one higher than the list index because the refresh view puts a header
		// row ahead of the data. Tapping the first user gives position 1, which reads list index
		// 0.
		intent.putExtra("ui_id", list.get(position - 1).getUi_id());
		LogUtils.e("list.get(position).getUi_id()::::" + list.get(position - 1).getUi_id());
		LogUtils.e(position + "position");
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 makes initWebData clear and reload the whole list.
		mPage = 1;
		initWebData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// If this load fails, initWebData undoes the increment.
		mPage++;
		initWebData();
	}

	@Override
	public void onLoadRefreshListFragment(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
		setViewIsVisibility(true, true, false);
		getTitleView().setText("红人榜");
		list = new ArrayList<ListInfo>();
		mAdapter = new ListAdapter();
		mPullToRefreshListView = pullToRefreshListView;
		mPullToRefreshListView.setOnItemClickListener(this);
		// A saved time from an earlier page-1 load is used; on the first run the current time is
		// used instead.
		if (SharedPreferencesUtils.getString(getActivity(), LISTLAST, null) == null) {
			fromstart = DataUtils.getStringDate();
		} else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), LISTLAST, null);
		}
		LogUtils.e("-----------------------------------" + fromstart);
		int difference = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		// When getTimeDifference2 returns 1 for the saved time and now, the label shows the date
		// part; otherwise it shows "今天" followed by the time part.
		if (difference == 1) {
			pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"最后刷新时间：" + fromstart.substring(0, 11));
		} else {
			pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"最后刷新时间：今天" + fromstart.substring(11));
		}
		// BOTH turns on pull-down (reload) and pull-up (next page) together.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// This prompt dialog is dismissed in both the success and error callbacks of initWebData.
		DialogUtils.showPromptDialog(getActivity());
		mPage = 1;
		initWebData();
	}

	@Override
	public ListAdapter CreatAdapter() {
		return mAdapter;
	}
}
