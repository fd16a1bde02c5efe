/*
 * Shows a list of banks fetched from the server and hands the chosen bank back to the calling
 * screen as a result intent. creatView attaches an adapter to an empty list, then starts the
 * request; its response appends the parsed items to that shared list and refreshes the adapter.
 * Tapping a row sets result code 1 with that bank's id and name. The back and left buttons set the
 * same result code with id "0" and an empty name. Each of these paths then closes
 * BankSelectorActivity.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.BankItem;
import com.priritra.androidadvertsystem.model.DataList5;
import com.priritra.androidadvertsystem.sns.activity.content.BankSelectorActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckBankCarActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BankSelectorFragment extends BaseFragment2 {
	/**
	 * Shared by the adapter, which reads it, and the network callback, which fills it; it is still
	 * null until creatView reaches its assignment.
	 */
	private List<BankItem> list;
	private ListView mBankListView;
	private BankAdapter mAdapter;

	@Override
	public View creatView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragmet_friends, null);
		getTitleView().setText("");
		// Leaving without a pick still sets result code 1, but with the id "0" and an empty name.
		getBackView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CheckBankCarActivity.class);
				intent.putExtra("bank_id", "0");
				intent.putExtra("bank_name", "");
				getActivity().setResult(1, intent);
                BaseApplication.finisActivity(BankSelectorActivity.class);

			}
		});
		// Same result as the back button, so both exits behave alike.
		getLeftView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CheckBankCarActivity.class);
				intent.putExtra("bank_id", "0");
				intent.putExtra("bank_name", "");
				getActivity().setResult(1, intent);
                BaseApplication.finisActivity(BankSelectorActivity.class);

			}
		});
		mBankListView = (ListView) view.findViewById(R.id.friends_lv);
		mAdapter = new BankAdapter();
		mBankListView.setAdapter(mAdapter);
		// The adapter is attached before this assignment, which is why getCount treats a null list
		// as zero rows.
		list = new ArrayList<BankItem>();
		// The request must start after the list exists, since the response handler appends to it.
		initWebData();

		return view;
	}

	private void initWebData() {
		HttpParams params = new HttpParams();

		AMRequester.getBankInfo(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e(response.toString());
				// Any status other than 200 is only logged, so the list stays empty.
				if (response.optInt("status") == 200) {
					Gson gson = new Gson();
					JSONObject datalistJson = response.optJSONObject("datalist");
					// "datalist" is read as a JSON object and mapped by Gson onto DataList5, whose
					// own datalist field holds the bank items.
					DataList5 parsed = gson.fromJson(datalistJson.toString(), DataList5.class);
					List<BankItem> datalist = parsed.getDatalist();
					list.addAll(datalist);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(error.toString());
				// After a network error no rows are added; the user can still leave through the
				// back or left button.
				showNetError();
			}
		});

	}

	/**
	 * Rows are selected through each row's own click listener rather than the ListView's item
	 * click, so getItem and getItemId are not used for selection.
	 */
	class BankAdapter extends BaseAdapter {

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
			View view;
			Holder holder;
			// A recycled row already carries its Holder as a tag, which saves repeating the
			// findViewById lookups.
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				holder = new Holder();
				view = View.inflate(getActivity(), R.layout.fragment_bankselector, null);
				holder.icon = (ImageView) view.findViewById(R.id.bank_selector_icon);
				holder.name = (TextView) view.findViewById(R.id.bank_selector_name);
				view.setTag(holder);
			}
			final BankItem item = list.get(position);
			ImageLoader imageLoader = VolleyTools.getInstance(getActivity()).getImageLoader();
			// default_3 serves as both the loading placeholder and the error image.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon, R.drawable.default_3, R.drawable.default_3);

			// A bank with no logo URL starts no image request.
			if (item.getBank_logo() != null) {
				imageLoader.get(item.getBank_logo(), listener);
			}
			holder.name.setText(item.getBank_name());
			// The listener is replaced on every bind, so a recycled row returns the bank at its
			// current position, captured in the final item.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CheckBankCarActivity.class);
					intent.putExtra("bank_id", item.getBank_id());
					intent.putExtra("bank_name", item.getBank_name());
					getActivity().setResult(1, intent);
                    BaseApplication.finisActivity(BankSelectorActivity.class);

				}
			});
			return view;
		}

	}

	class Holder {
		ImageView icon;
		TextView name;
	}
}
