/*
 * Shows a ranking list in a pull-to-refresh list built on BaseFragment5. It fetches page 1 from
 * the server, parses the data with Gson into ListInfo items and appends them to list, which
 * ListAdapter then draws with badges for the top three rows. Tapping a row opens UserInfoActivity
 * with that user's id. list must be created in onLoadRefreshListFragment before the request's
 * callback adds to it.
 */
package com.priritra.androidadvertsystem.sns.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.MainActivity;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList9;
import com.priritra.androidadvertsystem.model.ListInfo;
import com.priritra.androidadvertsystem.sns.activity.content.UserInfoActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment5;
import com.priritra.androidadvertsystem.sns.impl.VolleyListenerImpl;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TestFragment extends BaseFragment5 implements
		AdapterView.OnItemClickListener {
	/**
	 * Kept so onPullUpToRefresh can end the refresh indicator on the same view.
	 */
	PullToRefreshListView mPullToRefreshListView;
	/**
	 * Filled only by the response in initWebData; items are appended and never cleared.
	 */
	private List<ListInfo> list;
	private ListAdapter mAdapter;
	@Override
	public void onLoadRefreshListFragment(LayoutInflater inflater,
			PullToRefreshListView listView) {
		listView.setOnItemClickListener(this);
		// Created before the request is sent, so the callback always has a list to add to.
		list=new ArrayList<>();
        mAdapter=new ListAdapter();
		this.mPullToRefreshListView = listView;
		TextView tv = new TextView(getActivity());
		tv.setText("dafsdsfasd");

		// This header row shifts the click positions by one, which onItemClick undoes.
		this.mPullToRefreshListView.getRefreshableView().addHeaderView(tv);
	   // BOTH allows pulling from either end; pull-down does nothing and pull-up only ends the
	   // indicator.
	   listView.setMode(PullToRefreshBase.Mode.BOTH);
	   initWebData();
	}
 
	private void initWebData() {
		HttpParams params = new HttpParams();
		// Only page "1" is ever requested.
		params.put("pindex", "1");
		AMRequester.getListRanking(getActivity(), params,
				new VolleyListenerImpl(getBaseActivity()) {
					@Override
					public void onResponseStatus(JSONObject response,
							JSONObject dataJson) {
						// A null dataJson leaves the list and the adapter untouched.
						if (dataJson != null) {
							Gson gson = new Gson();
							// Gson maps dataJson onto DataList9 and takes its datalist; a null
							// datalist adds nothing, but the adapter is still notified.
							List<ListInfo> infos = gson.fromJson(
									dataJson.toString(), DataList9.class)
									.getDatalist();
							if (infos != null) {
								list.addAll(infos);
							}
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// Moves the app to the tab_me tab and pager page 3 through MainActivity's static fields.
		MainActivity.mGroup.check(R.id.tab_me);
		MainActivity.mPager.setCurrentItem(3);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the list's header rows, so they are taken off to index list.
		position -= ((ListView) parent).getHeaderViewsCount();
		// Example: with the one text header, tapping the first data row gives 1 - 1 = 0; tapping
		// the header gives -1 and returns early.
		if (position < 0 || position >= list.size()) {
			return;
		}
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		intent.putExtra("ui_id", list.get(position).getUi_id());
		LogUtils.e("list.get(position).getUi_id()::::"+list.get(position).getUi_id());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Posting defers onRefreshComplete to a later main-thread pass, after this callback has
		// returned.
		BaseApplication.getMainThreadHandler().post(new Runnable() {
			
			@Override
			public void run() {
				mPullToRefreshListView.onRefreshComplete();
				
			}
		});
		
	}

	@Override
	public ListAdapter CreatAdapter() {
		// Replaces mAdapter with a new instance, so mAdapter always refers to the adapter most
		// recently created.
		mAdapter=new ListAdapter();
		return mAdapter;
	}
	
	class Holder {
		ImageView head;
		TextView name;
		TextView level;
		TextView history;
		ImageView rank;
		TextView yesterday;
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 while list has not been created yet.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			Holder holder;
			// A recycled row reuses the Holder stored in its tag; a new row is inflated and gets
			// its Holder set as the tag.
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(getActivity(), R.layout.fragment_list_item,
						null);
				holder = new Holder();
				holder.head = (ImageView) view.findViewById(R.id.list_head_photo);
				holder.rank = (ImageView) view.findViewById(R.id.list_ranking);
				holder.name = (TextView) view.findViewById(R.id.list_name_tv);
				holder.level = (TextView) view.findViewById(R.id.list_level_tv);
				holder.history = (TextView) view.findViewById(R.id.list_histroy_tv);
				view.setTag(holder);
			}
			// Every branch sets the badge's visibility, because a recycled row would otherwise
			// keep the badge from its earlier position; positions 0, 1 and 2 get no1, no2 and no3.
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
			// default_head is shown while the image loads and also if loading fails.
			ImageLoader imageLoader = VolleyTools.getInstance(getActivity()).getImageLoader();
		    ImageLoader.ImageListener listener = ImageLoader
					.getImageListener(holder.head, R.drawable.default_head,
							R.drawable.default_head);
			imageLoader.get(list.get(position).getUi_head(), listener);
			holder.name.setText(list.get(position).getUi_name());
			holder.level.setText(list.get(position).getLevel_name());
			holder.history.setText("历史收益："+list.get(position).getTotal_history());
			return view;
		}

	}
}
