/*
 * Shows two paged, pull-to-refresh lists of relation records, a top advert image and a share
 * popup. The two lists are requested with gettype 1 and gettype 2. loadChilderView runs initView,
 * which builds the pager and both list views, then initData, which attaches adapters to those list
 * views. It then calls initWebData for page 1 of each list and initSharWebData, whose two async
 * responses fill the invite fields read later by initPopupWindow. Each list keeps its own page
 * number and last-refresh timestamp, and the timestamp is persisted in SharedPreferences so the
 * pull header label survives restarts. List responses only clear or append to the backing lists in
 * place; the adapters re-read those same list objects on every getCount.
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AdvertModel;
import com.priritra.androidadvertsystem.model.DataList13;
import com.priritra.androidadvertsystem.model.RelationModel;
import com.priritra.androidadvertsystem.model.UserInfoModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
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
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.priritra.androidadvertsystem.utils.share.ShareSDKUtils;
import com.priritra.androidadvertsystem.view.LazyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that also acts as the click listener for the two tab labels and the top image,
 * dispatched by view id in onClick.
 */
public class RelationFragmentNew extends BaseFragment {
	private TextView mSonBt;
	private TextView mGroundSonBt;
	private View mSonLine;
	private View mGroundSonLine;
	private LazyViewPager mPager;
	private List<View> mPagerData;
	private PullToRefreshListView mSonListView;
	private PullToRefreshListView mGroundSonListView;
	private RelationListAdapter mSonAdapter;
	private RelationListAdapter mGroundSonAdapter;
	private List<RelationModel> mSonData;
	private List<RelationModel> mGroundSonData;

	/**
	 * SharedPreferences keys under which each list's last successful page-1 refresh time is saved
	 * and reloaded in initPullListView.
	 */
	private String RELATIONSONLAST = "relationsonlast";
	private String RELATIONGROUDSONLAST = "relationgroudsonlast";
	/**
	 * One-based page numbers sent as "pindex". A reset to 1 makes the next successful response
	 * replace the list instead of appending.
	 */
	private int sonPindex = 1;
	private int groundSonPindex = 1;

	/**
	 * Timestamps from DataUtils.getStringDate. The label code splits them at index 11: the first
	 * 11 characters are shown for an older refresh, and the remainder is shown after "今天" for one
	 * made today.
	 */
	private String sonFromstart;
	private String groundSonFromstart;
	private ImageView mTopImg;
	private ImageLoader mLoader;
	private PopupWindow mPopupWindow;
	/**
	 * Counts successful responses from the two requests started by initSharWebData and is reset to
	 * 0 when it starts. Once both arrive it reaches 2, and later loadChilderView calls on the same
	 * fragment instance skip the refetch.
	 */
	private int isFirstTime = 0;
	private UserInfoModel mUserInfo;
	private TextView code;
	/**
	 * url, text and invitationCode are all set together by the user-info response. The share click
	 * handler refuses to share while url or text is still null.
	 */
	private String url;
	private String text;
	private String invitationCode;
	private TextView mYqInfo;
	private String yqgz;
	/**
	 * Invite prompt title from the index-details response, shown at the top of the share popup.
	 */
	private String yqInfo;
	/**
	 * shareIcons and shareTitles are parallel arrays, and the share click handler maps
	 * positions 0 to 6 in this same order. Reordering one means reordering the other and the
	 * handler's branches. ShareAdapter takes its count from shareIcons.length.
	 */
	private int[] shareIcons = new int[] { R.drawable.btn_wechat2,
			R.drawable.btn_wechat, R.drawable.btn_collection,
			R.drawable.btn_qq, R.drawable.btn_qqzone, R.drawable.btn_weibo,
			R.drawable.btn_massage, };
	private String[] shareTitles = new String[] { "微信朋友圈", "微信好友", "微信收藏", "QQ好友",
			"QQ空间", "新浪微博", "短信" };

