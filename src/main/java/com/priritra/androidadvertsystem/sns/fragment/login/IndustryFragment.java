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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Two-level job picker. The left list shows top-level industries, whose parent id is "1". The
 * right list shows the children of the selected left entry. Picking a child returns it with result
 * code 1.
 */
public class IndustryFragment extends BaseFragment2 {

	
	private ListView mListView1 ;
	private ListView mListView2 ;
	private IndustryAdapter1 mAdapter1;
	private IndustryAdapter2 mAdapter2;
	private List<IndustryModel2> mList1;
	private List<IndustryModel2> mList2;
	/**
	 * Holds the full flat response. mList1 and mList2 are filtered subsets of it, and the click
	 * handler rebuilds mList2 from it.
	 */
	private List<IndustryModel2> list;
	
	/**
	 * These are the positions highlighted in gray in each list, and both start at the first row.
	 */
	private int curritem1 = 0;
	private int curritem2 = 0;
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
		params.put("phone", SharedPreferencesUtils.getString(getActivity(), "phone", ""));
		AMRequester.getIndustry(getActivity(), params, new VolleyListenerImpl(getBaseActivity()) {
			
			@Override
			public void onResponseStatus(JSONObject data, JSONObject datalist) {
				if (datalist != null) {
					Gson gson = new Gson();
					list = gson.fromJson(datalist.toString(),
							DataList12.class).getDatalist();
					if (list!= null) {
						// top-level industries have parent id "1"
						for (IndustryModel2 model : list) {
							if (model.getIdt_pid().equals("1")) {
								mList1.add(model);
							}
						}
						// sub-industries of the first top-level entry
						for (IndustryModel2 model : list) {
							// With no top-level entry there are no sub-industries to show.
							if (!mList1.isEmpty() && model.getIdt_pid().equals(mList1.get(0).getIdt_id())) {
								mList2.add(model);
							}
						}
						LogUtils.e(mList1.size()+mList1.toString()+(mList1.isEmpty() ? "" : mList1.get(0)));
						LogUtils.e(mList2.size()+mList2.toString()+(mList2.isEmpty() ? "" : mList2.get(0)));
						mAdapter1.notifyDataSetChanged();
						mAdapter2.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	private void initView(View view) {
		mListView1 = (ListView) view.findViewById(R.id.industry_root);
		mListView2 = (ListView) view.findViewById(R.id.industry_details);
		mAdapter1 = new IndustryAdapter1();
		mAdapter2 = new IndustryAdapter2();
		
		// Both lists are created here, before initWebData is called, because the response handler
		// adds to them.
		mList1 = new ArrayList<IndustryModel2>();
		mList2 = new ArrayList<IndustryModel2>();
		
		mListView1.setAdapter(mAdapter1);
		mListView2.setAdapter(mAdapter2);
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Selecting a left entry moves its highlight and rebuilds mList2 from the full
				// list. Only children whose parent id matches the chosen entry's id are kept.
				curritem1 = position;
				mAdapter1.notifyDataSetChanged();
				mList2.clear();
				// list is non-null here, because mList1 gets rows only after list has been loaded.
				for (IndustryModel2 model2 : list) {
					if (model2.getIdt_pid().equals(mList1.get(position).getIdt_id())) {
						mList2.add(model2);
					}
				}
				mAdapter2.notifyDataSetChanged();
			}
			
		});
		
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				curritem2 = position;
				mAdapter2.notifyDataSetChanged();
				Intent intent = new Intent();
				// The cast picks the Serializable overload of putExtra. It throws
				// ClassCastException unless IndustryModel2 implements Serializable.
				intent.putExtra(IndustryFragment.class.getSimpleName(), (Serializable)mList2.get(position));
				getActivity().setResult(1, intent);
				getActivity().finish();
			}
			
		});
	}

	class IndustryAdapter1 extends BaseAdapter{

		@Override
		public int getCount() {
			return mList1 == null ? 0 : mList1.size();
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
			tv.setText(mList1.get(position).getIdt_name());
			if (position == curritem1) {
				view.setBackgroundResource(R.color.gray);
			}else {
				view.setBackgroundResource(R.color.white);
			}
			return view;
		}
		
	}
	
	class IndustryAdapter2 extends BaseAdapter{

		@Override
		public int getCount() {
			return mList2 == null ? 0 : mList2.size();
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
			tv.setText(mList2.get(position).getIdt_name());
			if (position == curritem2) {
				view.setBackgroundResource(R.color.gray);
			}else {
				view.setBackgroundResource(R.color.white);
			}
			return view;
		}
		
	}
}
