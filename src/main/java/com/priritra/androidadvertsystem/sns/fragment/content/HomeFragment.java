/*
 * Home screen fragment that lays out a title bar, a rolling picture header, a two-page pager of
 * category shortcuts, a paged grid of list items, a task popup and a two-level area picker. On
 * first creation it shows one loading dialog and starts three header requests plus a city lookup,
 * and the lookup's reply starts the list request. Each of those four replies bumps
 * finishedRequests, and the fourth closes the dialog. Pull-down reloads page 1 and the header
 * data, pull-up appends the next page, and picking a city reloads page 1 with the new area code.
 * The callbacks and the adapters share fields such as snsdata, topdata, detailsData and pager.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.adapter.AreaListFirstAdapter;
import com.priritra.androidadvertsystem.adapter.AreaListSecondAdapter;
import com.priritra.androidadvertsystem.adapter.GridAdapter;
import com.priritra.androidadvertsystem.model.AdvertModel;
import com.priritra.androidadvertsystem.model.AreaCityModel;
import com.priritra.androidadvertsystem.model.AreaDataModel;
import com.priritra.androidadvertsystem.model.AreaProvinceModel;
import com.priritra.androidadvertsystem.model.DataList13;
import com.priritra.androidadvertsystem.model.DataListItem;
import com.priritra.androidadvertsystem.model.DataListItem2;
import com.priritra.androidadvertsystem.model.DataListItem3;
import com.priritra.androidadvertsystem.model.DeatilsModel;
import com.priritra.androidadvertsystem.model.IndexDetailsModel;
import com.priritra.androidadvertsystem.model.IndustryModel;
import com.priritra.androidadvertsystem.model.SnsListModel;
import com.priritra.androidadvertsystem.model.TopScrolInfo;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity2;
import com.priritra.androidadvertsystem.sns.activity.content.AdMoreTypeActivity;
import com.priritra.androidadvertsystem.sns.activity.content.HomeAdListActivity;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.UIUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.HorizontalScrollViewPager;
import com.priritra.androidadvertsystem.view.RollingPictureView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own listener for clicks, both pull directions, item taps in the grid and in
 * both area lists, and page changes of the type pager, so each handler branches on which view sent
 * the event.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

	private ImageView left_iv;
	private TextView left_ib;
	private ImageButton right_ib;
	private TextView title;
	private RollingPictureView rollpicture;
	private GridView advert_gv;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private PopupWindow mDetailsPopupWindow;

	private GridAdapter adAdapter;

	private List<IndexDetailsModel> detailsData;
	private List<DataListItem2> typedata;
	private List<DataListItem3> snsdata;
	private List<TopScrolInfo> topdata;
	/**
	 * price and advtype are sent as they are, as the price and advtype parameters of every list
	 * request in refreshAd.
	 */
	private int price = 3;
	private int advtype = 0;
	/**
	 * Page index of the list. 1 means the reply replaces snsdata, and any higher value means the
	 * reply is appended.
	 */
	private int pager;
	/**
	 * Time string of the last first-page refresh, saved under the homelasttime preference. The
	 * refresh label shows either its first 11 characters or the part after them.
	 */
	private String fromstart;

	private int finishedRequests = 0;// 解决进入界面同时发起四个网络请求 等待全部网络请求完毕后 统一关闭弹出框
	/**
	 * Counts successful replies of the three header requests only. Once it reaches 3, a recreated
	 * view reuses the kept data instead of fetching again. Pull-downs keep adding to it.
	 */
	private int succeededRequests = 0;
	public HorizontalScrollViewPager mPager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPagerAdapter mPagerAdapter;
	private List<View> mPagerData;
	private ImageView mPoint1, mPoint2;

	private View mTypeVp1, mTypeVp2;
	private int mCurrentIndex = 0;

	private View detailsWindow;
	private ListView detailsListView;
	private DetailsAdapter detailsAdapter;

	// 地区
	private List<AreaProvinceModel> mAreaFirstData;
	private List<AreaCityModel> mAreaSecondData;
	private ListView mAreaListViewFirst;
	private ListView mAreaListViewSecond;
	private AreaListFirstAdapter mAreaFirstAdapter;
	private AreaListSecondAdapter mAreaSecondAdapter;
	private PopupWindow mAreaPopupWindow;
	private int mAreaClickPosition;
	private int mAreaSecondClickPosition;
	private View mAreaWindow;
	private int mAreaClickCount;
	private ImageButton mAreaBottomBt;
	private AreaDataModel mAdAreaList;
	// 城市编码
	private String mAreaCode = "0";
	private String gpsAreaCode = "0";
	private ImageView mEmptyIv;
	private boolean areaBeClick = false;

	private String[] mLocationData;

	private int[] loaction = new int[2];
	private int lastY = 0;
	private int touchEventId = -9983761;
	/**
	 * Polls a view's scroll position. Each touchEventId message compares getScrollY with lastY and
	 * posts itself again 5 ms later until two readings match.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			View scrollView = (View) msg.obj;
			if (msg.what == touchEventId) {
				// Two equal readings in a row mean the view has stopped moving, so no further
				// message is posted.
				if (lastY == scrollView.getScrollY()) {
					// 停止滚动
				} else {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);
					lastY = scrollView.getScrollY();
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_pull_refresh_scrollview);

		// Without a saved refresh time, the current time is used, so the label starts at now.
		if (SharedPreferencesUtils.getString(getActivity(), "homelasttime", null) == null) {
			fromstart = DataUtils.getStringDate();
		} else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), "homelasttime", null);
		}
		LogUtils.e("-----------------------------------" + fromstart);
		int difference = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		// A time difference of 1 shows the stored date part. Any other value shows the time part
		// after the word for today.
		if (difference == 1) {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：" + fromstart.substring(0, 11));
		} else {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
		}
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("放开刷新");

		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		// BOTH enables both gestures. Pull-down goes to onPullDownToRefresh and pull-up goes to
		// onPullUpToRefresh.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(this);

		// Must be filled before initView, which writes mLocationData[0] into left_ib. The defaults
		// are the nationwide label and zero coordinates, and the coordinates feed getCityCode
		// below.
		mLocationData = new String[3];
		mLocationData[0] = SharedPreferencesUtils.getString(getActivity(),"cityname", "全国");
		mLocationData[1] = SharedPreferencesUtils.getString(getActivity(),"latitude", "0");
		mLocationData[2] = SharedPreferencesUtils.getString(getActivity(),"lontitude", "0");

		// initView inflates detailsWindow, and initPopupWindow wraps it. Swapping these calls would
		// build the popup around a null view.
		initView(view);
		initPopupWindow();
		initAreaPopupWindow();

		// The lists survive view recreation while the fragment instance lives, so they are created
		// only once and then reused.
		if (snsdata == null) {
			snsdata = new ArrayList<DataListItem3>();
		}

		if (topdata == null) {
			topdata = new ArrayList<TopScrolInfo>();
		}
		if (typedata == null) {
			typedata = new ArrayList<DataListItem2>();
		}

		// The grid adapter is given the same snsdata list that refreshAd clears and appends to,
		// and notifyDataSetChanged redraws it.
		adAdapter = new GridAdapter(getActivity());
		adAdapter.setData(snsdata);
		advert_gv.setAdapter(adAdapter);

		// 解决进入界面同时发起四个网络请求 等待全部网络请求完毕后 统一关闭弹出框
		if (succeededRequests < 3) {
			succeededRequests = 0;
			DialogUtils.showPromptDialog(getActivity());

			// Counted as the fourth request only through the refreshAd call that both of its
			// callbacks start.
			getCityCode(mLocationData[1], mLocationData[2]);
			initTopRollpicture();
			initAdvindustry();
			initWebData();
		} else {
			// All header data was fetched before, so the rolling view is only refilled from the
			// kept topdata.
			rollpicture.setData(topdata);
		}

		advert_gv.setFocusable(false);
		advert_gv.setOnItemClickListener(this);

		return view;
	}

	/**
	 * Fetches page 1 of the task list shown in the details popup.
	 */
	private void initWebData() {
		HttpParams params = new HttpParams();
		params.put("pindex", "1");

		AMRequester.getIndexDetails(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				// The success is counted before the null-activity check, so it counts even when
				// the view is gone.
				succeededRequests = succeededRequests + 1;

				finishedRequests += 1;
				// The dialog closes when the fourth reply of the round arrives, success or error.
				// Example: three replies raise the count to 3, the fourth makes it 4, the dialog
				// closes and the count goes back to 0 for the next round.
				if (finishedRequests == 4) {
					LogUtils.e("initWebData");
					finishedRequests = 0;
					DialogUtils.dismissPromptDialog();
				}
				// A reply that arrives after the screen was destroyed has no views left to fill.
				if (getActivity() == null) {
					return;
				}

				JSONObject optJSONObject = response.optJSONObject("datalist");

				Gson gson = new Gson();
				// A reply without datalist leaves detailsData as it was.
				DataList13 dataList13 = optJSONObject == null ? null : gson.fromJson(optJSONObject.toString(), DataList13.class);
				if (dataList13 != null) {
					detailsData = dataList13.getDatalist();
					detailsAdapter.notifyDataSetChanged();
					// The list sits inside a popup, so its height is set from its rows after the
					// data changes.
					UIUtils.setListViewHeightBasedOnChildren(detailsListView, false);
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				finishedRequests += 1;
				if (finishedRequests == 4) {
					LogUtils.e("initWebData");
					finishedRequests = 0;
					DialogUtils.dismissPromptDialog();
				}
				if (getActivity() == null) {
					return;
				}
				((BaseActivity) getActivity()).showNetError();
			}
		});

	}

	/**
	 * Industry request. On success it only feeds the two shared counters.
	 */
	private void initAdvindustry() {
		HttpParams params = new HttpParams();
		params.put("pid", "0");

		AMRequester.getAdvindustry(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				// Counted as a success before any parsing, so a reply with an unexpected body
				// still counts.
				succeededRequests = succeededRequests + 1;
				finishedRequests += 1;
				if (finishedRequests == 4) {
					finishedRequests = 0;
					LogUtils.e("initAdvindustry");
					DialogUtils.dismissPromptDialog();
				}

				Gson gson = new Gson();
				IndustryModel industryModel = gson.fromJson(response.toString(), IndustryModel.class);
				if (industryModel != null) {
					List<DataListItem2> datalist = industryModel.getDatalist();
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				finishedRequests += 1;
				if (finishedRequests == 4) {
					finishedRequests = 0;
					LogUtils.e("initAdvindustry");
					DialogUtils.dismissPromptDialog();
				}
				if (getActivity() == null) {
					return;
				}
				((BaseActivity) getActivity()).showNetError();
			}
		});

	}

	/**
	 * Fetches the header adverts for position 1 and turns them into TopScrolInfo entries for the
	 * rolling view.
	 */
	private void initTopRollpicture() {
		HttpParams params = new HttpParams();
		params.put("posit_id", "1");

		AMRequester.getAdvert(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e("initTopRollpicture" + response.toString());
				succeededRequests = succeededRequests + 1;
				finishedRequests += 1;
				LogUtils.e("initTopRollpicture");
				if (finishedRequests == 4) {
					finishedRequests = 0;
					LogUtils.e("initTopRollpicture");
					DialogUtils.dismissPromptDialog();
				}
				if (getActivity() == null) {
					return;
				}
				// Only status 200 changes topdata. Any other status keeps the previous pictures.
				int status = response.optInt("status");

				if (status == 200) {
					Gson gson = new Gson();
					AdvertModel advertModel = gson.fromJson(response.toString(), AdvertModel.class);
					if (advertModel != null && advertModel.getDatalist() != null) {
						List<DataListItem> datalist = advertModel.getDatalist().getAdvert();

						// topdata is cleared and refilled in place, so the rolling view is given
						// the same list object every time.
						topdata.clear();
						for (DataListItem item : datalist) {
							TopScrolInfo top = new TopScrolInfo();
							top.setImageAdd(item.getAdvt_imgurl());
							top.setLinkAdd(item.getAdvt_url());
							topdata.add(top);
						}
						rollpicture.setData(topdata);
					} else {
						// With no advert data, one placeholder entry with an empty link is shown,
						// so the rolling view is never given an empty list here.
						topdata.clear();
						TopScrolInfo top = new TopScrolInfo();
						top.setImageAdd("http://www.baidu/");
						top.setLinkAdd("");
						topdata.add(top);
						rollpicture.setData(topdata);
					}

				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				finishedRequests += 1;
				if (finishedRequests == 4) {
					finishedRequests = 0;
					LogUtils.e("initTopRollpicture");
					DialogUtils.dismissPromptDialog();
				}
				LogUtils.e("---------------getAdvert---------------------------");
				if (getActivity() == null) {
					return;
				}
				((BaseActivity) getActivity()).showNetError();
			}
		});

	}

	private void initPopupWindow() {
		// Both sizes wrap the task list, and the popup wraps the detailsWindow view built in
		// initView.
		mDetailsPopupWindow = new PopupWindow(detailsWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDetailsPopupWindow.setFocusable(true);
		// A background together with outside touch lets a tap outside close the popup, which runs
		// the dismiss listener below.
		mDetailsPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDetailsPopupWindow.setOutsideTouchable(true);
		mDetailsPopupWindow.update();
		mDetailsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full opacity after the dimming that onClick applies when it opens this
				// popup.
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}

	private void initView(View view) {
		left_ib = (TextView) view.findViewById(R.id.home_left_ib);
		left_iv = (ImageView) view.findViewById(R.id.home_left_iv);
		right_ib = (ImageButton) view.findViewById(R.id.home_right_ib);
		title = (TextView) view.findViewById(R.id.home_title_tv);
		rollpicture = (RollingPictureView) view.findViewById(R.id.rolling_picture_view);
		advert_gv = (GridView) view.findViewById(R.id.home_advert_gv);
		mEmptyIv = (ImageView) view.findViewById(R.id.home_advert_empty);

		// Inflated once and kept. Only the home section of this shared layout is made visible.
		detailsWindow = View.inflate(getActivity(), R.layout.details_popupwindow, null);
		detailsWindow.findViewById(R.id.type_popupwindow_home).setVisibility(View.VISIBLE);

		detailsListView = (ListView) detailsWindow.findViewById(R.id.details_pupupwindow_lv);
		detailsAdapter = new DetailsAdapter();
		detailsListView.setAdapter(detailsAdapter);
		TextView emptyView = new TextView(getActivity());
		emptyView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		emptyView.setPadding(0, 30, 0, 30);
		emptyView.setText("今天暂无任务");
		emptyView.setTextColor(getResources().getColor(R.color.horizontal_divide));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);

		((ViewGroup) detailsListView.getParent()).addView(emptyView);
		detailsListView.setEmptyView(emptyView);

		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.app_name));

		// Shows the saved city name until getCityCode replaces it.
		left_ib.setText(mLocationData[0]);

		left_ib.setOnClickListener(this);
		left_iv.setOnClickListener(this);
		right_ib.setOnClickListener(this);

		initTypeView(view);
	}

	private void initTypeView(View view) {
		// Two pages, built once and kept in mPagerData, hold five shortcut cells each, and every
		// cell sends its clicks to onClick.
		mPager = (HorizontalScrollViewPager) view.findViewById(R.id.home_type_lvp);
		mTypeVp1 = View.inflate(getActivity(), R.layout.fragment_home_type1, null);
		mTypeVp2 = View.inflate(getActivity(), R.layout.fragment_home_type2, null);

		// The order sets the page positions that onPageSelected maps to the two dots.
		mPagerData = new ArrayList<View>();
		mPagerData.add(mTypeVp1);
		mPagerData.add(mTypeVp2);

		RelativeLayout typevp1_rl1 = (RelativeLayout) mTypeVp1.findViewById(R.id.home_type1_rl_1);
		RelativeLayout typevp1_rl2 = (RelativeLayout) mTypeVp1.findViewById(R.id.home_type1_rl_2);
		RelativeLayout typevp1_rl3 = (RelativeLayout) mTypeVp1.findViewById(R.id.home_type1_rl_3);
		RelativeLayout typevp1_rl4 = (RelativeLayout) mTypeVp1.findViewById(R.id.home_type1_rl_4);
		RelativeLayout typevp1_rl5 = (RelativeLayout) mTypeVp1.findViewById(R.id.home_type1_rl_5);

		typevp1_rl1.setOnClickListener(this);
		typevp1_rl2.setOnClickListener(this);
		typevp1_rl3.setOnClickListener(this);
		typevp1_rl4.setOnClickListener(this);
		typevp1_rl5.setOnClickListener(this);

		RelativeLayout typevp2_rl1 = (RelativeLayout) mTypeVp2.findViewById(R.id.home_type2_rl_1);
		RelativeLayout typevp2_rl2 = (RelativeLayout) mTypeVp2.findViewById(R.id.home_type2_rl_2);
		RelativeLayout typevp2_rl3 = (RelativeLayout) mTypeVp2.findViewById(R.id.home_type2_rl_3);
		RelativeLayout typevp2_rl4 = (RelativeLayout) mTypeVp2.findViewById(R.id.home_type2_rl_4);
		RelativeLayout typevp2_rl5 = (RelativeLayout) mTypeVp2.findViewById(R.id.home_type2_rl_5);

		typevp2_rl1.setOnClickListener(this);
		typevp2_rl2.setOnClickListener(this);
		typevp2_rl3.setOnClickListener(this);
		typevp2_rl4.setOnClickListener(this);
		typevp2_rl5.setOnClickListener(this);

		mPoint1 = (ImageView) view.findViewById(R.id.home_type_point1);
		mPoint2 = (ImageView) view.findViewById(R.id.home_type_point2);

		mPager.setOnPageChangeListener(this);
		mPagerAdapter = new ViewPagerAdapter();
		mPager.setAdapter(mPagerAdapter);
	}

	@Override
	public void onClick(View v) {
		// Branches on the id of the clicked view: area picker, task popup, category cells or the
		// area popup's close button.
		switch (v.getId()) {
		case R.id.home_left_ib:
			clickAreaBt();
			break;
		case R.id.home_left_iv:
			clickAreaBt();
			break;
		case R.id.home_right_ib:
			// Dims the activity to 40 percent opacity while the task popup is open. The popup's
			// dismiss listener sets it back to 1.0.
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.alpha = 0.4f;
			getActivity().getWindow().setAttributes(lp);

			int[] location = new int[2];
			right_ib.getLocationInWindow(location);
			int height = right_ib.getMeasuredHeight();
			// Anchored to the top right with a 10 px inset. Example: a button at window y 60 and
			// 48 px tall puts the popup at y 60 + 48 + 5 = 113.
			mDetailsPopupWindow.showAtLocation(right_ib, Gravity.RIGHT | Gravity.TOP, 10, location[1] + height + 5);
			break;
		// Each category cell opens the same list screen and passes its title and channelCode as
		// extras.
		case R.id.home_type1_rl_1:
			Intent intent = new Intent(getActivity(), HomeAdListActivity.class);
			intent.putExtra("title", "购物");
			intent.putExtra("channelCode", "210000");
			startActivity(intent);
			break;
		case R.id.home_type1_rl_2:
			Intent intent2 = new Intent(getActivity(), HomeAdListActivity.class);
			intent2.putExtra("title", "美容");
			intent2.putExtra("channelCode", "240000");
			startActivity(intent2);
			break;
		case R.id.home_type1_rl_3:
			Intent intent3 = new Intent(getActivity(), HomeAdListActivity.class);
			intent3.putExtra("title", "招聘");
			intent3.putExtra("channelCode", "100000");
			startActivity(intent3);
			break;
		case R.id.home_type1_rl_4:
			Intent intent4 = new Intent(getActivity(), HomeAdListActivity.class);
			intent4.putExtra("title", "美食");
			intent4.putExtra("channelCode", "300000");
			startActivity(intent4);
			break;
		case R.id.home_type1_rl_5:
			Intent intent5 = new Intent(getActivity(), HomeAdListActivity.class);
			intent5.putExtra("title", "旅游");
			intent5.putExtra("channelCode", "230000");
			startActivity(intent5);
			break;
		case R.id.home_type2_rl_1:
			Intent intent21 = new Intent(getActivity(), HomeAdListActivity.class);
			intent21.putExtra("title", "汽车");
			intent21.putExtra("channelCode", "280000");
			startActivity(intent21);
			break;
		case R.id.home_type2_rl_2:
			Intent intent22 = new Intent(getActivity(), HomeAdListActivity.class);
			intent22.putExtra("title", "娱乐");
			intent22.putExtra("channelCode", "200000");
			startActivity(intent22);
			break;
		case R.id.home_type2_rl_3:
			Intent intent23 = new Intent(getActivity(), HomeAdListActivity.class);
			intent23.putExtra("title", "幽默");
			intent23.putExtra("channelCode", "370000");
			startActivity(intent23);
			break;
		case R.id.home_type2_rl_4:
			Intent intent24 = new Intent(getActivity(), HomeAdListActivity.class);
			intent24.putExtra("title", "家居");
			intent24.putExtra("channelCode", "290000");
			startActivity(intent24);
			break;
		// The last cell of page two opens a different screen, with no extras.
		case R.id.home_type2_rl_5:
			Intent intent25 = new Intent(getActivity(), AdMoreTypeActivity.class);
			startActivity(intent25);
			break;
		// The close button inside the area popup. Closing runs the dismiss listener set in
		// initAreaPopupWindow.
		case R.id.popupwindow_bottom_bt:
			mAreaPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Must be set before refreshAd, because the response clears the list only when pager is 1.
		// The three header requests also add to the finishedRequests count on every pull-down.
		pager = 1;
		// 刷新界面从第一页开始 并清空数据
		refreshAd();

		initTopRollpicture();
		initWebData();
		initAdvindustry();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Example: after the first page, pager goes from 1 to 2 and the reply is appended to
		// snsdata.
		pager = pager + 1;
		refreshAd();
	}

	/**
	 * Loads one page of the list for the current area. It is also the fourth counted request of a
	 * startup or pull-down round.
	 */
	private void refreshAd() {
		HttpParams params = new HttpParams();
		params.put("advtype", advtype + "");
		params.put("price", price + "");

		params.put("area", Globally.data.getAu_area() + "");
		params.put("ui_type", "3");
		params.put("pindex", pager + "");
		params.put("sortType", "0");
		params.put("isSupplement", "1");
		params.put("channelCode", "0");
		// mAreaCode is the selected area and gpsAreaCode is the one found from location. Both
		// start at "0" until getCityCode or a city pick sets them.
		params.put("areaCode", mAreaCode);
		params.put("gpsAreaCode", gpsAreaCode);

		AMRequester.getSnsSortList(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				finishedRequests += 1;
				if (finishedRequests == 4) {
					finishedRequests = 0;
					LogUtils.e("refreshAd");
					DialogUtils.dismissPromptDialog();
				}
				// After a city pick, this reply closes the dialog that the pick opened, whatever
				// the round counter says.
				if (areaBeClick) {
					areaBeClick = false;
					DialogUtils.dismissPromptDialog();
				}
				if (getActivity() == null) {
					return;
				}
				// Stops the spinner of whichever pull started this request.
				mPullRefreshScrollView.onRefreshComplete();

				int status = response.optInt("status");
				String message = response.optString("message");
				if (status == 200) {
					Gson gson = new Gson();

					SnsListModel snslist = gson.fromJson(response.toString(), SnsListModel.class);
					LogUtils.d(response.toString());

					// A first-page reply saves the refresh time, updates the label and drops the
					// old items before the new ones are appended.
					if (pager == 1) {
						fromstart = DataUtils.getStringDate();
						mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
						SharedPreferencesUtils.put(getActivity(), "homelasttime", fromstart);
						snsdata.clear();
					}
					List<DataListItem3> indexadlist = snslist.getDatalist().getDatalist();

					if (indexadlist != null) {
						snsdata.addAll(indexadlist);
						// An empty page still counts as a success. The toast only tells the user
						// there is nothing more.
						if (indexadlist.size() == 0) {
							ToastUtils.showShortToast(getActivity(), "暂无更多数据");
						}

					} else {
						ToastUtils.showShortToast(getActivity(), "暂无更多数据");

					}
					adAdapter.setData(snsdata);
					adAdapter.notifyDataSetChanged();

					// With no items at all, the empty image is stretched to the scroll view's
					// measured height so it fills the visible area.
					if (snsdata.size() == 0) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mEmptyIv.getLayoutParams();
						int height = mPullRefreshScrollView.getMeasuredHeight();
						params.height = height;
						mEmptyIv.setLayoutParams(params);
						mEmptyIv.setVisibility(View.VISIBLE);
					} else {
						mEmptyIv.setVisibility(View.GONE);
					}

				} else {
					// A page that did not come is asked for again on the next pull-up.
					pager = Math.max(1, pager - 1);
					ToastUtils.showShortToast(getActivity(), message);
				}
				// Redraws the task popup rows, which come from detailsData.
				detailsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				finishedRequests += 1;
				if (finishedRequests == 4) {
					finishedRequests = 0;
					LogUtils.e("refreshAd");
					DialogUtils.dismissPromptDialog();
				}
				if (areaBeClick) {
					areaBeClick = false;
					DialogUtils.dismissPromptDialog();
				}
				if (getActivity() == null) {
					return;
				}
				// Network failure rolls the page back. Example: a failed request for page 3 sets
				// pager to 2, so the next pull-up asks for 3 again, and page 1 stays at 1.
				pager = Math.max(1, pager - 1);
				mPullRefreshScrollView.onRefreshComplete();

				((BaseActivity) getActivity()).showNetError();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A grid tap copies the item's fields into a DeatilsModel, which is passed to a details
		// screen as the ad_info extra.
		if (parent == advert_gv) {
			DeatilsModel adInfo = new DeatilsModel();
			adInfo.setSns_comment(snsdata.get(position).getSns_comment());
			adInfo.setSns_id(snsdata.get(position).getSns_id());
			adInfo.setSns_name(snsdata.get(position).getSns_name());
			adInfo.setSns_praise(snsdata.get(position).getSns_praise());
			adInfo.setSns_image(snsdata.get(position).getSns_img());
			adInfo.setSns_abstract(snsdata.get(position).getSns_abstract());
			adInfo.setSns_fximage(snsdata.get(position).getSns_fximage());
			adInfo.setSns_visiturl(snsdata.get(position).getSns_visiturl());
			adInfo.setSns_daymoney(snsdata.get(position).getSns_daymoney());
			adInfo.setDaymoney(snsdata.get(position).getDaymoney());
			adInfo.setSns_fee_type(snsdata.get(position).getSns_fee_type());

			LogUtils.e("snsdata.get(position).getAt_id()" + snsdata.get(position).getAt_id());
			LogUtils.e("snsdata.get(position).getAt_id()" + snsdata.get(position).getSns_abstract());
			LogUtils.e("snsdata.get(position).getAt_id()" + snsdata.get(position).getSns_name());

			Intent intent;
			// Items with at_id 3 or 4 open AdDetailsActivity2. All others open AdDetailsActivity.
			if (snsdata.get(position).getAt_id() == 3 || snsdata.get(position).getAt_id() == 4) {
				intent = new Intent(getActivity(), AdDetailsActivity2.class);
			} else {
				intent = new Intent(getActivity(), AdDetailsActivity.class);
			}

			intent.putExtra("ad_info", adInfo);
			getActivity().startActivity(intent);
		} else if (parent == mAreaListViewFirst) {
			mAreaSecondClickPosition = 0;
			mAreaClickPosition = position;
			// 更新一级地区数据
			mAreaFirstAdapter.setData(mAreaFirstData, mAreaClickPosition);
			mAreaFirstAdapter.notifyDataSetChanged();
			// 更新二级地区数据
			mAreaSecondData = mAreaFirstData.get(position).subAdvAreacodeSums;
			mAreaSecondAdapter.setData(mAreaSecondData, mAreaSecondClickPosition);
			mAreaSecondAdapter.notifyDataSetChanged();
		} else if (parent == mAreaListViewSecond) {
			TextView textView = (TextView) view.findViewById(R.id.ad_list_type_item_tv);
			textView.setTextColor(getActivity().getResources().getColor(R.color.red));
			mAreaSecondClickPosition = position;
			mAreaCode = mAreaSecondData.get(position).areaCode;
			String areaName = mAreaSecondData.get(position).viewName; // 城市名称
			SharedPreferencesUtils.put(getActivity(),"cityname", areaName);
			left_ib.setText(areaName);
			// Tells refreshAd's callbacks to close the dialog shown on the next line.
			areaBeClick = true;
			DialogUtils.showPromptDialog(getActivity());
			pager = 1;
			// 切换城市编码后刷新列表
			refreshAd();

			mAreaPopupWindow.dismiss();
		}
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Drops references to the views and popups built in onCreateView.
		left_ib = null;
		right_ib = null;
		title = null;
		rollpicture = null;
		advert_gv = null;
		mPullRefreshScrollView = null;
		mDetailsPopupWindow = null;
		detailsAdapter = null;
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 highlights the first dot, and any other position highlights the second, which
		// fits the two pages.
		if (position == 0) {
			mPoint1.setBackgroundResource(R.drawable.scrollview_point);
			mPoint2.setBackgroundResource(R.drawable.scrollview_point_normal);
		} else {
			mPoint1.setBackgroundResource(R.drawable.scrollview_point_normal);
			mPoint2.setBackgroundResource(R.drawable.scrollview_point);
		}
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null list reports no pages.
			if (mPagerData != null)
				return mPagerData.size();
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the views themselves, so a view matches its key only when it is the same
			// object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the kept view for this position, so the same two view objects are added and
			// removed again each time.
			View view = mPagerData.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	// 初始化地区选择弹窗
	private void initAreaPopupWindow() {
		mAreaWindow = View.inflate(getActivity(), R.layout.type_popupwinow_layout, null);
		mAreaListViewFirst = (ListView) mAreaWindow.findViewById(R.id.type_popupwindow_first_lv);
		mAreaListViewSecond = (ListView) mAreaWindow.findViewById(R.id.type_popupwindow_second_lv);
		mAreaListViewFirst.setOnItemClickListener(this);
		mAreaListViewSecond.setOnItemClickListener(this);
		mAreaBottomBt = (ImageButton) mAreaWindow.findViewById(R.id.popupwindow_bottom_bt);
		mAreaBottomBt.setOnClickListener(this);

		// Example: a 1920 px high display gives a popup 1920 * 7 / 10 = 1344 px high, at full
		// width.
		int wHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		mAreaPopupWindow = new PopupWindow(mAreaWindow, ViewGroup.LayoutParams.MATCH_PARENT, (wHeight * 7 / 10));
		mAreaPopupWindow.setFocusable(true);
		mAreaPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mAreaPopupWindow.setOutsideTouchable(true);
		mAreaPopupWindow.setTouchable(true);
		mAreaPopupWindow.update();
		mAreaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Puts the counter back into the closed state, so the next click (which makes it
				// 3) reopens the popup from cache; with no area tree fetched yet it goes back to 0,
				// so the next click (1) fetches again.
				mAreaClickCount = mAreaFirstData == null ? 0 : 2;
				left_iv.setImageResource(R.drawable.arrows_down_l);
			}
		});
	}

	/**
	 * mAreaClickCount drives the area popup. 1 means the first open and fetches the area tree.
	 * Any even value closes the popup. An odd value above 1 reopens it from the cached tree. The
	 * dismiss listener sets the count to 2, so the next click makes 3 and reopens from cache. A
	 * failed fetch resets it to 0, and so does the dismiss listener while no tree was fetched, so
	 * the next click fetches again.
	 */
	private void clickAreaBt() {
		// Each click moves the counter on, and the value decides between fetching, closing and
		// reopening from cache.
		mAreaClickCount++;
		if (mAreaClickCount == 1) {
			// First open: shows a dialog and fetches the area tree, while the popup itself is
			// shown at the end of this method.
			DialogUtils.showPromptDialog(getActivity());
			left_iv.setImageResource(R.drawable.arrows_up_l);
			AMRequester.getAdArea(getActivity(), null, new VolleyListener() {

				@Override
				public void onResponse(JSONObject response) {
					DialogUtils.dismissPromptDialog();
					LogUtils.d(response.toString());
					int status = response.optInt("status");
					String message = response.optString("message");
					// The tree is only used when both the status and the message match. Otherwise
					// the lists keep their current state.
					if (status == 200 && message.equals("查询成功")) {
						JSONObject datalist = response.optJSONObject("datalist");
						Gson gson = new Gson();
						// The tree's areacodeSum gives the province list, and each province's
						// subAdvAreacodeSums gives its cities.
						mAdAreaList = gson.fromJson(datalist.toString(), AreaDataModel.class);

						// 一级分类数据
						mAreaFirstData = mAdAreaList.areacodeSum;
						mAreaFirstAdapter = new AreaListFirstAdapter(getActivity());
						mAreaFirstAdapter.setData(mAreaFirstData, mAreaClickPosition);
						mAreaClickPosition = 0;
						mAreaSecondClickPosition = 0;
						mAreaListViewFirst.setAdapter(mAreaFirstAdapter);
						// 默认二级分类数据
						mAreaSecondData = mAreaFirstData.get(mAreaClickPosition).subAdvAreacodeSums;
						mAreaSecondAdapter = new AreaListSecondAdapter(getActivity());
						mAreaSecondAdapter.setData(mAreaSecondData, mAreaSecondClickPosition);
						mAreaListViewSecond.setAdapter(mAreaSecondAdapter);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					DialogUtils.dismissPromptDialog();
					// A failed fetch resets the counter so the next click fetches again.
					mAreaClickCount = 0;
					if (getActivity() == null) {
						return;
					}
					((BaseActivity) getActivity()).showNetError();
					LogUtils.e(error.toString());
				}
			});
		} else if (mAreaClickCount % 2 == 0) {
			mAreaPopupWindow.dismiss();
			return;
		} else {
			left_iv.setImageResource(R.drawable.arrows_up_l);
			// 默认一级分类数据
			mAreaFirstAdapter = new AreaListFirstAdapter(getActivity());
			mAreaFirstAdapter.setData(mAreaFirstData, mAreaClickPosition);
			mAreaListViewFirst.setAdapter(mAreaFirstAdapter);
			// 默认二级分类数据
			mAreaSecondData = mAreaFirstData.get(mAreaClickPosition).subAdvAreacodeSums;
			mAreaSecondAdapter = new AreaListSecondAdapter(getActivity());
			mAreaSecondAdapter.setData(mAreaSecondData, mAreaSecondClickPosition);
			mAreaListViewSecond.setAdapter(mAreaSecondAdapter);
		}

		// One-shot listeners: each removes itself on the next layout, then scrolls its list so the
		// selected row sits at the top.
		mAreaListViewFirst.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				mAreaListViewFirst.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				mAreaListViewFirst.smoothScrollToPositionFromTop(mAreaClickPosition, 0);
			}
		});

		mAreaListViewSecond.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				mAreaListViewSecond.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				mAreaListViewSecond.smoothScrollToPositionFromTop(mAreaSecondClickPosition, 0);
			}

		});

		// The popup is placed flush left, just below left_ib. Dismissing first makes sure the
		// following showAtLocation call is not skipped because the popup is already showing.
		int[] location = new int[2];
		left_ib.getLocationInWindow(location);
		int height = left_ib.getMeasuredHeight();
		mAreaPopupWindow.dismiss();
		mAreaPopupWindow.showAtLocation(left_ib, Gravity.LEFT | Gravity.TOP, 0, location[1] + height);
	}

	// 根据经纬度获取城市编码
	private void getCityCode(String lat, String lon) {
		// Turns the saved coordinates into an area code. Either callback then loads page 1 of the
		// list.
		HttpParams reqData = new HttpParams();
		reqData.put("latitude", lat);
		reqData.put("longitude", lon);
		AMRequester.getAreaCode(getActivity(), reqData, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.d("城市编码:" + response.toString());
				if (getActivity() == null) {
					return;
				}
				// The located area becomes both the selected area and the location area, and the
				// name and both codes are saved to preferences.
				mAreaCode = response.optJSONObject("datalist").optString("areaCode");
				gpsAreaCode = mAreaCode;
				mLocationData[0] = response.optJSONObject("datalist").optString("viewName");
				left_ib.setText(mLocationData[0]);
				SharedPreferencesUtils.put(getActivity(),"cityname", mLocationData[0]);
				SharedPreferencesUtils.put(getActivity(), "cityCode", mAreaCode);
				SharedPreferencesUtils.put(getActivity(), "gpsAreaCode", gpsAreaCode);
				// Starts the fourth counted request of the startup round.
				pager = 1;
				refreshAd();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null) {
					return;
				}
				// Falls back to the last saved cityCode, or "0" without one, while gpsAreaCode
				// keeps its current value.
				mAreaCode = SharedPreferencesUtils.getString(getActivity(),"cityCode", "0");
				pager = 1;
				refreshAd();
			}
		});
	}

	/**
	 * Rows of the task popup, read straight from detailsData. A null list counts as empty.
	 */
	class DetailsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return detailsData == null ? 0 : detailsData.size();
		}

		/**
		 * Rows are built only from detailsData by position, so no item object or stable id is
		 * needed.
		 */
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
			// Each row shows a 1-based index with the name and then edfp_count/edfp_down.
			View view = View.inflate(getActivity(), R.layout.index_detalist_item, null);
			TextView tv = (TextView) view.findViewById(R.id.popupwindow_details_tv);
			TextView num = (TextView) view.findViewById(R.id.popupwindow_details_num);

			// Example: position 0 with count 2 and down 5 shows "1." before the name and "2/5".
			tv.setText((position + 1) + "." + detailsData.get(position).getSns_name());
			int edfp_count = detailsData.get(position).getEdfp_count();
			int edfp_down = detailsData.get(position).getEdfp_down();

			num.setText(edfp_count + "/" + edfp_down);

			// The number is red while edfp_count is below edfp_down, and grey otherwise.
			if (edfp_count < edfp_down) {
				num.setTextColor(getResources().getColor(R.color.red));
			} else {
				num.setTextColor(getResources().getColor(R.color.horizontal_divide));
			}
			return view;
		}
	}

}
