/*
 * Shows the list of system messages. creatView sets the title bar and builds the list with its
 * adapter and an empty-state image. It then calls initWebData, which loads page 1 with ant_id "7"
 * through AMRequester.getSystemInfo. A status-200 response is mapped with Gson to SystemInfoModel;
 * its data either replaces mList and refreshes InfoAdapter or, when absent or empty, brings up a
 * toast and the empty image. Tapping a row opens UserInstructionsActivity with that message's
 * title and content.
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
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.SystemInfoItem;
import com.priritra.androidadvertsystem.model.SystemInfoModel;
import com.priritra.androidadvertsystem.sns.activity.content.UserInstructionsActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.fragment.login.RegistDetailsFragment2;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息
 * 
 */
public class SystemInfoFragment extends BaseFragment2 {
	private ListView mInfoList;
	/**
	 * Backing list for InfoAdapter, created in creatView before the adapter is attached.
	 */
	private List<SystemInfoItem> mList;
	private InfoAdapter mInfoAdapter;
	/**
	 * Shown when a successful load returns no messages and hidden when it returns some.
	 */
	private ImageView mEmptyIv;

	@Override
	public View creatView(LayoutInflater inflater) {
		getTitleView().setText("系统消息");
		getBackView().setText("我");
		View view = inflater.inflate(R.layout.fragment_system_info_layout, null);

		/*** init  views **/
		mList = new ArrayList<SystemInfoItem>();
		mInfoList = (ListView) view.findViewById(R.id.system_info_lv);
		mEmptyIv = (ImageView) view.findViewById(R.id.system_info_empty);
		mInfoAdapter = new InfoAdapter();
		mInfoList.setAdapter(mInfoAdapter);
		
		// Runs after the adapter is attached, because the response writes into mList and notifies
		// mInfoAdapter.
		initWebData();
		return view;
	}
	
	private void initWebData(){
		
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		// Always page 1; no further pages are requested.
		params.put("pindex", "1");
		params.put("ant_id", "7");

		AMRequester.getSystemInfo(getActivity(), params, new VolleyListener() {
			
			@Override
			public void onResponse(JSONObject response) {
				DialogUtils.dismissPromptDialog();
				LogUtils.d(response.toString());
				// Any non-200 status is ignored once the dialog is closed, leaving the list
				// unchanged.
				if (response.optInt("status") == 200) {
					Gson gson = new Gson();
					// The whole response, not a sub-object, is mapped, so SystemInfoModel reads
					// its data field from the top level.
					SystemInfoModel infoModel = gson.fromJson(response.toString(), SystemInfoModel.class);
					List<SystemInfoItem> data = infoModel.data;
					//判断集合有没有数据
					if (data == null || data.size() == 0 ) {   
							ToastUtils.showShortToast(getActivity(), "暂无系统信息");
						mEmptyIv.setVisibility(View.VISIBLE);
					}else {
						/*** on  succes **/
						mEmptyIv.setVisibility(View.GONE);
						// Clearing before adding replaces the previous contents, so repeated loads
						// do not duplicate rows.
						mList.clear();
						mList.addAll(data);
						mInfoAdapter.notifyDataSetChanged();
						LogUtils.d("size:"+mList.size());
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissPromptDialog();
				showNetError();
			}
		});
	}
	
	
	public class InfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when mList is null or empty.
			return mList != null && mList.size() > 0 ? mList.size() : 0;
		}

		@Override
		public Object getItem(final int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			Holder holder = null;
			// Inflates the row and caches a Holder in its tag on first use; recycled rows reuse
			// that Holder.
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
			holder.system_time.setText("点击查看   "+mList.get(position).news_addtime);
			// A new listener is set on every bind, so a recycled row opens the message at its
			// current position, not the one it first showed.
			holder.systemInfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				//接收字符串进行传递
						Intent info =new Intent(getActivity(), UserInstructionsActivity.class);
						// Passes this class's simple name as the value under a key made from
						// RegistDetailsFragment2's simple name, next to the message content and
						// title.
						info.putExtra(RegistDetailsFragment2.class.getSimpleName(), SystemInfoFragment.class.getSimpleName());
						info.putExtra("news_content", mList.get(position).news_content);
						info.putExtra("news_title",mList.get(position).news_title);
						startActivity(info);
				}
			});
			return convertView;
		}

	}

	/**
	 * Cached views of one row, looked up once when the row is inflated.
	 */
	public class Holder {
		private TextView system_title;
		private TextView system_desc;
		private TextView system_time;
		private LinearLayout systemInfo;
	}
}
