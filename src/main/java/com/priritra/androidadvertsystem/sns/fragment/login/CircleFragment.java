/*
 * Lets the user pick a circle from a server list and returns the choice to the calling activity.
 * creatView wires CircleAdapter and the click listener before requesting data, so the list reads
 * as empty until the response fills list and invalidates the adapter. onItemClick then passes the
 * chosen CircleModel back and finishes the activity.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.CircleModel;
import com.priritra.androidadvertsystem.model.DataList11;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.impl.VolleyListenerImpl;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import java.util.List;

import org.json.JSONObject;

public class CircleFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private CircleAdapter mAdapter;
	private List<CircleModel> list;
	
	@Override
	public View creatView(LayoutInflater inflater) {
		getTitleView().setText("选择圈子");
		View view = inflater.inflate(R.layout.public_top_listview, null);
		mListView = (ListView) view.findViewById(R.id.public_top_lv);

		mAdapter = new CircleAdapter();
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
		
		initWebData();

		return view;
	}

	private void initWebData() {
		HttpParams params = new HttpParams();
		// The request sends pid "1" and the saved phone number, or an empty string when none is
		// stored.
		params.put("pid", "1");
		params.put("phone", SharedPreferencesUtils.getString(getActivity(), "phone", ""));
		AMRequester.getCircle(getActivity(), params, 
				new VolleyListenerImpl(getBaseActivity()) {
					
					@Override
					public void onResponseStatus(JSONObject data, JSONObject datalist) {
						if (datalist != null) {
							Gson gson = new Gson();
							// The whole list is replaced rather than appended to, and the adapter
							// is invalidated so the ListView rebuilds its rows.
							list = gson.fromJson(datalist.toString(),DataList11.class).getDatalist();
							mAdapter.notifyDataSetInvalidated();
						}
					}
					
					@Override
					public void onError() {
						
					}
		});
		
	}

	class CircleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			// Each call inflates a new row and ignores convertView.
			View view = View.inflate(getActivity(), R.layout.fragment_industry_item, null);
			TextView tv = (TextView) view.findViewById(R.id.industry_tv);
			tv.setText(list.get(position).getCircle_name());
			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent();
		// The result goes under the key "CircleFragment" with result code 0, while
		// IndustryFragment uses code 1 and its own class name as the key.
		intent.putExtra(CircleFragment.class.getSimpleName(),list.get(position));
		getActivity().setResult(0, intent);
		LogUtils.e(position+"position");
		getActivity().finish();
	}

}
