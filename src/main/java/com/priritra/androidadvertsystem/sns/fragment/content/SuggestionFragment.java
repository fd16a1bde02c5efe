/*
 * Shows a chat-style feedback thread. Fetched pages are inserted above the rows already shown, and
 * a message the user sends is appended below once the server accepts it. The first page is loaded
 * right after the views are built, and each pull-down asks for the next page number. The list
 * mlist backs the inner adapter, which draws each row as either a user bubble or an am bubble
 * depending on its friend field. Any click other than send closes the hosting activity.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList10;
import com.priritra.androidadvertsystem.model.SuggestionModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.UIUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.priritra.androidadvertsystem.view.KeyboardListenRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SuggestionFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshScrollView refreshScrollView;
	/**
	 * Page last requested: starts at 1, goes up before each pull-down request, and goes back down
	 * when that request fails.
	 */
	private int mPage = 1;
	private ListView mListView;
	private SuggestionAdapter mAdapter;
	private TextView send;
	private TextView back;
	private ImageButton left;
	private EditText sendContent;
	/**
	 * Rows in display order. It is created at the end of initView, after the adapter is set, which
	 * is why getCount allows null.
	 */
	private List<SuggestionModel> mlist;
	private KeyboardListenRelativeLayout rootview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_suggestion, null);
		initView(view);
		// Must follow initView, because the reply handler writes to mlist and mAdapter.
		initWebData();
		return view;
	}

	@SuppressWarnings("deprecation")
	private void initWebData() {
		// The dialog is dismissed in both callbacks, so it stays up until the server answers.
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("pindex", mPage + "");
		AMRequester.getMsgs(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {

				DialogUtils.dismissPromptDialog();
				JSONObject datalist = response.optJSONObject("datalist");
				Gson gson = new Gson();
				DataList10 datalist10 = datalist == null ? null : gson.fromJson(datalist.toString(), DataList10.class);
				// A response with no datalist object or array adds nothing and leaves the current
				// rows as they are.
				if (datalist10 != null && datalist10.getDatalist() != null) {
					// Inserting at index 0 puts the fetched items above the current rows while
					// keeping their own order. For example, with page 1 showing, a pull-down
					// requests page 2, whose items land at the top with page 1's rows below them.
					mlist.addAll(0, datalist10.getDatalist());
					mAdapter.notifyDataSetChanged();
					UIUtils.setListViewHeightBasedOnChildren(mListView);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// the failed page is asked for again by the next pull-down
				mPage--;
				((BaseActivity) getActivity()).showNetError();
				DialogUtils.dismissPromptDialog();
			}
		});
	}

	private void initView(View view) {
		refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.feedback_pull_refresh_scrollview);
		// Only pull-down is enabled, so the pull-up callback is left empty.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(this);
		mListView = (ListView) view.findViewById(R.id.suggestion_lv);
		send = (TextView) view.findViewById(R.id.suggestion_send_tv);
		back = (TextView) view.findViewById(R.id.suggestion_left_tv);
		left = (ImageButton) view.findViewById(R.id.suggestion_left_ib);
		sendContent = (EditText) view.findViewById(R.id.suggestion_content_et);
		mAdapter = new SuggestionAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		send.setOnClickListener(this);
		back.setOnClickListener(this);
		left.setOnClickListener(this);
		mlist = new ArrayList<SuggestionModel>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switch matches case labels before default whatever their order, so every id except the
		// send button (the back text and the left button) finishes the activity.
		default:
			getActivity().finish();
			break;
		case R.id.suggestion_send_tv:
			DialogUtils.showPromptDialog(getActivity(), "正在发送");
			String content = sendContent.getText().toString().trim();
			// The local copy keeps the raw text and is marked friend "0", which the adapter draws
			// as the user's own bubble. It joins the list only when the reply has status 200.
			final SuggestionModel model = new SuggestionModel();
			model.setContent(content);
			model.setFriend("0");
			model.setSend_time("刚刚");

			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(sendContent.getWindowToken(), 0);
			// The box is cleared before the request, so the text is not put back if sending fails.
			sendContent.setText("");
			// 把中文编译格式化
			try {
				// Only the request gets the URL-encoded text; if encoding throws, the unencoded
				// text is sent instead.
				content = URLEncoder.encode(content, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpParams params = new HttpParams();
			// ui_name carries the phone number from Globally.data.
			params.put("ui_name", Globally.data.getUi_tel());
			params.put("friend", "0");
			params.put("content", content);

			AMRequester.msgsSend(getActivity(), params, new VolleyListener() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.e(response.toString());
					int status = response.optInt("status");

					if (status == 200) {
						ToastUtils.showShortToast(getActivity(), "发送成功");
						mlist.add(model);
						// After the row is appended, the height is recomputed and the adapter set
						// again before scrolling to the new last row.
						mAdapter.notifyDataSetInvalidated();
						UIUtils.setListViewHeightBasedOnChildren(mListView);
						mListView.setAdapter(mAdapter);
						mListView.setSelection(mAdapter.getCount() - 1);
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

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mPage++;
		initWebData();
		// The indicator is closed at once rather than when the reply arrives; the prompt dialog
		// shown by initWebData covers the wait.
		refreshScrollView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	class SuggestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards the time before initView creates mlist.
			return mlist == null ? 0 : mlist.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data; rows are read from mlist by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			Holder holder = null;
			// A recycled row carries its Holder as the view tag, so the findViewById lookups run
			// only once per inflated row.
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(getActivity(), R.layout.fragment_suggestion_item, null);
				holder = new Holder();
				holder.time = (TextView) view.findViewById(R.id.suggest_time);
				holder.am = (RelativeLayout) view.findViewById(R.id.suggest_am);
				holder.am_icon = (ImageView) view.findViewById(R.id.suggest_head_am);
				holder.am_content = (TextView) view.findViewById(R.id.suggest_am_content);
				holder.user = (RelativeLayout) view.findViewById(R.id.suggest_user);
				holder.user_icon = (ImageView) view.findViewById(R.id.suggest_head_user);
				holder.user_content = (TextView) view.findViewById(R.id.suggest_user_content);
				view.setTag(holder);
			}
			holder.time.setText(mlist.get(position).getSend_time());
			if (mlist.get(position).getFriend().equals("0")) {
				LogUtils.e("mlist.get(position).getFriend().equals()");
				holder.user_content.setText(mlist.get(position).getContent());
				// Both containers are set visible or gone on every bind, because a recycled row
				// may last have shown the other side.
				holder.user.setVisibility(View.VISIBLE);
				holder.am.setVisibility(View.GONE);
				ImageLoader loader = VolleyTools.getInstance(getActivity()).getImageLoader();
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.user_icon, R.drawable.default_head,
						R.drawable.default_head);
				// The head image URL comes from the "ui_head" preference. Without one the default
				// picture is set directly; otherwise Volley's ImageLoader fetches it, using
				// default_head as both the placeholder and the error image.
				if (SharedPreferencesUtils.getString(getActivity(), "ui_head", null) == null) {
					holder.user_icon.setImageResource(R.drawable.default_head);
					LogUtils.e("-------------------");
				} else {
					loader.get(SharedPreferencesUtils.getString(getActivity(), "ui_head", null), listener);
					LogUtils.e(SharedPreferencesUtils.getString(getActivity(), "ui_head", null) + "-------------------");

				}
			} else {
				holder.user.setVisibility(View.GONE);
				holder.am_content.setText(mlist.get(position).getContent());
				holder.am.setVisibility(View.VISIBLE);
				// Rows from the other side always use the launcher icon.
				holder.am_icon.setImageResource(R.drawable.ic_launcher);
			}
			return view;
		}
	}

	/**
	 * Holds one row's child views so that getView can reuse them.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(sendContent.getWindowToken(), 0);
		// On an item tap the keyboard is hidden and the list jumps to its end.
		mListView.setSelection(mlist.size());
	}
}