	/**
	 * Order matters: initView must run before initData, because initData sets adapters on the list
	 * views that initView looks up. The prompt dialog shown here is dismissed by the first list's
	 * response or error.
	 */
	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		View view = inflater.inflate(R.layout.fragment_relation_layout_new,
				null);
		setViewIsVisibility(true, false, false);
		getTitleView().setText("师徒关系");
		getRightView().setVisibility(View.GONE);
		initView(view);
		DialogUtils.showPromptDialog(getActivity());// progress
		initData();
		initWebData();
		if (isFirstTime < 2) {
			initSharWebData();
		}
		rootBase.addView(view);
	}

	@Override
	public void onResume() {
		// Every resume returns the pager to the first list.
		mPager.setCurrentItem(0);
		super.onResume();
	}

	/**
	 * Adapter state 1 binds to mSonData and state 2 to mGroundSonData. Because getCount re-reads
	 * these fields, they must stay the same list objects and only be cleared or appended to.
	 */
	private void initData() {
		mSonData = new ArrayList<RelationModel>();
		mGroundSonData = new ArrayList<RelationModel>();
		mSonAdapter = new RelationListAdapter(1);
		mGroundSonAdapter = new RelationListAdapter(2);
		mSonListView.setAdapter(mSonAdapter);
		mGroundSonListView.setAdapter(mGroundSonAdapter);
	}

	private void initView(View view) {
		mTopImg = (ImageView) view.findViewById(R.id.relation_top_iv);
		mSonBt = (TextView) view.findViewById(R.id.relation_tv_son);
		mGroundSonBt = (TextView) view.findViewById(R.id.relation_tv_groundson);
		mSonLine = view.findViewById(R.id.relation_view_son);
		mGroundSonLine = view.findViewById(R.id.relation_view_groundson);
		mPager = (LazyViewPager) view.findViewById(R.id.relation_vp);
		// Both pages inflate the same layout, so the shared list id is looked up inside each
		// inflated root separately.
		View sonList = View.inflate(getActivity(),
				R.layout.relation_son_listview, null);
		View groundSonList = View.inflate(getActivity(),
				R.layout.relation_son_listview, null);
		// Needs only mTopImg, so it can run before the list views are found. initPullListView
		// below needs both list views and must come after them.
		initTopImg();
		mSonListView = (PullToRefreshListView) sonList
				.findViewById(R.id.relation_son_pager_list);
		mGroundSonListView = (PullToRefreshListView) groundSonList
				.findViewById(R.id.relation_son_pager_list);
		initPullListView();
		mPagerData = new ArrayList<View>();
		mPagerData.add(sonList);
		mPagerData.add(groundSonList);
		PagerAdapter pagerAdapter = new ViewPagerAdapter();
		mPager.setAdapter(pagerAdapter);
		// 点击事件
		mSonBt.setOnClickListener(this);
		mGroundSonBt.setOnClickListener(this);

		mPager.setCurrentItem(0,true);
	}

	private void initPullListView() {
		// 加载数据
		mSonListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Going back to page 1 makes the response clear the list, restamp the
						// refresh time and save it.
						sonPindex = 1;
						getSonWebData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number goes up before the request; a failed request takes it
						// back, so the next pull-up asks for the same page again.
						sonPindex = sonPindex + 1;
						getSonWebData();
					}
				});
		mGroundSonListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						groundSonPindex = 1;
						getGroundSonWebData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Same rollback as the first list: onErrorResponse steps groundSonPindex
						// back down when it is above 1.
						groundSonPindex = groundSonPindex + 1;
						getGroundSonWebData();
					}
				});

		// On first ever use nothing is saved, so the current time is stored as the last refresh
		// and the header label always has a value. Later runs reuse the saved string.
		if (SharedPreferencesUtils.getString(getActivity(), RELATIONSONLAST,
				null) == null) {
			sonFromstart = DataUtils.getStringDate();
			SharedPreferencesUtils.put(getActivity(), RELATIONSONLAST,
					sonFromstart);
		} else {
			sonFromstart = SharedPreferencesUtils.getString(getActivity(),
					RELATIONSONLAST, null);
		}

		if (SharedPreferencesUtils.getString(getActivity(),
				RELATIONGROUDSONLAST, null) == null) {
			groundSonFromstart = DataUtils.getStringDate();
			SharedPreferencesUtils.put(getActivity(), RELATIONGROUDSONLAST,
					groundSonFromstart);
		} else {
			groundSonFromstart = SharedPreferencesUtils.getString(getActivity(),
					RELATIONGROUDSONLAST, null);
		}

		LogUtils.e("-----------------------------------" + sonFromstart);
		// A difference of exactly 1 picks the label with the first 11 characters of the stored
		// time. Any other result shows "今天" followed by the part after index 11.
		int sonDifference = DataUtils.getTimeDifference2(sonFromstart,
				DataUtils.getStringDate());
		if (sonDifference == 1) {
			mSonListView
					.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"最后刷新时间："
									+ sonFromstart.substring(0, 11));
		} else {
			mSonListView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"最后刷新时间：今天" + sonFromstart.substring(11));
		}

		int groundSonDifference = DataUtils.getTimeDifference2(groundSonFromstart,
				DataUtils.getStringDate());
		if (groundSonDifference == 1) {
			mGroundSonListView
					.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"最后刷新时间："
									+ groundSonFromstart.substring(0, 11));
		} else {
			mGroundSonListView
					.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"最后刷新时间：今天"
									+ groundSonFromstart.substring(11));
		}

		// BOTH enables pull-down (page 1 reload) and pull-up (next page) on each list.
		mSonListView.setMode(Mode.BOTH);
		mGroundSonListView.setMode(Mode.BOTH);

	}

	/**
	 * Requests the advert for posit_id 3 and shows its image in mTopImg. The ImageLoader is
	 * created lazily here or in the row adapter and then shared by both. The click listener is
	 * attached right away, so the image opens the share popup even before the advert loads.
	 */
	private void initTopImg() {
		HttpParams params = new HttpParams();
		params.put("posit_id", "3");
		AMRequester.getAdvert(getActivity(), params, new VolleyListener() {
			
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.d(response.toString());
				int status = response.optInt("status");
				if (status == 200) {
					Gson gson = new Gson();
					AdvertModel advertModel = gson.fromJson(response.toString(),
							AdvertModel.class);
					// get(0) below needs a non-empty advert list, and a missing model or datalist
					// skips the image entirely.
					if (advertModel != null && advertModel.getDatalist() != null
							&& !advertModel.getDatalist().getAdvert().isEmpty()) {
						// Only the first advert is shown.
						String imgPath = advertModel.getDatalist().getAdvert()
								.get(0).getAdvt_imgurl();
						if (imgPath != null && imgPath.startsWith("http://")) {
							if (mLoader == null) {
								mLoader = VolleyTools.getInstance(getActivity())
										.getImageLoader();
							}
							ImageListener listener = ImageLoader
									.getImageListener(mTopImg,
											R.drawable.default_list_item_image,
											R.drawable.default_list_item_image);
							mLoader.get(imgPath, listener);
						} else {
							mTopImg.setImageResource(R.drawable.default_list_item_image);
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

	/**
	 * Resetting both counters to 1 makes both responses replace their lists rather than append.
	 */
	private void initWebData() {
		sonPindex = 1;
		groundSonPindex = 1;
		getSonWebData();
		getGroundSonWebData();
	}

	/**
	 * Requests one page of the first list with pindex, au_id and gettype 1. Each element of "data"
	 * is parsed with Gson, and elements that throw JSONException are skipped. Only a non-empty
	 * page 1 clears mSonData and restamps the refresh time. Other pages append, so after 2 pages
	 * of 10 rows the list holds 20. A missing or empty "data" array appends nothing and leaves the
	 * current rows in place, even on page 1.
	 */
	private void getSonWebData() {
		HttpParams params = new HttpParams();
		params.put("pindex", sonPindex + "");
		params.put("au_id", Globally.data.getAu_id() + "");
		params.put("gettype", "1");
		AMRequester.getRelationList(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				// The refresh-complete call is posted to the main thread handler, not called
				// inline.
				BaseApplication.getMainThreadHandler().post(new Runnable() {
					public void run() {
						mSonListView.onRefreshComplete();
					}
				});
				DialogUtils.dismissPromptDialog();
				LogUtils.d(response.toString());
				JSONArray jsonArray = response.optJSONArray("data");
				// 通过Gson解析构建model
				Gson gson = new Gson();
				List<RelationModel> data = new ArrayList<RelationModel>();
				if(jsonArray!=null&&jsonArray.length()!=0){
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							String item = jsonArray.get(i).toString();
							RelationModel model = gson.fromJson(item,
									RelationModel.class);
							data.add(model);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (sonPindex == 1) {
						sonFromstart = DataUtils.getStringDate();
						mSonListView
								.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel(
										"最后刷新时间:今天"
												+ sonFromstart.substring(11));
						SharedPreferencesUtils.put(getActivity(),
								RELATIONSONLAST, sonFromstart);
						mSonData.clear();
					}
					
				}

				
				mSonData.addAll(data);
				
				mSonAdapter.notifyDataSetChanged();

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				mSonListView.onRefreshComplete();
				// Undoes the pull-up increment so a retry asks for the same page again. Page 1
				// never drops to 0.
				if (sonPindex > 1) {
					sonPindex--;
				}
				DialogUtils.dismissPromptDialog();
				LogUtils.e(error.toString());
				showNetError();
			}
		});
	}

	/**
	 * Mirrors getSonWebData with gettype 2, groundSonPindex, mGroundSonData and the
	 * RELATIONGROUDSONLAST key.
	 */
	private void getGroundSonWebData() {
		HttpParams params = new HttpParams();
		params.put("pindex", groundSonPindex + "");
		params.put("au_id", Globally.data.getAu_id() + "");
		params.put("gettype", "2");
		AMRequester.getRelationList(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				BaseApplication.getMainThreadHandler().post(new Runnable() {
					public void run() {
						mGroundSonListView.onRefreshComplete();
					}
				});
				LogUtils.d(response.toString());
				JSONArray jsonArray = response.optJSONArray("data");
				// 通过Gson解析构建model
				Gson gson = new Gson();
				List<RelationModel> data = new ArrayList<RelationModel>();
				if(jsonArray!=null&&jsonArray.length()!=0){
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							String item = jsonArray.get(i).toString();
							RelationModel model = gson.fromJson(item,
									RelationModel.class);
							data.add(model);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (groundSonPindex == 1) {
						groundSonFromstart = DataUtils.getStringDate();
						mGroundSonListView
								.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel(
										"最后刷新时间:今天"
												+ groundSonFromstart.substring(11));
						SharedPreferencesUtils.put(getActivity(),
								RELATIONGROUDSONLAST, groundSonFromstart);
						mGroundSonData.clear();
					}
					
				}
				
				
				
				mGroundSonData.addAll(data);
				
				mGroundSonAdapter.notifyDataSetChanged();

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				mGroundSonListView.onRefreshComplete();
				if (groundSonPindex > 1) {
					groundSonPindex--;
				}
				LogUtils.e(error.toString());
				showNetError();
			}
		});
	}

	/**
	 * Row adapter shared by both lists. mState 1 selects mSonData and the sumpmoney field; any
	 * other value selects mGroundSonData and sumgmoney, and is also sent as gettype 2 when
	 * claiming.
	 */
	class RelationListAdapter extends BaseAdapter {
		private List<RelationModel> mData;
		private int mState;

		public RelationListAdapter(int state) {
			mState = state;
		}

		@Override
		public int getCount() {
			// mData is re-bound on every getCount call. getItem and getView depend on getCount
			// having run first, which ListView does before it asks for rows.
			if (mState == 1) {
				mData = mSonData;
			} else {
				mData = mGroundSonData;
			}
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			// mData is the list last bound by getCount.
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses rows through the Holder stored as the view tag. It fills the avatar, name, level,
		 * time and amount, and sets up the claim button for the row's relevant sum.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			Holder holder;
			if (view == null) {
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
				holder = (Holder) convertView.getTag();
			}
			// Resets the avatar first, so a recycled row does not keep the previous row's picture
			// while the new one loads.
			holder.head.setImageResource(R.drawable.default_head);
			if (mLoader == null) {
				mLoader = VolleyTools.getInstance(getActivity())
						.getImageLoader();
			}
			ImageListener listener = ImageLoader.getImageListener(holder.head,
					R.drawable.default_head, R.drawable.default_head);
			if (mData.get(position).ui_head != null
					&& mData.get(position).ui_head.startsWith("http://")) {
				mLoader.get(mData.get(position).ui_head, listener);
			} else {
				holder.head.setImageResource(R.drawable.default_head);
			}
			holder.name.setText(mData.get(position).au_nickname);

			if (mData.get(position).au_class != null) {
				// au_class is parsed as an int, so a non-numeric string throws
				// NumberFormatException. Values 1 to 5 map to labels; any other number leaves the
				// level text as it was.
				switch (Integer.parseInt(mData.get(position).au_class)) {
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

				default:
					break;
				}
			}

			holder.time.setText("贡献时间：" + mData.get(position).ass_time);

			if (mState == 1) {
				holder.nearly.setText("贡献金额：" + mData.get(position).sumpmoney);
			} else {
				holder.nearly.setText("贡献金额：" + mData.get(position).sumgmoney);
			}

			// The button looks active (red and clickable) only when the list's own sum is
			// non-zero. A zero sum greys it out and makes it unclickable.
			if (mState == 1) {
				if (mData.get(position).sumpmoney != 0) {
					holder.getReward
							.setBackgroundResource(R.drawable.relation_bt_bg_sel);
					holder.getReward
							.setTextColor(getResources().getColor(R.color.red));
					holder.getReward.setClickable(true);
				} else {
					holder.getReward
							.setBackgroundResource(R.drawable.relation_bt_bg_nor);
					holder.getReward.setTextColor(getResources().getColor(
							R.color.horizontal_divide));
					holder.getReward.setClickable(false);
				}
			} else {
				if (mData.get(position).sumgmoney != 0) {
					holder.getReward
							.setBackgroundResource(R.drawable.relation_bt_bg_sel);
					holder.getReward
							.setTextColor(getResources().getColor(R.color.red));
					holder.getReward.setClickable(true);
				} else {
					holder.getReward
							.setBackgroundResource(R.drawable.relation_bt_bg_nor);
					holder.getReward.setTextColor(getResources().getColor(
							R.color.horizontal_divide));
					holder.getReward.setClickable(false);
				}
			}

			// Captured as finals so the click and network callbacks can restyle this row's button.
			// assId is fixed at bind time.
			final Holder rowHolder = holder;
			// 获取补助
			final String assId = mData.get(position).ass_id;
			holder.getReward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabled at once so repeated taps cannot send duplicate claims while a
					// request is pending. A non-200 reply re-enables it. A network error leaves it
					// unclickable until the row is bound again.
					rowHolder.getReward.setClickable(false);
					if (mState == 1) {
						if (mData.get(position).sumpmoney != 0) {
							// 访问网络获取补助
							HttpParams params = new HttpParams();
							params.put("ass_id", assId);
							params.put("au_id", Globally.data.getAu_id() + "");

							// gettype follows mState, the same value the list was loaded with.
							if (mState == 1) {
								params.put("gettype", "1");
							} else {
								params.put("gettype", "2");
							}

							AMRequester.getSubsidyMoney(getActivity(), params,
									new VolleyListener() {
										@Override
										public void onResponse(JSONObject response) {
											int status = response.optInt("status");
											LogUtils.d(response.toString());
											// Status 200 restyles the button the same way as a
											// zero-sum row.
											if (status == 200) {
												// 刷新数据

												rowHolder.getReward
														.setBackgroundResource(R.drawable.relation_bt_bg_nor);
												rowHolder.getReward
														.setTextColor(getResources()
																.getColor(
																		R.color.horizontal_divide));
												rowHolder.getReward
														.setClickable(false);
											} else {

												rowHolder.getReward
														.setClickable(true);
											}
										}

										@Override
										public void onErrorResponse(
												VolleyError error) {
											LogUtils.e(error.toString());
											showNetError();
										}
									});

						}
					} else {

						// Same claim flow as above for the second list, checked against sumgmoney.
						if (mData.get(position).sumgmoney != 0) {
							// 访问网络获取补助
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
											int status = response.optInt("status");
											LogUtils.d(response.toString());
											if (status == 200) {
												// 刷新数据

												rowHolder.getReward
														.setBackgroundResource(R.drawable.relation_bt_bg_nor);
												rowHolder.getReward
														.setTextColor(getResources()
																.getColor(
																		R.color.horizontal_divide));
												rowHolder.getReward
														.setClickable(false);
											} else {

												rowHolder.getReward
														.setClickable(true);
											}
										}

										@Override
										public void onErrorResponse(
												VolleyError error) {
											LogUtils.e(error.toString());
											showNetError();
										}
									});

						}

					}

				}
			});
			return view;
		}
	}

	/**
	 * Cached views of one row, kept in the row's tag by getView.
	 */
	class Holder {
		ImageView head;
		TextView name;
		TextView level;
		TextView time;
		TextView nearly;
		Button getReward;
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first, and then the id is dispatched here.
		super.onClick(v);
		switch (v.getId()) {
		// Tab selection: the chosen label and underline turn red, the other goes grey, and the
		// pager moves to page 0 or 1.
		case R.id.relation_tv_son:
			mSonBt.setTextColor(getResources().getColor(R.color.red));
			mGroundSonBt.setTextColor(getResources().getColor(
					R.color.horizontal_divide));
			mSonLine.setBackgroundColor(getResources().getColor(R.color.red));
			mGroundSonLine.setBackgroundColor(getResources().getColor(
					R.color.horizontal_divide));
			mPager.setCurrentItem(0, true);
			break;

		case R.id.relation_tv_groundson:
			mSonBt.setTextColor(getResources()
					.getColor(R.color.horizontal_divide));
			mGroundSonBt.setTextColor(getResources().getColor(R.color.red));
			mSonLine.setBackgroundColor(getResources().getColor(
					R.color.horizontal_divide));
			mGroundSonLine
					.setBackgroundColor(getResources().getColor(R.color.red));
			mPager.setCurrentItem(1, true);
			break;
		case R.id.relation_top_iv:
			// A new popup is built on every click, so it picks up whatever invite data has arrived
			// so far.
			initPopupWindow();
			mPopupWindow.showAtLocation(mTopImg, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	/**
	 * 初始化菜单
	 */
	private void initPopupWindow() {
		View view = View.inflate(getActivity(), R.layout.share_friend_griv,
				null);

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		// Colour 0 is a fully transparent ARGB value, so the popup gets an empty background.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		GridView grid = (GridView) view.findViewById(R.id.share_friend_gv);
		Button cancel = (Button) view.findViewById(R.id.share_cancel);
		code = (TextView) view.findViewById(R.id.share_request_code);
		mYqInfo = (TextView) view.findViewById(R.id.share_yq_info);
		mYqInfo.setText(yqInfo);
		SpannableString spanString = new SpannableString("邀请码:"
				+ invitationCode);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
		// Range 0 to 4 covers exactly the four characters of "邀请码:", which are shown in black. The
		// code after them keeps the layout's colour.
		spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		code.setText(spanString);
		ImageView icon = (ImageView) view.findViewById(R.id.share_code);
		// The QR code is the same invite link as the shared url built in initSharWebData.
		UIUtils.createQRImage(
				icon,
				SharedPreferencesUtils.getString(getActivity(), "yq_backurl",
						"")
						+ "&ui_id=" + Globally.data.getUi_id());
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

	/**
	 * One cell per share target. Views are inflated fresh on each call and not recycled. The
	 * position goes into the view tag and is read back by the click handler.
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
			View view = View.inflate(getActivity(),
					R.layout.share_friend_item, null);
			ImageView icon = (ImageView) view.findViewById(R.id.share_item_icon);
			TextView title = (TextView) view.findViewById(R.id.share_item_title);

			icon.setImageResource(shareIcons[position]);
			title.setText(shareTitles[position]);

			view.setTag(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Shares only when the user-info response has set both url and text. Otherwise
					// it shows a toast, and either way the popup is dismissed. Position 0 passes
					// text as the third argument with null last, while the others pass null third
					// and text last.
					if (url != null && text != null) {
						if (position == 0) {
							ShareSDKUtils.showShare(getActivity(),
									WechatMoments.NAME, text, url, null);
						} else if (position == 1) {
							ShareSDKUtils.showShare(getActivity(),
									Wechat.NAME, null, url, text);
						} else if (position == 2) {
							ShareSDKUtils.showShare(getActivity(),
									WechatFavorite.NAME, null, url, text);
						} else if (position == 3) {
							ShareSDKUtils.showShare(getActivity(),
									QQ.NAME, null, url, text);
						} else if (position == 4) {
							ShareSDKUtils.showShare(getActivity(),
									QZone.NAME, null, url, text);
						} else if (position == 5) {
							ShareSDKUtils.showShare(getActivity(),
									SinaWeibo.NAME, null, url, text);
						} else if (position == 6) {
							ShareSDKUtils.showShare(getActivity(),
									ShortMessage.NAME, null, url, text);
						}
						mPopupWindow.dismiss();
					} else {
						ToastUtils
								.showShortToast(getActivity(), "数据错误");
						mPopupWindow.dismiss();
					}

				}
			});

			return view;
		}
	}

	/**
	 * Starts two independent requests, for user info and for index details page 1. Each success
	 * raises isFirstTime, so it reaches 2 only when both have arrived. The user-info reply builds
	 * url, text and invitationCode. The index reply gives the invite title for the popup.
	 */
	private void initSharWebData() {
		isFirstTime = 0;
		DialogUtils.showPromptDialog(getActivity());// progress
		HttpParams params = new HttpParams();
		params.put("userid", Globally.data.getUi_id());
		AMRequester.getUserInfo(getActivity(), params,
				new VolleyListenerImpl(getBaseActivity()) {
					
					@Override
					public void onResponseStatus(JSONObject data, JSONObject datalist) {
						isFirstTime++;
						// 通过Gson解析构建model
							Gson gson = new Gson();
							mUserInfo = gson.fromJson(data.toString(),
									UserInfoModel.class);
							// Uses the saved "yq_backurl" value, or an empty string when none is
							// saved, followed by "&ui_id=" and the user id.
							url = SharedPreferencesUtils.getString(
									getActivity(), "yq_backurl", "")
									+ "&ui_id="
									+ Globally.data.getUi_id();
							text = datalist.optString("yq_content");
							invitationCode = mUserInfo.getAu_invitationcode();
					}
					
					@Override
					public void onError() {
						getBaseActivity().showNetError();
					}
				});
		HttpParams params2 = new HttpParams();
		params2.put("pindex", "1");
		AMRequester.getIndexDetails(getActivity(), params2,
				new VolleyListener() {
					@Override
					public void onResponse(JSONObject response) {
						isFirstTime++;
						LogUtils.e(response.toString());
						JSONObject datalist = response.optJSONObject("datalist");
						// 通过Gson解析构建model
						Gson gson = new Gson();
						DataList13 dataList13 = gson.fromJson(
								datalist.toString(), DataList13.class);
						// Only a parsed DataList13 updates the invite title and the yqgz field.
						if (dataList13 != null) {
							DataList13.Tishi tishi = dataList13.getTishi();
							yqInfo = tishi.yq_title;
							yqgz = tishi.yqgz;
						}

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						((BaseActivity) getActivity()).showNetError();
					}
				});

	}

	/**
	 * Pages are the two views built once in initView and kept in mPagerData. Removing a page from
	 * the container keeps the view object, so each list keeps its adapter and scroll state across
	 * swaps.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPagerData != null ? mPagerData.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view
					== object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Puts the stored view back into the container instead of inflating a new one.
			View view = mPagerData.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
