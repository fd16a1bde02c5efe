/*
 * Shows two paged, pull-to-refresh lists of relation records, one per tab of a LazyViewPager, plus
 * a top advert image that opens a share popup. loadChilderView builds the views, binds one
 * RelationListAdapter per list (state 1 reads mSonData, state 2 reads mGroundSonData), then fires
 * both list requests and a user info request. Each list response is parsed with Gson; page 1
 * replaces that list and its claimable total, and later pages append. The claim-all button and the
 * per-row claim button each send a request and reload page 1 on success. The share popup uses url,
 * text and invitationCode, which the user info response fills in.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AdvertModel;
import com.priritra.androidadvertsystem.model.RelationItmeModel;
import com.priritra.androidadvertsystem.model.RelationModel;
import com.priritra.androidadvertsystem.model.UserInfoModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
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
import com.priritra.androidadvertsystem.view.LazyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 师徒关系页面
 */
public class RelationFragment extends BaseFragment {

	/** 顶部广告栏 */
	private ImageView mTopImg;
	/** 徒儿按钮 */
	private TextView mSonBt;
	/** 徒孙按钮 */
	private TextView mGroundSonBt;
	/** 徒儿背景条 */
	private View mSonLine;
	/** 徒孙背景条 */
	private View mGroundSonLine;
	/** ViewPager */
	private LazyViewPager mPager;
	/** ViewPager数据集 */
	private List<View> mPagerData;
	/** 徒儿ListView */
	private PullToRefreshListView mSonListView;
	/** 徒孙ListView */
	private PullToRefreshListView mGroundSonListView;
	/** 徒儿空界面图片 */
	private ImageView mSonEmptyIv;
	/** 徒孙空界面图片 */
	private ImageView mGroundSonEmptyIv;
	/** 徒孙ListView数据适配器 */
	private RelationListAdapter mGroundSonAdapter;
	/** 徒儿ListView数据适配器 */
	private RelationListAdapter mSonAdapter;
	/** 徒儿ListView数据集 */
	private List<RelationItmeModel> mSonData;
	/** 徒孙ListView数据集 */
	private List<RelationItmeModel> mGroundSonData;
	/** 弹出View */
	private PopupWindow mPopupWindow;

	/** 用户信息实体 */
	private UserInfoModel mUserInfo;
	/** 图片处理*/
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 徒儿数据实体 */
	private RelationModel mSonRelationModel;
	/** 徒孙数据实体 */
	private RelationModel mGroundSonRelationModel;
	/** 存储徒儿进入页面的时间key值 */
	private String RELATIONSONLAST = "relationsonlast";
	/** 存储徒孙进入页面的时间key值 */
	private String RELATIONGROUDSONLAST = "relationgroudsonlast";
	/** 存储徒儿进入页面的时间 */
	private String sonFromstart;
	/** 存储徒孙进入页面的时间 */
	private String groundSonFromstart;
	/** 当前徒儿列表页 */
	private int sonPindex = 1;
	/** 当前徒孙列表页 */
	private int groundSonPindex = 1;
	/** 徒儿界面收益总额 */
	private float mSonSumMoney;
	/** 徒孙界面收益总额 */
	private float mGroundSonSumMoney;
	/** 分享图片 */
	private int[] shareIcons = { R.drawable.btn_wechat2, R.drawable.btn_wechat, R.drawable.btn_collection, R.drawable.btn_qq,
			R.drawable.btn_qqzone, R.drawable.btn_weibo, R.drawable.btn_massage };
	/** 标题*/
	private String[] shareTitles = { "微信朋友圈", "微信好友", "微信收藏", "QQ好友", "QQ空间", "新浪微博", "短信" };

	/** 分享内容URL */
	private String url;
	/** 分享内容*/
	private String text;
	/** 邀请码 */
	private TextView code;
	/** 邀请码 */
	private String invitationCode;

