/*
 * Shows a paged, pull-to-refresh feed of friends' ad activity fetched from the server. It also
 * offers two bottom popups: one to add friends from contacts or by sharing, and a grid of share
 * targets showing the invite code and a QR image. creatView reads the last refresh time from
 * preferences for the header label, then either builds the adapter and loads page 1, or reattaches
 * the kept adapter when the view is rebuilt. Pull-down resets pager to 1 and pull-up increments
 * it; MyListener replaces the list on page 1, appends on later pages, and saves the refresh time.
 * initSharWebData fills url and text, which each share click checks before sending anything.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DeatilsModel;
import com.priritra.androidadvertsystem.model.FriendsItem;
import com.priritra.androidadvertsystem.model.FriendsModel;
import com.priritra.androidadvertsystem.model.UserInfoModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity2;
import com.priritra.androidadvertsystem.sns.activity.content.ContactsActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment3;
import com.priritra.androidadvertsystem.sns.impl.VolleyListenerImpl;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.UIUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.share.ShareSDKUtils;
import com.priritra.androidadvertsystem.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FriendsFragment extends BaseFragment3 {
	private View view;
	private MessengerAdapter mAdapter;
	/**
	 * Static, so every FriendsFragment instance reads and writes one shared list; initData
	 * replaces it with a new empty list, and the rebuilt-view branch of creatView shows whatever
	 * the last load left in it.
	 */
	private static List<FriendsItem> mList;
	private ListView friends_root_lv;
	private ImageView mEmptyIv;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private PopupWindow mPopupWindow;

	/**
	 * shareIcons and shareTitles are parallel arrays of 7 entries. Their order must match positions 0 to 6 in
	 * ShareAdapter's click handler.
	 */
	private int[] shareIcons = { R.drawable.btn_wechat2, R.drawable.btn_wechat, R.drawable.btn_collection, R.drawable.btn_qq,
			R.drawable.btn_qqzone, R.drawable.btn_weibo, R.drawable.btn_massage };
	private String[] shareTitles = { "微信朋友圈", "微信好友", "微信收藏", "QQ好友", "QQ空间", "新浪微博", "短信" };
	private String invitationCode;
	private PopupWindow mPopupWindowGetFriends;
	private TextView mFromContact;
	private TextView mFromShare;
	private TextView mCancel;
	private UserInfoModel mUserInfo;
	private String url;
	private String text;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Page index sent as pindex. It is set to 1 by initWebData and pull-down, raised by pull-up
	 * before the request, and lowered again by a failed or non-200 response when above 1.
	 */
	private int pager;
	/**
	 * Timestamp string used for the refresh label; both substring calls on it need at least 11
	 * characters.
	 */
	private String fromstart;
	/**
	 * Preference key under which each successful page-1 load stores its refresh time.
	 */
	private String FRIENDLAST = "friendslast";
	/**
	 * Stays true until the first status-200 feed response; after that, a rebuilt view reuses
	 * mAdapter and mList instead of requesting the feed again.
	 */
	private boolean isFirstTime = true;

	@Override
	public View creatView(LayoutInflater inflater) {
		getTitleView().setText("好友动态");
		view = inflater.inflate(R.layout.fragmet_friends, null);

		mPullRefreshScrollView = getPullToRefreshScrollView();
		// 获取最后刷新的时间
		if (SharedPreferencesUtils.getString(getActivity(), FRIENDLAST, null) == null) {
			fromstart = DataUtils.getStringDate();
		} else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), FRIENDLAST, null);
		}

		LogUtils.e("-----------------------------------" + fromstart);
		// When getTimeDifference2 returns 1, the label shows the first 11 characters of the stamp;
		// any other value shows "今天" followed by the stamp from index 11 on.
		int difference = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());

		if (difference == 1) {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel("最后刷新时间：" + fromstart.substring(0, 11));
		} else {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
		}

		// BOTH enables pull-down (reload page 1) and pull-up (next page), each handled by this
		// fragment's listener methods below.
		mPullRefreshScrollView.setMode(Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(this);

		setViewIsVisibility(true, false, true);
		friends_root_lv = (ListView) view.findViewById(R.id.friends_lv);
		mEmptyIv = (ImageView) view.findViewById(R.id.friends_empty_iv);
		// Read before initPopupWindow, which puts it into the share popup's code label; falls back
		// to an empty string when nothing is stored.
		invitationCode = SharedPreferencesUtils.getString(getActivity(), "au_invitationcode", "");
		if (isFirstTime) {
			initData();
			initWebData();
		} else {
			// The list view is newly inflated, so the kept adapter must be attached again to show
			// the rows already in mList.
			friends_root_lv.setAdapter(mAdapter);
			// 有关联到scrollview
			UIUtils.setListViewHeightBasedOnChildren(friends_root_lv);
			// The scroll view's measured height is only known after layout, so the empty-image
			// sizing waits for the first global layout; the listener removes itself so it runs
			// once.
			mPullRefreshScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mPullRefreshScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// 测量完成后再设置空视图高度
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
			});

		}

		// Runs on every view build, so url and text are fetched again each time, not only on the
		// first load.
		initSharWebData();

		// Must run after invitationCode is read, since the share popup's label is built from it
		// here.
		initPopupWindow();

		// The right title button goes to onClick, which dims the window and opens the get-friends
		// popup.
		getRightView().setOnClickListener(this);
		return view;
	}

	/**
	 * Builds both popups once per view. Each dismiss listener puts the window alpha back to 1,
	 * undoing the 0.4 dim that onClick sets before showing them.
	 */
	private void initPopupWindow() {

		// 从联系人选择透明对话框
		View friendsMenuView = View.inflate(getActivity(), R.layout.popupwindow_friends, null);

		mFromContact = (TextView) friendsMenuView.findViewById(R.id.popupwindow_friends_from_contact);
		mFromShare = (TextView) friendsMenuView.findViewById(R.id.popupwindow_friends_by_shar);
		mCancel = (TextView) friendsMenuView.findViewById(R.id.popupwindow_friends_cancel);

		mFromContact.setOnClickListener(this);
		mFromShare.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		mPopupWindowGetFriends = new PopupWindow(friendsMenuView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindowGetFriends.setFocusable(true);
		mPopupWindowGetFriends.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindowGetFriends.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
			}
		});
		// 分享框
		View view = View.inflate(getActivity(), R.layout.share_friend_griv, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
			}
		});

		GridView grid = (GridView) view.findViewById(R.id.share_friend_gv);
		Button cancel = (Button) view.findViewById(R.id.share_cancel);
		TextView code = (TextView) view.findViewById(R.id.share_request_code);
		SpannableString spanString = new SpannableString("邀请码:" + invitationCode);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
		// The span covers indices 0 to 4, exactly the four-character "邀请码:" prefix, so only the
		// prefix is black and the code keeps the TextView's own color.
		spanString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		code.setText(spanString);

		ImageView icon = (ImageView) view.findViewById(R.id.share_code);
		// The QR link is the same invite link as url in initSharWebData.
		UIUtils.createQRImage(icon, SharedPreferencesUtils.getString(getActivity(),
				"yq_backurl", "") + "&ui_id=" + Globally.data.getUi_id());

		ShareAdapter shareAdapter = new ShareAdapter();
		grid.setAdapter(shareAdapter);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
	}

	private void initWebData() {
		pager = 1;
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("auid", Globally.data.getAu_id() + "");
		params.put("pindex", pager + "");
		AMRequester.getSnsdynamics(getActivity(), params, new MyListener());
	}

	private void initData() {
		mAdapter = new MessengerAdapter();
		mList = new ArrayList<FriendsItem>();
		friends_root_lv.setAdapter(mAdapter);

	}

	/**
	 * One grid cell per shareIcons entry. getItem and getItemId carry no data, so the click
	 * handler works only from the position stored in each cell's tag.
	 */
	class ShareAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shareIcons.length;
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
			// A new cell is inflated on every call and convertView is not reused. The position is
			// stored as the tag so the shared click handler can tell which target was tapped.
			View view = View.inflate(getActivity(), R.layout.share_friend_item, null);
			ImageView icon = (ImageView) view.findViewById(R.id.share_item_icon);
			TextView title = (TextView) view.findViewById(R.id.share_item_title);
			icon.setImageResource(shareIcons[position]);
			title.setText(shareTitles[position]);
			view.setTag(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					LogUtils.e(url);
					// url and text stay null until initSharWebData's request succeeds; until then
					// a tap only shows the toast and closes the popup.
					if (url == null || text == null) {
						ToastUtils.showShortToast(getActivity(), "数据错误");
						mPopupWindow.dismiss();
					} else {

						if (position == 0) {
							ShareSDKUtils.showShare(getActivity(), WechatMoments.NAME, null, url, text);
						} else if (position == 1) {
							ShareSDKUtils.showShare(getActivity(), Wechat.NAME, null, url, text);
						} else if (position == 2) {
							ShareSDKUtils.showShare(getActivity(), WechatFavorite.NAME, null, url, text);
						} else if (position == 3) {
							ShareSDKUtils.showShare(getActivity(), QQ.NAME, null, url, text);
						} else if (position == 4) {
							ShareSDKUtils.showShare(getActivity(), QZone.NAME, null, url, text);
						} else if (position == 5) {
							// Weibo alone gets the link appended to the text as well as passed as
							// the url argument; the other targets get the text unchanged.
							ShareSDKUtils.showShare(getActivity(), SinaWeibo.NAME, null, url, text + url);
						} else if (position == 6) {
							ShareSDKUtils.showShare(getActivity(), ShortMessage.NAME, null, url, text);
						}
					}
				}
			});
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base3_right_ib:
			LogUtils.e("------------------------------------");
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			// Dimming the activity window to 0.4 before showing is undone by the popup's dismiss
			// listener.
			lp.alpha = 0.4f;
			getActivity().getWindow().setAttributes(lp);
			mPopupWindowGetFriends.showAtLocation(getRightView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.popupwindow_friends_from_contact:
			startActivity(ContactsActivity.class);
			mPopupWindowGetFriends.dismiss();
			break;
		case R.id.popupwindow_friends_by_shar:
			// Dismissing first runs the dismiss listener, which resets alpha to 1; the dim is
			// applied after it so the window stays dimmed while the share popup is open. Swapping
			// the order would leave the share popup over an undimmed window.
			mPopupWindowGetFriends.dismiss();
			WindowManager.LayoutParams lw = getActivity().getWindow().getAttributes();
			lw.alpha = 0.4f;
			getActivity().getWindow().setAttributes(lw);
			mPopupWindow.showAtLocation(friends_root_lv, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.popupwindow_friends_cancel:
			mPopupWindowGetFriends.dismiss();
			break;
		}
	}

	/**
	 * Rows come from the static mList; getCount returns 0 while the list is still null, so the
	 * list view can be bound before any data arrives.
	 */
	class MessengerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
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

			// A recycled row already carries its Holder in the tag, so findViewById runs only for
			// newly inflated rows.
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(getActivity(), R.layout.friends_item, null);
				holder = new Holder();
				holder.headPortrait = (CircleImageView) view.findViewById(R.id.friends_head_iv);
				holder.nick_name = (TextView) view.findViewById(R.id.friends_nick_name_tv);
				holder.time = (TextView) view.findViewById(R.id.friends_time_tv);
				holder.new_comment = (TextView) view.findViewById(R.id.friends_comment_tv);

				holder.urlview = (RelativeLayout) view.findViewById(R.id.friends_ad_rl);
				holder.ad_title = (TextView) view.findViewById(R.id.friends_ad_tv);
				holder.ad_picture = (ImageView) view.findViewById(R.id.friends_ad_iv);
				view.setTag(holder);
			}
			// The ad image shows home_item_bg while loading, for an empty URI and on failure, and
			// is cached in memory only. The head image uses the loader's default options.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_item_bg)
					.showImageForEmptyUri(R.drawable.home_item_bg).showImageOnFail(R.drawable.home_item_bg)
					.resetViewBeforeLoading(false).delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(false)
					.build();
			imageLoader.displayImage(mList.get(position).getSns_img(), holder.ad_picture, options);
			imageLoader.displayImage(mList.get(position).getUi_head(), holder.headPortrait);
			holder.nick_name.setText(mList.get(position).getAu_nickname());
			holder.ad_title.setText(mList.get(position).getSns_name());
			holder.time.setText(mList.get(position).getFor_time());
			// The comment line is hidden only for a null asc_content; an empty string still shows
			// an empty visible line.
			if (mList.get(position).getAsc_content() != null) {
				holder.new_comment.setText(mList.get(position).getAsc_content());
				holder.new_comment.setVisibility(View.VISIBLE);
			} else {
				holder.new_comment.setVisibility(View.GONE);
			}

			// The current row's item is stored on the clickable view because the row is reused for
			// other positions; reading the tag at click time gets the item now shown, not the one
			// bound first.
			holder.urlview.setTag(mList.get(position));

			holder.urlview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FriendsItem item = (FriendsItem) v.getTag();

					// Only comment, id, name and praise are copied into the model passed to the
					// details screen under "ad_info".
					DeatilsModel model = new DeatilsModel();
					model.setSns_comment(item.getSns_comment());
					model.setSns_id(item.getSns_id());
					model.setSns_name(item.getSns_name());
					model.setSns_praise(item.getSns_praise());
					Intent intent;
					// at_id 3 or 4 opens AdDetailsActivity2; every other value opens
					// AdDetailsActivity.
					if (item.getAt_id() == 3 || item.getAt_id() == 4) {
						intent = new Intent(getActivity(), AdDetailsActivity2.class);
					} else {
						intent = new Intent(getActivity(), AdDetailsActivity.class);
					}
					intent.putExtra("ad_info", model);
					startActivity(intent);
				}
			});
			return view;
		}
	}

	/**
	 * Caches a row's child views so a recycled row skips the lookups.
	 */
	private class Holder {

		private RelativeLayout urlview;
		private TextView nick_name;
		private CircleImageView headPortrait;
		private TextView time;
		private TextView desc;
		private TextView new_comment;
		private TextView ad_title;
		private ImageView ad_picture;
	}

	private class MyListener implements VolleyListener {
		@Override
		public void onResponse(JSONObject response) {
			// Both the initial load and pull refreshes end here, so the prompt dialog and refresh
			// spinner are cleared first, whatever the status.
			DialogUtils.dismissPromptDialog();
			mPullRefreshScrollView.onRefreshComplete();
			LogUtils.e("FriendsModel.class:+++++" + response.toString());
			// Any status other than 200 leaves the list and isFirstTime unchanged and takes back a
			// pulled-up page, so the next pull-up asks for it again. The spinner and refresh state
			// have already been cleared above.
			if (200 == response.optInt("status")) {
				isFirstTime = false;
				Gson gson = new Gson();
				// The whole response is parsed; if the model or its data is null, the list, label
				// and empty image are all left as they were.
				FriendsModel model = gson.fromJson(response.toString(), FriendsModel.class);
				if (model != null && model.getData() != null) {
					// On page 1 the stored time and label are updated and the list is cleared, so
					// a pull-down after three loaded pages leaves only the new page 1 rows.
					if (pager == 1) {
						fromstart = DataUtils.getStringDate();
						mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
						// 保存最后刷新时间
						SharedPreferencesUtils.put(getActivity(), FRIENDLAST, fromstart);
						mList.clear();
					}

					// On later pages rows are appended, e.g. pager 2 adds its rows after page 1's.
					// The list's height is then recomputed so the enclosing scroll view can show
					// every row.
					mList.addAll(model.getData());
					mAdapter.notifyDataSetChanged();
					// 有关联到scrollview
					UIUtils.setListViewHeightBasedOnChildren(friends_root_lv);

					// Unlike creatView, this branch reads the scroll view's measured height
					// immediately instead of waiting for a layout pass; the empty image is shown
					// only when no rows are left at all.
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
			} else if (pager > 1) {
				pager--;
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			DialogUtils.dismissPromptDialog();
			mPullRefreshScrollView.onRefreshComplete();
			// the failed page is asked for again by the next pull-up
			if (pager > 1) {
				pager--;
			}
			LogUtils.e("onErrorResponse" + error.toString());
			showNetError();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 下拉刷新
		pager = 1;
		HttpParams params = new HttpParams();
		params.put("auid", Globally.data.getAu_id() + "");
		params.put("pindex", pager + "");
		AMRequester.getSnsdynamics(getActivity(), params, new MyListener());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 上拉加载更多
		pager++;
		HttpParams params = new HttpParams();
		params.put("auid", Globally.data.getAu_id() + "");
		params.put("pindex", pager + "");
		AMRequester.getSnsdynamics(getActivity(), params, new MyListener());
	}

	private void initSharWebData() {
		// Fetches the user's info to build the share link and share text.
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("userid", Globally.data.getUi_id());
		AMRequester.getUserInfo(getActivity(), params, new VolleyListenerImpl(getBaseActivity()) {

			@Override
			public void onResponseStatus(JSONObject data, JSONObject datalist) {
				Gson gson = new Gson();
				mUserInfo = gson.fromJson(data.toString(), UserInfoModel.class);

				// The link combines the stored yq_backurl with this user's ui_id, matching the QR
				// image built in initPopupWindow; text comes from the response's yq_content field.
				url = SharedPreferencesUtils.getString(getActivity(), "yq_backurl", "") + "&ui_id="
						+ Globally.data.getUi_id();
				text = datalist.optString("yq_content");
			}

			@Override
			public void onError() {
				// On failure url and text stay as they were, so a share tap still hits
				// ShareAdapter's null check.
				getBaseActivity().showNetError();
			}
		});
	}
}
