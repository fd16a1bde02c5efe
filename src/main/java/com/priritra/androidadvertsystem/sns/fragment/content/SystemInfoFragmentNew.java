/*
 * Shows a paged list of system messages inside a pull-to-refresh scroll view, and opens a
 * message's full text when its row is tapped. creatView builds the "last refreshed" label from a
 * time stored in preferences, attaches the adapter to an empty mList and loads page 1. Pulling
 * down resets pindex to 1 and pulling up increments it; both then call initWebData. On status 200,
 * initWebData replaces mList for page 1 or appends to it for later pages, and the adapter reads
 * mList. A successful page-1 load also stores the current time under "systeminfolasttime", which
 * the next creatView reads for its label.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.SystemInfoItem;
import com.priritra.androidadvertsystem.model.SystemInfoModel;
import com.priritra.androidadvertsystem.sns.activity.content.UserInstructionsActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment3;
import com.priritra.androidadvertsystem.sns.fragment.login.RegistDetailsFragment2;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.UIUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SystemInfoFragmentNew extends BaseFragment3 {

	private View view;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ListView mInfoList;
	private ImageView mEmptyIv;
	private int pindex;
	private String fromstart;
	private List<SystemInfoItem> mList;
	private InfoAdapter mInfoAdapter;

	@Override
	public View creatView(LayoutInflater inflater) {

		getTitleView().setText("系统消息");
		ImageButton leftView = getLeftView();
		leftView.setOnClickListener(this);
		view = inflater.inflate(R.layout.fragment_system_info_layout, null);

		mPullRefreshScrollView = getPullToRefreshScrollView();

		// With no stored refresh time yet, the current time is used, so the label shows the
		// current time.
		if (SharedPreferencesUtils.getString(getActivity(), "systeminfolasttime", null) == null) {
			fromstart = DataUtils.getStringDate();
		} else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), "systeminfolasttime", null);
		}

		LogUtils.e("-----------------------------------" + fromstart);
		// When getTimeDifference2 returns 1, the label shows the first 11 characters of fromstart;
		// for any other value it shows "今天" plus everything from index 11 on. Both branches need
		// fromstart to be at least 11 characters long.
		int diff = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		if (diff == 1) {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"最后刷新时间：" + fromstart.substring(0, 11));
		} else {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"最后刷新时间：今天" + fromstart.substring(11));
		}

		// BOTH lets the user pull down as well as up; the listener set next sends these gestures
		// to onPullDownToRefresh and onPullUpToRefresh.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(this);
		setViewIsVisibility(true, true, false);

		mInfoList = (ListView) view.findViewById(R.id.system_info_lv);
		mEmptyIv = (ImageView) view.findViewById(R.id.system_info_empty);
		// mList must exist before initWebData runs, because the response handler clears it and
		// adds to it.
		mList = new ArrayList<SystemInfoItem>();
		mInfoAdapter = new InfoAdapter();
		mInfoList.setAdapter(mInfoAdapter);
		// Starting at page 1 makes the first response take the replace branch and store the
		// refresh time.
		pindex = 1;
		initWebData();
		return view;
	}

	public class InfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the adapter can be bound before any data
			// arrives.
			return mList != null && mList.size() > 0 ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.system_info_item, null);
				holder = new Holder();
				holder.system_title = (TextView) convertView.findViewById(R.id.system_info_title_tv);
				holder.system_desc = (TextView) convertView.findViewById(R.id.system_info_desc_tv);
				holder.system_time = (TextView) convertView.findViewById(R.id.system_info_time_tv);
				holder.systemInfo = (LinearLayout) convertView.findViewById(R.id.system_info_ll);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.system_title.setText(mList.get(position).news_title);
			holder.system_desc.setText(mList.get(position).news_abstract);
			holder.system_time.setText("点击查看   " + mList.get(position).news_addtime);
			// The listener is set again on each bind, so a recycled row always opens the item at
			// its current position.
			holder.systemInfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent info = new Intent(getActivity(), UserInstructionsActivity.class);
					info.putExtra(RegistDetailsFragment2.class.getSimpleName(),
							SystemInfoFragment.class.getSimpleName());
					// The item is looked up in mList only when the row is clicked, so the tap uses
					// whatever mList holds at that moment.
					info.putExtra("news_content", mList.get(position).news_content);
					info.putExtra("news_title", mList.get(position).news_title);
					startActivity(info);
				}
			});

			return convertView;
		}

	}

	public class Holder {
		private TextView system_title, system_desc, system_time;
		private LinearLayout systemInfo;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		// Page 1 makes the response clear mList and refresh the stored time.
		pindex = 1;
		initWebData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		// The page is advanced before the request is sent, so the request asks for the next page.
		pindex++;
		initWebData();
	}

	private void initWebData() {

		DialogUtils.showPromptDialog(getActivity());

		HttpParams params = new HttpParams();
		params.put("pindex", pindex + "");
		// Each request sends ant_id "7" alongside the page number.
		params.put("ant_id", "7");
		AMRequester.getSystemInfo(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject json) {

				DialogUtils.dismissPromptDialog();
				// The dialog and the pull indicator are closed before the status check, so they
				// close whatever status comes back.
				mPullRefreshScrollView.onRefreshComplete();

				LogUtils.d(json.toString());
				int status = json.optInt("status");
				if (status == 200) {
					Gson gson = new Gson();
					List<SystemInfoItem> data = gson.fromJson(json.toString(), SystemInfoModel.class).data;

					// Only page 1 resets the list and records a new refresh time; later pages are
					// appended to what is already shown.
					if (pindex == 1) {
						fromstart = DataUtils.getStringDate();
						mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
								"最后刷新时间：今天" + fromstart.substring(11));
						SharedPreferencesUtils.put(getActivity(), "systeminfolasttime", fromstart);
						mList.clear();
					}
					mList.addAll(data);
					mInfoAdapter.notifyDataSetChanged();

					// Called after the adapter is notified, so it works on the updated rows.
					UIUtils.setListViewHeightBasedOnChildren(mInfoList);

					// When no items exist, the empty image is given the scroll view's measured
					// height and shown; otherwise it is hidden.
					if (mList.size() == 0) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mEmptyIv.getLayoutParams();
						int measuredHeight = mPullRefreshScrollView.getMeasuredHeight();
						params.height = measuredHeight;
						mEmptyIv.setLayoutParams(params);
						mEmptyIv.setVisibility(View.VISIBLE);
					} else {
						mEmptyIv.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {

				DialogUtils.dismissPromptDialog();
				mPullRefreshScrollView.onRefreshComplete();
				showNetError();
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Only the back button is handled here; every click is still passed on to the base class.
		switch (v.getId()) {
		case R.id.base3_left_ib:
			getActivity().finish();
			break;
		}

		super.onClick(v);
	}

}