	/**
	 * Order matters here: initView must run before initData, because initData binds adapters to
	 * list views that initView looks up. Both must finish before initWebData, whose responses
	 * write into the lists and adapters that initData creates. The prompt dialog shown here is
	 * dismissed by whichever list response or list error arrives first.
	 */
	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout llContent) {
		View view = inflater.inflate(R.layout.fragment_relation_layout_new, null);
		// 设置顶部栏的显示
		setViewIsVisibility(true, false, false);
		getTitleView().setText("师徒关系");
		getRightView().setVisibility(View.GONE);
		initView(view);
		DialogUtils.showPromptDialog(getActivity());
		initData();
		initWebData();
		initSharWebData();
		llContent.addView(view);
	}

	/**
	 * Each resume switches back to the first tab, the son list.
	 */
	@Override
	public void onResume() {
		mPager.setCurrentItem(0);
		super.onResume();
	}

	/**
	 * The two adapters share one class; the constructor argument picks the list they read, 1 for
	 * mSonData and 2 for mGroundSonData. The lists are created first because getCount dereferences
	 * them as soon as the list view asks for rows.
	 */
	private void initData() {
		mSonData = new ArrayList<RelationItmeModel>();
		mGroundSonData = new ArrayList<RelationItmeModel>();
		mSonAdapter = new RelationListAdapter(1);
		mGroundSonAdapter = new RelationListAdapter(2);
		mSonListView.setAdapter(mSonAdapter);
		mGroundSonListView.setAdapter(mGroundSonAdapter);
	}

	/**初始化控件*/
	private void initView(View view) {
		mTopImg = (ImageView) view.findViewById(R.id.relation_top_iv);
		mSonBt = (TextView) view.findViewById(R.id.relation_tv_son);
		mGroundSonBt = (TextView) view.findViewById(R.id.relation_tv_groundson);
		mSonLine = view.findViewById(R.id.relation_view_son);
		mGroundSonLine = view.findViewById(R.id.relation_view_groundson);
		mPager = (LazyViewPager) view.findViewById(R.id.relation_vp);
		// Both pages inflate the same layout, so each page's list and empty image are looked up
		// inside its own inflated root, not through the fragment view.
		View sonList = View.inflate(getActivity(), R.layout.relation_son_listview, null);
		View groundSonList = View.inflate(getActivity(), R.layout.relation_son_listview, null);
		initTopImg();
		// initPullListView needs both list views assigned, so these lookups must stay above it.
		mSonListView = (PullToRefreshListView) sonList.findViewById(R.id.relation_son_pager_list);
		mGroundSonListView = (PullToRefreshListView) groundSonList.findViewById(R.id.relation_son_pager_list);
		mSonEmptyIv = (ImageView) sonList.findViewById(R.id.relation_son_pager_empty);
		mGroundSonEmptyIv = (ImageView) groundSonList.findViewById(R.id.relation_son_pager_empty);
		initPullListView();
		// mPagerData has to be filled before the adapter is set, because ViewPagerAdapter.getCount
		// reads its size.
		mPagerData = new ArrayList<View>();
		mPagerData.add(sonList);
		mPagerData.add(groundSonList);
		PagerAdapter pagerAdapter = new ViewPagerAdapter();
		mPager.setAdapter(pagerAdapter);
		mSonBt.setOnClickListener(this);
		mGroundSonBt.setOnClickListener(this);
		mPager.setCurrentItem(0, true);
	}

	/** 初始化ListView */
	private void initPullListView() {
		// 设置徒儿的 刷新事件
		mSonListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			// Pulling down restarts at page 1, and that response clears the list. Pulling up asks
			// for the next page, which is appended.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				sonPindex = 1;
				getSonWebData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				sonPindex++;
				getSonWebData();
			}
		});

		// 设置徒孙的 刷新事件
		mGroundSonListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				groundSonPindex = 1;
				getGroundSonWebData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				groundSonPindex++;
				getGroundSonWebData();
			}
		});

		// The last refresh time of each list is kept in SharedPreferences under its own key. The
		// first time through, the current date string is stored; after that, the stored value is
		// reused until a page 1 response overwrites it.
		if (SharedPreferencesUtils.getString(getActivity(), RELATIONSONLAST, null) == null) {
			sonFromstart = DataUtils.getStringDate();
			SharedPreferencesUtils.put(getActivity(), RELATIONSONLAST, sonFromstart);
		} else {
			sonFromstart = SharedPreferencesUtils.getString(getActivity(), RELATIONSONLAST, null);
		}

		if (SharedPreferencesUtils.getString(getActivity(), RELATIONGROUDSONLAST, null) == null) {
			groundSonFromstart = DataUtils.getStringDate();
			SharedPreferencesUtils.put(getActivity(), RELATIONGROUDSONLAST, groundSonFromstart);
		} else {
			groundSonFromstart = SharedPreferencesUtils.getString(getActivity(), RELATIONGROUDSONLAST, null);
		}


		LogUtils.e("-----------------------------------"+sonFromstart);

		// The label depends on the helper's result. Exactly 1 shows the first 11 characters of the
		// stored string; any other value shows 今天 followed by the characters from index 11 onward.
		int sonDifference = DataUtils.getTimeDifference2(sonFromstart, DataUtils.getStringDate());

		if (sonDifference == 1) {
			mSonListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：" + sonFromstart.substring(0, 11));
		} else {
			mSonListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + sonFromstart.substring(11));
		}

		int groundSonDifference = DataUtils.getTimeDifference2(groundSonFromstart, DataUtils.getStringDate());

		if (groundSonDifference == 1) {
			mGroundSonListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：" + groundSonFromstart.substring(0, 11));
		} else {
			mGroundSonListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + groundSonFromstart.substring(11));
		}

		// Mode.BOTH turns on both gestures, pull-down refresh and pull-up load-more, handled by
		// the listeners above.
		mSonListView.setMode(Mode.BOTH);
		mGroundSonListView.setMode(Mode.BOTH);
	}

	/**初始化顶部广告栏*/
	private void initTopImg() {
		// Asks for the advert with posit_id 3. Only the image loading and the click handler live
		// in this method; tapping the image is routed to onClick, which opens the share popup.
		HttpParams params = new HttpParams();
		params.put("posit_id", "3");
		AMRequester.getAdvert(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.d(response.toString());
				if (response.optInt("status") == 200) {

					Gson gson = new Gson();
					AdvertModel advertModel = gson
							.fromJson(response.toString(), AdvertModel.class);
					// Only a status 200 response with a non-empty advert list is used, and only
					// the first advert's image is shown.
					if (advertModel != null) {
						if (advertModel.getDatalist() != null && !advertModel.getDatalist().getAdvert().isEmpty()) {
							String imgPath = advertModel.getDatalist()
									.getAdvert().get(0).getAdvt_imgurl();
							// The same placeholder drawable covers loading, an empty URL and a
							// failed load. The image is cached in memory and on disk and starts
							// after a 10 ms delay.
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageOnLoading(
											R.drawable.default_list_item_image)
									.showImageForEmptyUri(
											R.drawable.default_list_item_image)
									.showImageOnFail(
											R.drawable.default_list_item_image)
									.resetViewBeforeLoading(false)
									.delayBeforeLoading(10).cacheInMemory(true)
									.cacheOnDisk(true).build();

							imageLoader.displayImage(imgPath, mTopImg,
									options);
						}
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(error.toString());
				showNetError();
			}
		});
		mTopImg.setOnClickListener(this);
	}

	/**数据请求*/
	private void initWebData() {
		// Both page counters are reset so that both responses take the page 1 path: clear the
		// list, record the refresh time and set the claimable total.
		sonPindex = 1;
		groundSonPindex = 1;
		getSonWebData();
		getGroundSonWebData();
	}

	/**请求徒儿数据*/
	private void getSonWebData() {
		// The page number is read when the request is built. If a second pull changes sonPindex
		// before this response arrives, the response is handled with the new value.
		HttpParams params = new HttpParams();
		params.put("pindex", sonPindex + "");
		params.put("au_id", Globally.data.getAu_id() + "");
		// gettype 1 selects the son list. The ground-son request sends 2, matching adapter state
		// 2.
		params.put("gettype", "1");
		AMRequester.getRelationList(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				// onRefreshComplete is posted to the main thread handler, so the pull-to-refresh
				// header is reset on the UI thread.
				BaseApplication.getMainThreadHandler().post(new Runnable() {

					@Override
					public void run() {
						mSonListView.onRefreshComplete();

					}
				});
				DialogUtils.dismissPromptDialog();
				LogUtils.d(response.toString());
				Gson gson = new Gson();
				// mSonRelationModel is kept after parsing because the claim-all button later reads
				// its datalist.isReceive flag.
				mSonRelationModel = gson.fromJson(response.toString(), RelationModel.class);
				List<RelationItmeModel> data = mSonRelationModel.data;
				// A page 1 response replaces the list: it stamps a new refresh time in the label
				// and in preferences, clears the old rows and takes the claimable total from this
				// response. Later pages only append, and keep the total from page 1.
				if (sonPindex == 1) {
					sonFromstart = DataUtils.getStringDate();
					mSonListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间:今天" + sonFromstart.substring(11));
					SharedPreferencesUtils.put(getActivity(), RELATIONSONLAST, sonFromstart);
					mSonData.clear();
					mSonSumMoney = mSonRelationModel.datalist.sumAllMoney;
				}
				mSonData.addAll(data);
				mSonAdapter.notifyDataSetChanged();
				// The empty image shows only when the merged list has no rows. This matches
				// getCount, which returns 0 rows for an empty list.
				if (mSonData.size() == 0) {
					mSonEmptyIv.setVisibility(View.VISIBLE);
				} else {
					mSonEmptyIv.setVisibility(View.GONE);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Rolling back the page is what lets the next pull-up retry the same page. For
				// example, pulling up from page 3 makes it 4; if that fails, the counter returns
				// to 3. Page 1 is never decremented.
				mSonListView.onRefreshComplete();
				// a failed pull-up is taken back, so the next pull-up asks for the same page
				if (sonPindex > 1) {
					sonPindex--;
				}
				DialogUtils.dismissPromptDialog();
				LogUtils.e(error.toString());
				showNetError();
			}
		});
	}

	/**请求徒孙数据*/
	private void getGroundSonWebData() {
		HttpParams params = new HttpParams();
		params.put("pindex", groundSonPindex + "");
		params.put("au_id", Globally.data.getAu_id() + "");
		params.put("gettype", "2");
		AMRequester.getRelationList(getActivity(), params, new VolleyListener() {

			// Mirrors the son response handler, using the ground-son list, model, adapter, page
			// counter and preference key.
			@Override
			public void onResponse(JSONObject response) {
				BaseApplication.getMainThreadHandler().post(new Runnable() {
					@Override
					public void run() {
						mGroundSonListView.onRefreshComplete();
					}
				});
				DialogUtils.dismissPromptDialog();
				LogUtils.d(response.toString());
				Gson gson = new Gson();
				mGroundSonRelationModel = gson.fromJson(response.toString(), RelationModel.class);
				List<RelationItmeModel> data = mGroundSonRelationModel.data;
				if (groundSonPindex == 1) {
					groundSonFromstart = DataUtils.getStringDate();
					mGroundSonListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间:今天" + groundSonFromstart.substring(11));
					SharedPreferencesUtils.put(getActivity(), RELATIONGROUDSONLAST, groundSonFromstart);
					mGroundSonData.clear();
					mGroundSonSumMoney = mGroundSonRelationModel.datalist.sumAllMoney;
				}
				mGroundSonData.addAll(data);
				mGroundSonAdapter.notifyDataSetChanged();
				if(mGroundSonData.size() == 0){
					mGroundSonEmptyIv.setVisibility(View.VISIBLE);
				}else{
					mGroundSonEmptyIv.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				mGroundSonListView.onRefreshComplete();
				if (groundSonPindex > 1) {
					groundSonPindex--;
				}
				DialogUtils.dismissPromptDialog();
				LogUtils.e(error.toString());
				showNetError();
			}
		});
	}

	/**
	 * super.onClick runs first, so clicks the base fragment handles still reach it before the ids
	 * handled here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Choosing a tab turns its label and underline red, greys out the other tab's label and
		// underline, and moves the pager to that tab's page.
		case R.id.relation_tv_son:
			mSonBt.setTextColor(getResources().getColor(R.color.red));
			mGroundSonBt.setTextColor(getResources().getColor(
					R.color.horizontal_divide));
			mSonLine.setBackgroundColor(getResources()
					.getColor(R.color.red));
			mGroundSonLine.setBackgroundColor(getResources().getColor(
					R.color.horizontal_divide));
			mPager.setCurrentItem(0, true);
			break;
		case R.id.relation_tv_groundson:
			mSonBt.setTextColor(getResources().getColor(
					R.color.horizontal_divide));
			mGroundSonBt.setTextColor(getResources().getColor(R.color.red));
			mSonLine.setBackgroundColor(getResources().getColor(
					R.color.horizontal_divide));
			mGroundSonLine
					.setBackgroundColor(getResources().getColor(R.color.red));
			mPager.setCurrentItem(1, true);
			break;

		case R.id.relation_top_iv:
			// The popup is rebuilt on every tap, so each time it shows it reads the current
			// invitationCode and the stored invite URL.
			initPopupWindow();
			mPopupWindow.showAtLocation(mTopImg, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	/** 初始化底部弹出的分享窗口 */
	private void initPopupWindow() {
		View view = View.inflate(getActivity(), R.layout.share_friend_griv,
				null);
		// The popup is focusable and has a transparent background drawable, so tapping outside it
		// or pressing back can dismiss it.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		GridView grid = (GridView) view.findViewById(R.id.share_friend_gv);
		Button cancel = (Button) view.findViewById(R.id.share_cancel);
		code = (TextView) view.findViewById(R.id.share_request_code);
		SpannableString spanString = new SpannableString("邀请码:"+invitationCode);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
		// The span covers characters 0 to 4, the four characters of the 邀请码: prefix, and colours
		// only that prefix black.
		spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		code.setText(spanString);
		ImageView icon = (ImageView) view.findViewById(R.id.share_code);
		// The QR code encodes the same string the share handler later gets in url: the stored
		// yq_backurl value plus &ui_id= and the user id.
		String inviteUrl = SharedPreferencesUtils.getString(getActivity(), "yq_backurl", "")+"&ui_id="+Globally.data.getUi_id();
		UIUtils.createQRImage(icon, inviteUrl);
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

	/**初始化分享数据*/
	private void initSharWebData() {
		// Runs at the same time as the two list requests. It fills url, text and invitationCode,
		// which the share grid checks before sharing.
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("userid", Globally.data.getUi_id());
		AMRequester.getUserInfo(getActivity(), params,
				new VolleyListenerImpl(getBaseActivity()) {
					@Override
					public void onResponseStatus(JSONObject data,
							JSONObject datalist) {
						Gson gson = new Gson();
						mUserInfo = gson.fromJson(data.toString(),
								UserInfoModel.class);
						url = SharedPreferencesUtils.getString(getActivity(),
								"yq_backurl", "")+"&ui_id="+Globally.data.getUi_id();
						// optString returns an empty string, not null, when yq_content is missing.
						// So after a successful response the share handler's null check on text
						// passes.
						text = datalist.optString("yq_content");
						invitationCode = mUserInfo.getAu_invitationcode();
					}

					@Override
					public void onError() {
						getBaseActivity().showNetError();
					}
				});

	}

	/**徒儿 徒孙 ListView适配器*/
	class RelationListAdapter extends BaseAdapter {
		/**
		 * mData is not set in the constructor. getCount assigns it each time from the fragment's
		 * current list for this adapter's state, and getView and getItem use whatever getCount
		 * last bound.
		 */
		private List<RelationItmeModel> mData;
		private int mState;

		public RelationListAdapter(int state) {
			mState = state;
		}

		@Override
		public int getCount() {
			if (mState == 1) {
				mData = mSonData;
			} else {
				mData = mGroundSonData;
			}
			// A non-empty list gets one extra row at position 0 for the total and claim-all
			// button. For example, 3 records give 4 rows: row 0 is the header, and rows 1 to 3
			// show mData entries 0 to 2. An empty list gives no rows at all, header included.
			return mData.size() == 0 ? 0 : (mData.size() + 1);
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			// The header row is inflated fresh each time and never gets a tag. That is why the
			// item branch below tests getTag before reusing a convertView.
			if (position == 0) {
				view = View.inflate(getActivity(),
						R.layout.relation_item_onekey, null);
				TextView tv = (TextView) view
						.findViewById(R.id.relation_item_onekey_tv);
				final Button bt = (Button) view
						.findViewById(R.id.relation_item_onekey_reward_iv);
				// The claim-all button is active only when this tab's total from its last page 1
				// response is non-zero. A zero total shows the grey drawable and disables it.
				if (mState == 1) {
					tv.setText("可领总收益 : " + mSonSumMoney);
					if (mSonSumMoney != 0) {
						bt.setBackgroundResource(R.drawable.relation_bt_bg_onekey_sel);
						bt.setTextColor(getResources().getColor(R.color.white));
						bt.setClickable(true);
					} else {
						bt.setBackgroundResource(R.drawable.relation_bt_bg_onekey_nor);
						bt.setTextColor(getResources().getColor(R.color.white));
						bt.setClickable(false);
					}
				} else {
					tv.setText("可领总收益 : " + mGroundSonSumMoney);
					if (mGroundSonSumMoney != 0) {
						bt.setBackgroundResource(R.drawable.relation_bt_bg_onekey_sel);
						bt.setTextColor(getResources().getColor(R.color.white));
						bt.setClickable(true);
					} else {
						bt.setBackgroundResource(R.drawable.relation_bt_bg_onekey_nor);
						bt.setTextColor(getResources().getColor(R.color.white));
						bt.setClickable(false);
					}
				}

				bt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtils.d("一键领取");
						// The button is disabled before any request goes out, so repeated taps
						// cannot send a second claim.
						bt.setClickable(false);
						bt.setBackgroundResource(R.drawable.relation_bt_bg_onekey_nor);
						bt.setTextColor(getResources().getColor(R.color.white));
						// isReceive comes from the model of this tab's most recent response. When
						// it is false, no request is sent.
						boolean isReceive = false;
						if (mState == 1) {
							isReceive = mSonRelationModel.datalist.isReceive;
						} else {
							isReceive = mGroundSonRelationModel.datalist.isReceive;
						}
						if (isReceive) {
							DialogUtils.showPromptDialog(getActivity());
							HttpParams params = new HttpParams();
							params.put("au_id", Globally.data.getAu_id() + "");
							if (mState == 1) {
								params.put("gettype", "1");
							} else {
								params.put("gettype", "2");
							}
							AMRequester.batchReceiving(getActivity(), params,
									new VolleyListener() {
										@Override
										public void onResponse(JSONObject response) {
											// A successful claim-all reloads page 1 of the same
											// tab. That replaces the rows and total, and dismisses
											// the prompt dialog shown above.
											if (mState == 1) {
												sonPindex = 1;
												getSonWebData();
											} else {
												groundSonPindex = 1;
												getGroundSonWebData();
											}

											LogUtils.d("一键领取:"
													+ response.toString());
										}

										@Override
										public void onErrorResponse(
												VolleyError error) {
											LogUtils.d("一键领取失败:"
													+ error.toString());
											// A failed claim-all turns the button back on and
											// dismisses the prompt dialog, so the user can retry.
											bt.setClickable(true);
											bt.setBackgroundResource(R.drawable.relation_bt_bg_onekey_sel);
											bt.setTextColor(getResources()
													.getColor(R.color.white));
											DialogUtils.dismissPromptDialog();
										}
									});
						}
					}
				});
			} else {
				Holder holder;
				// A convertView is reused only if it carries a Holder tag. Header views have no
				// tag and are inflated again instead of being reused as item rows.
				if (convertView == null || convertView.getTag() == null) {
					view = View.inflate(getActivity(),
							R.layout.fragment_relation_item, null);
					holder = new Holder();
					holder.head = (ImageView) view
							.findViewById(R.id.relation_head_photo);
					holder.name = (TextView) view
							.findViewById(R.id.relation_name_tv);
					holder.level = (TextView) view
							.findViewById(R.id.relation_level_tv);
					holder.time = (TextView) view
							.findViewById(R.id.relation_offer_time_tv);
					holder.nearly = (TextView) view
							.findViewById(R.id.relation_nearly_offer_tv);
					holder.getReward = (Button) view
							.findViewById(R.id.relation_get_reward_iv);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (Holder) view.getTag();
				}
				// Data rows are offset by one because of the header, so list position p shows
				// mData entry p - 1.
				imageLoader.displayImage(mData.get(position - 1).ui_head,
						holder.head);
				holder.name.setText(mData.get(position - 1).au_nickname);
				// A null au_class leaves the level text unchanged. Values 1 to 5 map to the five
				// labels below, any other number sets no text, and a non-numeric string makes
				// Integer.parseInt throw NumberFormatException.
				if (mData.get(position - 1).au_class != null) {
					switch (Integer.parseInt(mData.get(position - 1).au_class)) {
					case 1:
						holder.level.setText("一斗");
						break;
					case 2:
						holder.level.setText("二斗");
						break;
					case 3:
						holder.level.setText("三斗");
						break;
					case 4:
						holder.level.setText("四斗");
						break;
					case 5:
						holder.level.setText("五斗");
						break;
					}
				}
				holder.time.setText("贡献时间：" + mData.get(position - 1).ass_time);
				// State 1 shows and tests sumpmoney, while state 2 uses sumgmoney. The same field
				// decides below whether the row's claim button is active.
				if (mState == 1) {
					holder.nearly.setText("贡献金额："
							+ mData.get(position - 1).sumpmoney);
				} else {
					holder.nearly.setText("贡献金额："
							+ mData.get(position - 1).sumgmoney);
				}

				if (mState == 1) {
					if (mData.get(position - 1).sumpmoney != 0) {
						holder.getReward
								.setBackgroundResource(R.drawable.relation_bt_bg_sel);
						holder.getReward.setTextColor(getResources()
								.getColor(R.color.red));
						holder.getReward.setClickable(true);
					} else {
						holder.getReward
								.setBackgroundResource(R.drawable.relation_bt_bg_nor);
						holder.getReward.setTextColor(getResources()
								.getColor(R.color.horizontal_divide));
						holder.getReward.setClickable(false);
					}
				} else {
					if (mData.get(position - 1).sumgmoney != 0) {
						holder.getReward
								.setBackgroundResource(R.drawable.relation_bt_bg_sel);
						holder.getReward.setTextColor(getResources()
								.getColor(R.color.red));
						holder.getReward.setClickable(true);
					} else {
						holder.getReward
								.setBackgroundResource(R.drawable.relation_bt_bg_nor);
						holder.getReward.setTextColor(getResources()
								.getColor(R.color.horizontal_divide));
						holder.getReward.setClickable(false);
					}
				}
				// The holder and ass_id are copied into final locals so the click listener refers
				// to this row's button and record id.
				final Holder rowHolder = holder;
				final String assId = mData.get(position - 1).ass_id;
				holder.getReward.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button is greyed and disabled right away, then the amount is checked
						// again at click time before anything is sent.
						rowHolder.getReward.setClickable(false);
						rowHolder.getReward
								.setBackgroundResource(R.drawable.relation_bt_bg_nor);
						rowHolder.getReward.setTextColor(getResources()
								.getColor(R.color.horizontal_divide));
						boolean isClickable = false;
						if (mState == 1) {
							if (mData.get(position - 1).sumpmoney != 0) {
								isClickable = true;
							}
						} else {
							if (mData.get(position - 1).sumgmoney != 0) {
								isClickable = true;
							}
						}

						if (isClickable) {
							HttpParams params = new HttpParams();
							params.put("ass_id", assId);
							params.put("au_id", Globally.data.getAu_id() + "");
							if (mState == 1) {
								params.put("gettype", "1");
							} else {
								params.put("gettype", "2");
							}
							AMRequester.getSubsidyMoney(getActivity(), params,
									new VolleyListener() {
										@Override
										public void onResponse(JSONObject response) {
											int status = response
													.optInt("status");
											LogUtils.d(response.toString());
											// Only status 200 reloads page 1 of this tab. Any
											// other status restores the red, clickable button so
											// the claim can be retried.
											if (status == 200) {
												if (mState == 1) {
													sonPindex = 1;
													getSonWebData();
												} else {
													groundSonPindex = 1;
													getGroundSonWebData();
												}
											} else {
												rowHolder.getReward
														.setBackgroundResource(R.drawable.relation_bt_bg_sel);
												rowHolder.getReward
														.setTextColor(getResources()
																.getColor(
																		R.color.red));
												rowHolder.getReward
														.setClickable(true);
											}
										}

										@Override
										public void onErrorResponse(
												VolleyError error) {
											// Only a network error is reported here; no button
											// state is restored in this branch.
											LogUtils.e(error.toString());
											showNetError();
										}
									});
						}
					}
				});
			}
			return view;
		}

	}

	/**
	 * Caches one item row's child views so a recycled row skips the findViewById lookups.
	 */
	class Holder {
		ImageView head;
		TextView name;
		TextView level;
		TextView time;
		TextView nearly;
		Button getReward;
	}

	/**
	 * Both pages come from mPagerData and are added to and removed from the container as the same
	 * two View objects. isViewFromObject can therefore compare by identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPagerData != null ? mPagerData.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same stored view is returned for a position each time, so the page keeps its
			// list and its scroll state.
			View view = mPagerData.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	
	/**分享适配器*/
	class ShareAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The grid size follows shareIcons, and shareTitles must have at least as many entries.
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

		/**
		 * Each cell shows shareIcons[position] and shareTitles[position] and stores position as
		 * its tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getActivity(), R.layout.share_friend_item,
					null);
			ImageView icon = (ImageView) view.findViewById(R.id.share_item_icon);
			TextView title = (TextView) view.findViewById(R.id.share_item_title);
			icon.setImageResource(shareIcons[position]);
			title.setText(shareTitles[position]);
			view.setTag(position);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is read back from the tag of the clicked view.
					int position = (Integer) v.getTag();
					// Nothing is shared until initSharWebData has set both url and text. Either
					// way the popup is dismissed, and the failure path also shows a short toast.
					if (url != null && text != null) {
						// Position i must match index i in both shareIcons and shareTitles. The argument order
						// passed to showShare differs per platform and is kept as each branch has
						// it.
						if (position == 0) {
							ShareSDKUtils.showShare(getActivity(), WechatMoments.NAME, text, url, null);
						}else if(position == 1){
							ShareSDKUtils.showShare(getActivity(), Wechat.NAME, null,url, text);
						}else if(position == 2){
							ShareSDKUtils.showShare(getActivity(), WechatFavorite.NAME, null,url, text);
						}else if(position == 3){
							ShareSDKUtils.showShare(getActivity(), QQ.NAME, null,url, text);
						}else if(position == 4){
							ShareSDKUtils.showShare(getActivity(), QZone.NAME, null,url, text);
						}else if(position == 5){
							// For Sina Weibo the last argument is the text with the URL appended,
							// instead of the text alone.
							ShareSDKUtils.showShare(getActivity(), SinaWeibo.NAME, null,url, text+url);
						}else if(position == 6){
							ShareSDKUtils.showShare(getActivity(), ShortMessage.NAME,null, url, text);
						}
						mPopupWindow.dismiss();
					} else {
						ToastUtils.showShortToast(getActivity(), "数据错误");
						mPopupWindow.dismiss();
					}
				}
			});
			return view;
		}
	}

}
