/*
 * Shows a two-sided feedback conversation between the user and the service, loaded page by page
 * and extended by the messages the user sends. initView wires the pull-to-refresh list, the send
 * and back controls and an empty message list. initWebData then asks AMRequester.getMsgs for page
 * mPage and inserts each returned page in front of mlist. A pull-down raises mPage and loads
 * again, so later pages appear above the rows already shown. Sending posts the text through
 * AMRequester.msgsSend and, on success, appends a local copy to the end of mlist. The time of the
 * last successful load is kept in shared preferences and shown as the list's pull-down label.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList10;
import com.priritra.androidadvertsystem.model.SuggestionModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.priritra.androidadvertsystem.view.KeyboardListenRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh, click and row-click listener, so all three are handled by
 * methods below and registered in initView.
 */
public class SuggestionFragment2 extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView back;
	private ImageButton left;
	private TextView send;
	private ListView mListView;
	private KeyboardListenRelativeLayout rootview;
	private PullToRefreshListView mPullToRefreshListView;
	private List<SuggestionModel> mlist;
	private SuggestionAdapter mAdapter;
	private EditText sendContent;
	/**
	 * 1-based page number sent as "pindex"; each pull-down raises it before its request, and only
	 * a failed request lowers it again.
	 */
	private int mPage = 1;
	/**
	 * Timestamp string of the last successful load, from DataUtils.getStringDate; the labels use
	 * either its first 11 characters or everything after them.
	 */
	private String fromstart;
	/**
	 * Shared-preferences key under which fromstart is kept across visits to this screen.
	 */
	private String SUGGESTIONLAST = "suggestionlast";
	

	/**
	 * Row views for both sides of the conversation; getView makes exactly one of the user and am
	 * groups visible per row.
	 */
	class Holder {
		TextView time;
		RelativeLayout am;
		ImageView am_icon;
		TextView am_content;
		RelativeLayout user;
		ImageView user_icon;
		TextView user_content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_suggestion2, null);

		initView(view);

		// Must follow initView, because the response callback uses the list view, mlist and
		// mAdapter that initView creates.
		initWebData();
		return view;
	}

	private void initWebData() {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("pindex", mPage + "");
		AMRequester.getMsgs(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e(response.toString());
				DialogUtils.dismissPromptDialog();

				// Posted to the main-thread handler, so the refresh indicator is closed after this
				// callback returns rather than inside it.
				BaseApplication.getMainThreadHandler().post(new Runnable() {

					@Override
					public void run() {
						mPullToRefreshListView.onRefreshComplete();
					}
				});

				// Only status 200 counts as success; any other status shows the server's message
				// and leaves mPage where the pull-down put it.
				if (response.optInt("status") == 200) {
					// The refresh time becomes now, is shown with the "today" prefix and is saved,
					// so the next visit's label starts from it.
					fromstart = DataUtils.getStringDate();

					mPullToRefreshListView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
					SharedPreferencesUtils.put(getActivity(), SUGGESTIONLAST, fromstart);
					// A 200 response without datalist changes nothing else, so the rows and the
					// scroll position stay as they were.
					JSONObject datalist = response.optJSONObject("datalist");
					if (datalist != null) {
						Gson gson = new Gson();
						DataList10 datalist10 = gson.fromJson(
								datalist.toString(), DataList10.class);
						if (datalist10 != null
								&& datalist10.getDatalist() != null) {
							// older messages go in front of the ones already shown
							mlist.addAll(0, datalist10.getDatalist());
						}
						// Called even when the page carried no messages, in which case it redraws
						// the same rows.
						mAdapter.notifyDataSetChanged();
						BaseApplication.getMainThreadHandler().post(
								new Runnable() {

									@Override
									public void run() {
										// Posted so it runs after the new count is laid out; the
										// first page jumps to the last, newest row, and an older page
										// pulled in on top stays in view at the top.
										mPullToRefreshListView.getRefreshableView().setSelection(mPage == 1 ? mAdapter
												.getCount() - 1 : 0);
									}
								});

					}
				} else {
					ToastUtils.showShortToast(getActivity(),
							response.optString("message"));
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(error.toString());
				// Called directly here, unlike the success path, which posts it.
				mPullToRefreshListView.onRefreshComplete();
				// the failed page is asked for again by the next pull-down
				mPage--;
				((BaseActivity) getActivity()).showNetError();
				DialogUtils.dismissPromptDialog();
			}
		});

	}

	/**
	 * Builds the label, list and controls; mlist is created last, which the adapter tolerates
	 * because getCount returns 0 while mlist is null.
	 */
	private void initView(View view) {

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.feedback2_pull_refresh_scrollview);
		
		// On the first visit nothing is stored, so the label starts from the current time; later
		// visits reuse the saved refresh time.
		if (SharedPreferencesUtils.getString(getActivity(), SUGGESTIONLAST, null) == null) {
			fromstart = DataUtils.getStringDate();
		} else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), SUGGESTIONLAST, null);
		}
		LogUtils.e("-----------------------------------"+fromstart);
		// A result of exactly 1 switches the label to the stored time's first 11 characters; any
		// other value shows "today" plus the rest of the string.
		int difference = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		
		if (difference == 1) {
			mPullToRefreshListView.getLoadingLayoutProxy(true, false)
			.setLastUpdatedLabel("最后刷新时间：" + fromstart.substring(0,11));
		} else {
			mPullToRefreshListView.getLoadingLayoutProxy(true, false)
			.setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
		}
		
		
		// Only pull-down is enabled, so onPullUpToRefresh is never triggered.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
		send = (TextView) view.findViewById(R.id.suggestion2_send_tv);
		back = (TextView) view.findViewById(R.id.suggestion2_left_tv);
		left = (ImageButton) view.findViewById(R.id.suggestion2_left_ib);
		sendContent = (EditText) view.findViewById(R.id.suggestion2_content_et);
		mAdapter = new SuggestionAdapter();
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnItemClickListener(this);

		send.setOnClickListener(this);
		back.setOnClickListener(this);
		left.setOnClickListener(this);
		mlist = new ArrayList<SuggestionModel>();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.suggestion2_send_tv:
			// The progress dialog opens before validation, so the empty-text branch must dismiss
			// it itself before leaving.
			DialogUtils.showPromptDialog(getActivity(), "正在发送");
			final String content = sendContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showShortToast(getActivity(), "内容不能为空");
				DialogUtils.dismissPromptDialog();
				break;
			}
			// Local copy of the outgoing message: friend "0" makes getView draw it on the user
			// side, and its time reads "just now".
			final SuggestionModel model = new SuggestionModel();
			model.setContent(content);
			model.setFriend("0");
			model.setSend_time("刚刚");

			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					sendContent.getWindowToken(), 0);
			// The box is cleared as soon as the request starts, so the typed text is not kept if
			// the send fails.
			sendContent.setText("");

			String encodedContent = content;
			try {
				// UTF-8 is a charset every Java platform supports, so the catch is not expected to
				// run; if it did, the raw text would be sent.
				encodedContent = URLEncoder.encode(content, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpParams params = new HttpParams();
			// Globally.data must already be set, since its getUi_tel value is sent as the sender
			// name.
			params.put("ui_name", Globally.data.getUi_tel());
			params.put("friend", "0");
			params.put("content", encodedContent);
			
			AMRequester.msgsSend(getActivity(), params, new VolleyListener() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.e(response.toString());
					// Only on status 200 is the message appended to the end of mlist and the list
					// scrolled to it; other statuses close the dialog without a notice.
					if (response.optInt("status") == 200) {
						ToastUtils.showShortToast(getActivity(), "发送成功");

						mlist.add(model);
						mAdapter.notifyDataSetInvalidated();
						
						BaseApplication.getMainThreadHandler().post(
								new Runnable() {

									@Override
									public void run() {
										// Posted so the selection is applied after the list has
										// taken in the added row.
										mPullToRefreshListView.getRefreshableView().setSelection(mlist.size() - 1);
									}
								});
						
					}
					DialogUtils.dismissPromptDialog();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.e(error.toString());
					((BaseActivity) getActivity()).showNetError();
					DialogUtils.dismissPromptDialog();
				}
			});

			break;
		case R.id.suggestion2_left_tv:
			getActivity().finish();
			break;
		// Only three views are registered with this listener, so this branch is the left image
		// button, which also closes the activity.
		default:
			getActivity().finish();
			break;
		}
	}

	class SuggestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// mlist is null until initView finishes, so the count falls back to 0.
			return mlist == null ? 0 : mlist.size();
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
			Holder holder;
			View view;
			// Reuses a recycled row view and the Holder cached in its tag; otherwise inflates a
			// row and stores a new Holder in its tag.
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(getActivity(),
						R.layout.fragment_suggestion_item, null);
				holder = new Holder();

				holder.time = (TextView) view.findViewById(R.id.suggest_time);
				holder.am = (RelativeLayout) view.findViewById(R.id.suggest_am);
				holder.am_icon = (ImageView) view
						.findViewById(R.id.suggest_head_am);
				holder.am_content = (TextView) view
						.findViewById(R.id.suggest_am_content);
				holder.user = (RelativeLayout) view
						.findViewById(R.id.suggest_user);
				holder.user_icon = (ImageView) view
						.findViewById(R.id.suggest_head_user);
				holder.user_content = (TextView) view
						.findViewById(R.id.suggest_user_content);
				view.setTag(holder);
			}

			holder.time.setText(mlist.get(position).getSend_time());
			// friend "0" marks a message sent by the user
			if (mlist.get(position).getFriend().equals("0")) {
				holder.user_content
						.setText(mlist.get(position).getContent());
				holder.user.setVisibility(View.VISIBLE);
				holder.am.setVisibility(View.GONE);
				// The avatar comes from the "ui_head" preference through Volley's ImageLoader,
				// with default_head as both the loading and the error image.
				ImageLoader loader = VolleyTools.getInstance(getActivity())
						.getImageLoader();
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(
						holder.user_icon, R.drawable.default_head,
						R.drawable.default_head);
				LogUtils.e("---------1"+SharedPreferencesUtils.getString(getActivity(), "ui_head", ""));
				// A stored value of the text "null" skips the request and shows default_head
				// directly.
				if (SharedPreferencesUtils.getString(getActivity(), "ui_head", "").equals("null")) {
					holder.user_icon.setImageResource(R.drawable.default_head);
				}else {
					loader.get(SharedPreferencesUtils.getString(getActivity(),"ui_head", "http://www.baidu"), listener);
				}
			} else {
				// Any other friend value is drawn on the service side with the app launcher icon.
				holder.user.setVisibility(View.GONE);
				holder.am_content.setText(mlist.get(position).getContent());
				holder.am.setVisibility(View.VISIBLE);
				holder.am_icon.setImageResource(R.drawable.ic_launcher);
			}
			return view;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; a failed request takes it back, an empty response does not.
		mPage++;
		initWebData();
	}

	/**
	 * Left empty: with PULL_FROM_START set in initView, pull-up never fires.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * Tapping any row only hides the soft keyboard opened for the input box.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				sendContent.getWindowToken(), 0);
	}
}
