/*
 * Two-column industry picker: the left list holds top-level entries and the right list holds the
 * children of the selected one, both filtered from one flat server response. creatView sets up
 * empty lists and adapters through initView before initWebData runs, so the response only appends
 * into them and notifies both adapters. A left click moves the highlight and refills the right
 * list, and a right click returns that entry to the calling activity and finishes it.
 * mRootSelected and mSubSelected are the highlighted positions, and the adapters read them on
 * every getView.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList12;
import com.priritra.androidadvertsystem.model.IndustryModel2;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.impl.VolleyListenerImpl;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndustryFragment extends BaseFragment2 {

	
	private ListView mRootListView ;
	private ListView mSubListView ;
	private RootAdapter mRootAdapter;
	private SubAdapter mSubAdapter;
	private List<IndustryModel2> mRootList;
	private List<IndustryModel2> mSubList;
	/**
	 * Holds the full flat response. mRootList and mSubList are filtered subsets of it, and the click
	 * handler rebuilds mSubList from it.
	 */
	private List<IndustryModel2> mIndustries;
	
	/**
	 * Both highlighted positions start at 0, so the first entry of each column is highlighted
	 * before any click.
	 */
	private int mRootSelected = 0;
	private int mSubSelected = 0;
	private Map<String, List<String>> mp = new HashMap<String, List<String>>();
	
	@Override
	public View creatView(LayoutInflater inflater) {
		getTitleView().setText("选择职业");
		View view = inflater.inflate(R.layout.fragment_industry, null);
		
		initView(view);
		
		initWebData();
		
		return view;
	}

	private void initWebData(){
		HttpParams params = new HttpParams();
		params.put("pid", "1");
		// Sends pid "1" and the stored phone number, which is empty when none is saved.
		params.put("phone", SharedPreferencesUtils.getString(getActivity(), "phone", ""));
		AMRequester.getIndustry(getActivity(), params, new VolleyListenerImpl(getBaseActivity()) {
			
			@Override
			public void onResponseStatus(JSONObject data, JSONObject datalist) {
				if (datalist != null) {
					Gson gson = new Gson();
					mIndustries = gson.fromJson(datalist.toString(),
							DataList12.class).getDatalist();
					if (mIndustries!= null) {
						// top-level industries have parent id "1"
						for (IndustryModel2 model : mIndustries) {
							if (model.getIdt_pid().equals("1")) {
								mRootList.add(model);
							}
						}
						// sub-industries of the first top-level entry
						for (IndustryModel2 model : mIndustries) {
							// With no top-level entry there are no sub-industries to show.
							if (!mRootList.isEmpty() && model.getIdt_pid().equals(mRootList.get(0).getIdt_id())) {
								// For example, if the first top-level entry has idt_id "7", every
								// entry whose idt_pid is "7" is shown on the right.
								mSubList.add(model);
							}
						}
						LogUtils.e(mRootList.size()+mRootList.toString()+(mRootList.isEmpty() ? "" : mRootList.get(0)));
						LogUtils.e(mSubList.size()+mSubList.toString()+(mSubList.isEmpty() ? "" : mSubList.get(0)));
						mRootAdapter.notifyDataSetChanged();
						mSubAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	private void initView(View view) {
		mRootListView = (ListView) view.findViewById(R.id.industry_root);
		mSubListView = (ListView) view.findViewById(R.id.industry_details);
		mRootAdapter = new RootAdapter();
		mSubAdapter = new SubAdapter();
		
		// The lists are created here, before the request is sent, so the response handler can add
		// to them and getCount starts at 0.
		mRootList = new ArrayList<IndustryModel2>();
		mSubList = new ArrayList<IndustryModel2>();
		
		mRootListView.setAdapter(mRootAdapter);
		mSubListView.setAdapter(mSubAdapter);
		mRootListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Selecting a left entry moves its highlight and rebuilds mSubList from the full
				// list. Only children whose parent id matches the chosen entry's id are kept.
				mRootSelected = position;
				mRootAdapter.notifyDataSetChanged();
				mSubList.clear();
				// mIndustries is non-null here, because mRootList gets rows only after mIndustries has been loaded.
				for (IndustryModel2 model : mIndustries) {
					// The position comes from the left list, whose rows match mRootList one to
					// one.
					if (model.getIdt_pid().equals(mRootList.get(position).getIdt_id())) {
						mSubList.add(model);
					}
				}
				mSubAdapter.notifyDataSetChanged();
			}
			
		});
		
		mSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The tapped entry is highlighted before the activity finishes.
				mSubSelected = position;
				mSubAdapter.notifyDataSetChanged();
				Intent intent = new Intent();
				// The chosen IndustryModel2 is returned under the key "IndustryFragment" with
				// result code 1, unlike CircleFragment's code 0.
				intent.putExtra(IndustryFragment.class.getSimpleName(), mSubList.get(position));
				getActivity().setResult(1, intent);
				getActivity().finish();
			}
			
		});
	}

	/**
	 * The left column shows each top-level name, painting the row at mRootSelected gray and every
	 * other row white; a new row is inflated on each call, so convertView is not reused.
	 */
	class RootAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mRootList == null ? 0 : mRootList.size();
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
			LinearLayout view = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_industry_item, null);
			TextView tv = (TextView) view.findViewById(R.id.industry_tv);
			tv.setText(mRootList.get(position).getIdt_name());
			if (position == mRootSelected) {
				view.setBackgroundResource(R.color.gray);
			}else {
				view.setBackgroundResource(R.color.white);
			}
			return view;
		}
		
	}
	
	/**
	 * The right column uses the same layout and highlighting as RootAdapter, driven by mSubList
	 * and mSubSelected.
	 */
	class SubAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mSubList == null ? 0 : mSubList.size();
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
			LinearLayout view = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_industry_item, null);
			TextView tv = (TextView) view.findViewById(R.id.industry_tv);
			tv.setText(mSubList.get(position).getIdt_name());
			if (position == mSubSelected) {
				view.setBackgroundResource(R.color.gray);
			}else {
				view.setBackgroundResource(R.color.white);
			}
			return view;
		}
		
	}
}
