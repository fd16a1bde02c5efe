/*
 * Shows one channel's adverts in a grid inside a pull-to-refresh scroll view, with three drop-down
 * popups for picking a sub-channel, a sort order and an area. Every filter or sort change, and
 * every pull-down, sets pager back to 1 and calls refreshAd. refreshAd sends the channel code,
 * area codes, sort type and page to AMRequester.getSnsSortList. Page 1 replaces snsdata, later
 * pages from pull-up are appended to it, and the same list is handed to the GridAdapter. The type
 * and area popups fetch their two-level lists only on first open and then rebuild adapters from
 * the cached models, with per-popup click counters whose parity tracks whether each popup is open.
 * Tapping a grid cell copies that advert's fields into a DeatilsModel and opens one of two detail
 * screens.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.adapter.AreaListFirstAdapter;
import com.priritra.androidadvertsystem.adapter.AreaListSecondAdapter;
import com.priritra.androidadvertsystem.adapter.GridAdapter;
import com.priritra.androidadvertsystem.adapter.TypeListFirstAdapter;
import com.priritra.androidadvertsystem.adapter.TypeListSecondAdapter;
import com.priritra.androidadvertsystem.model.AdTypeFirstModel;
import com.priritra.androidadvertsystem.model.AdTypeListModel;
import com.priritra.androidadvertsystem.model.AdTypeSecondModel;
import com.priritra.androidadvertsystem.model.AreaCityModel;
import com.priritra.androidadvertsystem.model.AreaDataModel;
import com.priritra.androidadvertsystem.model.AreaProvinceModel;
import com.priritra.androidadvertsystem.model.DataListItem3;
import com.priritra.androidadvertsystem.model.DeatilsModel;
import com.priritra.androidadvertsystem.model.SnsListModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity2;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页广告对应的列表的fragment
 */
public class HomeAdListFragment extends BaseFragment implements OnRefreshListener2<ScrollView>, OnItemClickListener {

    private GridView advert_gv;
    private PullToRefreshScrollView mPullRefreshScrollView;

    private GridAdapter adAdapter;

    /**
     * Adverts shown in the grid. The same list object is given to the adapter, so refreshAd clears
     * it and appends to it in place, and onItemClick indexes it by grid position.
     */
    private List<DataListItem3> snsdata;
    /**
     * Sent as the price parameter of every list request; nothing in this class changes it from 3.
     */
    private int price = 3;
    /**
     * Page to request. It is set to 1 after every refresh or filter change, raised by pull-up, and
     * lowered again (never below 1) when a request fails.
     */
    private int pager;                               //记录页码
    /**
     * Sent as advtype on every list request; not changed in this class.
     */
    private int advtype =0;
    /**
     * Time of the last page-1 load as returned by DataUtils.getStringDate. It is kept in shared
     * preferences under homeadlistlasttime so the pull label survives a restart.
     */
    private String fromstart;

    private View mSortWindow, mTypeWindow, mAreaWindow;
    private PopupWindow mTypePopupWindow, mSortPopupWindow, mAreaPopupWindow;
    private RelativeLayout mTypeBt, mSortBt, mAreaBt;
    private ImageView mTypeIv, mSortIv, mAreaIv;
    private TextView mSortSmart, mSortHigh, mSortLow, mSortTime;
    private ImageButton mTypeBottomBt, mAreaBottomBt;
    private ListView mTypeListViewFirst, mTypeListViewSecond;
    private TypeListFirstAdapter mTypeFirstAdapter;
    private TypeListSecondAdapter mTypeSecondAdapter;
    //分类一级列表和二级列表bean
    private AdTypeListModel mAdTypeList;
    private List<AdTypeFirstModel> mTypeFirstData;
    private List<AdTypeSecondModel> mTypeSecondData;

    //地区列表和bean
    private ListView mAreaListViewFirst, mAreaListViewSecond;
    private AreaListFirstAdapter mAreaFirstAdapter;
    private AreaListSecondAdapter mAreaSecondAdapter;
    private AreaDataModel mAdAreaList;
    private List<AreaProvinceModel> mAreaFirstData;
    private List<AreaCityModel> mAreaSecondData;
    private int mSortItemSelected = 1;       //排序item，1智能，2高价，3低价,4最新
    private int mSortType = 0;               //排序的类型，0智能，1高价，2低价,3最新

    private int mTypeClickCount;        //分类菜单点击次数
    private int mSortClickCount;        //排序菜单点击次数
    private int mAreaClickCount;        //地区菜单点击次数
    private int mTypeClickPosition;       //一级菜单的点击位置
    private int mTypeClickPositionHistory;//一级菜单的点击的历史位置
    private int mAreaClickPosition;       //一级菜单的点击位置
    private int mTypeSecondClickPosition; //二级菜单的点击位置
    private int mTypeSecondClickPositionHistory;//二级菜单的点击历史位置
    private int mAreaSecondClickPosition; //二级菜单的点击位置
    /**
     * Display density, used to turn the 1.5 dp gap between a menu button and its popup into
     * pixels.
     */
    private float density;
    /**
     * Channel sent as channelCode. It is replaced by the intent extra on load and by each
     * second-level type pick.
     */
    private String mChannelCode = "0";
    private String mTitle;
    /**
     * Area sent as areaCode; it stays 0 until a city is picked in the area popup.
     */
    private String mAreaCode = "0";
    /**
     * Read once on load from shared preferences, defaulting to 0, and sent unchanged on every
     * request.
     */
    private String gpsAreaCode;
    
    /**
     * Placeholder image shown in place of the grid when the loaded list is empty.
     */
    private ImageView mEmptyIv;

    @Override
    public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
        // The layout is inflated without a parent and added to rootBase only at the end, after all
        // views and listeners are set up.
        View view = View.inflate(getActivity(), R.layout.fragment_home_adlist, null);
        setViewIsVisibility(true, true, false);
        //从首页获得标题，分类码
        Intent intent = getActivity().getIntent();
        mTitle = intent.getStringExtra("title");
        // Overwrites the default 0; this code becomes the first channelCode sent by refreshAd.
        mChannelCode = intent.getStringExtra("channelCode");
        gpsAreaCode = SharedPreferencesUtils.getString(getActivity(), "gpsAreaCode", "0");
        getTitleView().setText(mTitle);
        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_adlist_pull_sc);
        // With no stored time the current time is used, so the first label reads as refreshed now.
        if (SharedPreferencesUtils.getString(getActivity(), "homeadlistlasttime", null) == null) {
            fromstart = DataUtils.getStringDate();
        } else {
            fromstart = SharedPreferencesUtils.getString(getActivity(), "homeadlistlasttime", null);
        }
        LogUtils.e("-----------------------------------" + fromstart);
        // Only a result of 1 from getTimeDifference2 selects the label with the stored first 11
        // characters. Any other result shows today plus the text from index 11 on.
        int difference = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
        if (difference == 1) {
            mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：" + fromstart.substring(0, 11));
        } else {
            mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
        }
        mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("放开刷新");

        // The pull-up footer shows no last-updated time.
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        // BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
        mPullRefreshScrollView.setMode(Mode.BOTH);
        mPullRefreshScrollView.setOnRefreshListener(this);

        // Buttons and popups must exist before the first request, whose callback uses mEmptyIv and
        // the pull view.
        initView(view);
        initPopupWindow();
        // An existing list is kept, so the adapter below is bound to the same object that
        // refreshAd later fills.
        if (snsdata == null) {
            snsdata = new ArrayList<DataListItem3>();
        }
        advert_gv = (GridView) view.findViewById(R.id.home_adlist_gv);
        adAdapter = new GridAdapter(getActivity());
        adAdapter.setData(snsdata);
        advert_gv.setAdapter(adAdapter);
        // The first load always starts at page 1.
        pager = 1;
        refreshAd();
        advert_gv.setOnItemClickListener(this);
        rootBase.addView(view);
    }

    /**
     * Finds the three menu buttons, their arrow icons and the empty placeholder. The buttons send
     * their clicks to onClick in this fragment.
     */
    private void initView(View view) {
        //初始化广告分类,排序，地区按钮
        mTypeBt = (RelativeLayout) view.findViewById(R.id.home_adlist_type_bt);
        mSortBt = (RelativeLayout) view.findViewById(R.id.home_adlist_sort_bt);
        mAreaBt = (RelativeLayout) view.findViewById(R.id.home_adlist_area_bt);
        mTypeIv = (ImageView) view.findViewById(R.id.home_adlist_type_iv);
        mSortIv = (ImageView) view.findViewById(R.id.home_adlist_sort_iv);
        mAreaIv = (ImageView) view.findViewById(R.id.home_adlist_area_iv);
        mEmptyIv = (ImageView) view.findViewById(R.id.home_adlist_empty);
        mTypeBt.setOnClickListener(this);
        mSortBt.setOnClickListener(this);
        mAreaBt.setOnClickListener(this);
    }

    /**
     * Must run before any menu button is clicked, because each button's click handler dismisses or
     * shows the other popups without checking that they exist.
     */
    private void initPopupWindow() {
        //初始化三个弹窗
        density = getActivity().getResources().getDisplayMetrics().density;

        initTypePopupWindow();
        initSortPopupWindow();
        initAreaPopupWindow();
    }


    /**
     * Builds the area popup from the same layout as the type popup, so both share the ids of the
     * two lists and the bottom button.
     */
    private void initAreaPopupWindow() {
        mAreaWindow = View.inflate(getActivity(), R.layout.type_popupwinow_layout, null);
        mAreaListViewFirst = (ListView) mAreaWindow.findViewById(R.id.type_popupwindow_first_lv);
        mAreaListViewSecond = (ListView) mAreaWindow.findViewById(R.id.type_popupwindow_second_lv);
        mAreaListViewFirst.setOnItemClickListener(this);
        mAreaListViewSecond.setOnItemClickListener(this);

        mAreaBottomBt = (ImageButton) mAreaWindow.findViewById(R.id.popupwindow_bottom_bt);
        mAreaBottomBt.setOnClickListener(this);
        // Height is 70% of the display height in pixels, using integer arithmetic; e.g. 1920 gives
        // 1920 * 7 / 10 = 1344.
        int winHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        mAreaPopupWindow = new PopupWindow(mAreaWindow, LayoutParams.MATCH_PARENT, (winHeight * 7 / 10));
        // Being focusable, having a background drawable and accepting outside touches lets a tap
        // outside close the popup, which runs the dismiss listener below.
        mAreaPopupWindow.setFocusable(true);
        mAreaPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAreaPopupWindow.setOutsideTouchable(true);
        mAreaPopupWindow.setTouchable(true); // 设置Touchable为true,事件不会被传递给窗口后面的view
        mAreaPopupWindow.update();
        mAreaPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Reset to 2 rather than 0 so the next button click makes the counter 3, which is
                // odd and reopens the area popup from cached lists without fetching again. The
                // value 1 is kept for the first click, and for the next one while no lists were
                // fetched yet.
                mAreaClickCount = mAreaFirstData == null ? 0 : 2;
                mAreaIv.setImageResource(R.drawable.arrows_down_s);
            }
        });
    }

    /**
     * Builds the four-item sort popup. Its height wraps its content, and it fetches nothing.
     */
    private void initSortPopupWindow() {
        mSortWindow = View.inflate(getActivity(), R.layout.sort_popupwindow_layout, null);
        mSortSmart = (TextView) mSortWindow.findViewById(R.id.popupwindow_sort_smart);
        mSortHigh = (TextView) mSortWindow.findViewById(R.id.popupwindow_sort_high);
        mSortLow = (TextView) mSortWindow.findViewById(R.id.popupwindow_sort_low);
        mSortTime = (TextView) mSortWindow.findViewById(R.id.popupwindow_sort_time);
        mSortSmart.setOnClickListener(this);
        mSortHigh.setOnClickListener(this);
        mSortLow.setOnClickListener(this);
        mSortTime.setOnClickListener(this);
        mSortPopupWindow = new PopupWindow(mSortWindow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mSortPopupWindow.setFocusable(true);
        mSortPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSortPopupWindow.setOutsideTouchable(true);
        mSortPopupWindow.setTouchable(true); // 设置Touchable为true,事件不会被传递给窗口后面的view
        mSortPopupWindow.update();
        mSortPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // The sort popup has no data to load, so the counter always goes to 2 and the next
                // click (3, odd) reopens it.
                mSortClickCount = 2;
                mSortIv.setImageResource(R.drawable.arrows_down_s);
            }
        });
    }

    /**
     * Builds the type popup. It has no data until the first click on the type button fetches it.
     */
    private void initTypePopupWindow() {
        mTypeWindow = View.inflate(getActivity(), R.layout.type_popupwinow_layout, null);
        mTypeListViewFirst = (ListView) mTypeWindow.findViewById(R.id.type_popupwindow_first_lv);
        mTypeListViewSecond = (ListView) mTypeWindow.findViewById(R.id.type_popupwindow_second_lv);
        mTypeBottomBt = (ImageButton) mTypeWindow.findViewById(R.id.popupwindow_bottom_bt);
        mTypeBottomBt.setOnClickListener(this);
        mTypeListViewFirst.setOnItemClickListener(this);
        mTypeListViewSecond.setOnItemClickListener(this);
        int winHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        mTypePopupWindow = new PopupWindow(mTypeWindow, LayoutParams.MATCH_PARENT, (winHeight * 7 / 10));
        mTypePopupWindow.setFocusable(true);
        mTypePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTypePopupWindow.setOutsideTouchable(true);
        mTypePopupWindow.setTouchable(true); // 设置Touchable为true,事件不会被传递给窗口后面的view
        mTypePopupWindow.update();
        mTypePopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                mTypeClickCount = mTypeFirstData == null ? 0 : 2;
                mTypeIv.setImageResource(R.drawable.arrows_down_s);
            }
        });

    }

    /**
     * Loads page pager of the advert list with the current channel, area, sort and GPS area code,
     * showing a prompt dialog until the answer arrives.
     */
    private void refreshAd() {
        DialogUtils.showPromptDialog(getActivity());
        HttpParams params = new HttpParams();
        params.put("advtype", advtype + "");
        params.put("price", price + "");
        // Globally.data must be set before this runs; its area is sent alongside the picked
        // areaCode.
        params.put("area", Globally.data.getAu_area() + "");
        params.put("ui_type", "3");
        params.put("pindex", pager + "");
        params.put("sortType", mSortType + "");
        params.put("isSupplement", "0");
        params.put("channelCode", mChannelCode);
        params.put("areaCode", mAreaCode);
        params.put("gpsAreaCode", gpsAreaCode);
        AMRequester.getSnsSortList(getActivity(), params, new VolleyListener() {

            @Override
            public void onResponse(JSONObject response) {
                DialogUtils.dismissPromptDialog();
                // Stops the pull indicator on every answer, whatever its status.
                mPullRefreshScrollView.onRefreshComplete();
                LogUtils.d(response.toString());
                int status = response.optInt("status");
                String message = response.optString("message");
                // Only status 200 updates the list; any other status leaves snsdata as it was.
                if (status == 200) {
                    Gson gson = new Gson();
                    SnsListModel snslist = gson.fromJson(response.toString(), SnsListModel.class);
                    // Page 1 replaces the list and records the refresh time, so a pull-down, a new
                    // sort or a new filter never mixes old rows with new ones.
                    if (pager == 1) {
                        fromstart = DataUtils.getStringDate();
                        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：今天" + fromstart.substring(11));
                        // Stored so the next load of this screen can label the last refresh time.
                        SharedPreferencesUtils.put(getActivity(), "homeadlistlasttime",
                                fromstart);
                        snsdata.clear();
                    }
                    List<DataListItem3> data = snslist.getDatalist().getDatalist();
                    // A null page adds nothing. An empty page also adds nothing and tells the user
                    // there is no more data, e.g. when pulling up past the last page.
                    if (data != null) {
                        snsdata.addAll(data);
                        if (data.size() == 0) {
                            ToastUtils.showShortToast(getActivity(), "暂无更多数据");
                        }
                    }
                    // The same list is passed again and redrawn, because its items were changed in
                    // place.
                    adAdapter.setData(snsdata);
                    adAdapter.notifyDataSetChanged();
                    // With no rows at all, the placeholder takes the scroll view's measured height
                    // so it fills the visible area instead of the empty grid.
                    if (snsdata.size() == 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyIv.getLayoutParams();
                        int height = mPullRefreshScrollView.getMeasuredHeight();
                        layoutParams.height = height;
                        mEmptyIv.setLayoutParams(layoutParams);
                        mEmptyIv.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyIv.setVisibility(View.GONE);
                    }
                } else {
                    // Undoes the page step so the next pull-up asks for the same page again. For
                    // example, a failed page 3 leaves pager at 2 and the next pull-up retries 3;
                    // page 1 stays 1.
                    pager = Math.max(1, pager - 1);
                    ToastUtils.showShortToast(getActivity(), message);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissPromptDialog();
                // Network failures roll the page back the same way as a non-200 status.
                pager = Math.max(1, pager - 1);
                mPullRefreshScrollView.onRefreshComplete();
                ((BaseActivity) getActivity()).showNetError();
                LogUtils.e(error.toString());
            }
        });
    }

    /**
     * Handles the three menu buttons, the four sort items and the popups' bottom button, then
     * passes every click on to BaseFragment.onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_adlist_type_bt:
                clickTypeBt();
                break;
            case R.id.home_adlist_sort_bt:
                LogUtils.d("home_adlist_sort_bt");
                // Opening one menu closes the other two. If one was showing, its dismiss listener
                // resets its counter.
                mTypePopupWindow.dismiss();
                mAreaPopupWindow.dismiss();
                mSortClickCount++;
                // Even counts close and odd counts open. Since dismissing sets the counter to 2,
                // the opening clicks are 1, 3, 5 and so on.
                if (mSortClickCount % 2 == 0) {
                    mSortPopupWindow.dismiss();
                } else {
                    setSortItemColor(mSortItemSelected);
                    mSortIv.setImageResource(R.drawable.arrows_up_s);
                    int[] location = new int[2];
                    mSortBt.getLocationInWindow(location);
                    int height = mSortBt.getMeasuredHeight();
                    // The popup sits 1.5 dp below the button's bottom edge in window coordinates.
                    // For example, a button at y 200 px that is 96 px tall, at density 2, gives
                    // 200 + 96 + 3 = 299.
                    mSortPopupWindow.showAtLocation(mSortBt, Gravity.LEFT | Gravity.TOP, 0, (int)
                            (location[1] + height + 1.5 * density));
                }
                break;
            case R.id.home_adlist_area_bt:
                clickAreaBt();
                break;
            // Each sort item stores its 1-based highlight index and the 0-based sortType sent to
            // the server, then reloads from page 1 and closes the popup.
            case R.id.popupwindow_sort_smart:
                mSortItemSelected = 1;
                setSortItemColor(mSortItemSelected);
                mSortType = 0;
                pager = 1;
                refreshAd();
                mSortPopupWindow.dismiss();
                break;
            case R.id.popupwindow_sort_high:
                mSortItemSelected = 2;
                setSortItemColor(mSortItemSelected);
                mSortType = 1;
                pager = 1;
                refreshAd();
                mSortPopupWindow.dismiss();
                break;
            case R.id.popupwindow_sort_low:
                mSortItemSelected = 3;
                setSortItemColor(mSortItemSelected);
                mSortType = 2;
                pager = 1;
                refreshAd();
                mSortPopupWindow.dismiss();
                break;
            case R.id.popupwindow_sort_time:
                mSortItemSelected = 4;
                setSortItemColor(mSortItemSelected);
                mSortType = 3;
                pager = 1;
                refreshAd();
                mSortPopupWindow.dismiss();
                break;
            // Both list popups inflate the same layout, so their bottom buttons share this id and
            // one case closes whichever is open.
            case R.id.popupwindow_bottom_bt:
                mTypePopupWindow.dismiss();
                mAreaPopupWindow.dismiss();
                break;
        }
        super.onClick(v);
    }

    /**
     * Toggles the type popup. On an opening click it scrolls both lists to the chosen rows and
     * shows the popup under the button. On the first click the popup is shown at once, before the
     * channel tree has arrived.
     */
    private void clickTypeBt() {
        mSortPopupWindow.dismiss();
        mAreaPopupWindow.dismiss();
        mTypeClickCount++;
        // The counter doubles as open/closed state: 1 means first open and triggers the fetch,
        // other odd values reopen from cached data, and even values close. Dismissing the popup
        // any other way sets it to 2 (0 while no data was fetched, so the next click fetches), so
        // the parity stays in step with what is on screen.
        if (mTypeClickCount == 1) {
            DialogUtils.showPromptDialog(getActivity());
            mTypeIv.setImageResource(R.drawable.arrows_up_s);
            AMRequester.getAdType(getActivity(), null, new VolleyListener() {

                @SuppressLint("NewApi")
                @Override
                public void onResponse(JSONObject response) {
                    DialogUtils.dismissPromptDialog();
                    LogUtils.d(response.toString());
                    int status = response.optInt("status");
                    String message = response.optString("message");
                    // Both a 200 status and this exact success message are needed. Otherwise
                    // mTypeFirstData stays null, so dismissing the popup sets the counter back to
                    // 0 and the next click fetches again.
                    if (status == 200 && message.equals("查询成功")) {
                        Gson gson = new Gson();

                        // Only the datalist object is parsed. snsChannelSum holds the first-level
                        // channels, and each channel holds its own subAdvSnsChannelSums.
                        mAdTypeList = gson.fromJson(response.optJSONObject("datalist").toString(),
                                AdTypeListModel.class);
                        mTypeFirstData = mAdTypeList.snsChannelSum;
                        mTypeFirstAdapter = new TypeListFirstAdapter(getActivity());
                        // Highlights the first-level channel whose name matches the title the
                        // screen was opened with, and stores it as history too, so a reopen
                        // without a pick returns there. With no match, the position keeps its
                        // previous value, which is 0 at first.
                        for (int i = 0; i < mTypeFirstData.size(); i++) {
                            if (mTitle.equals(mTypeFirstData.get(i).channelName)) {
                                mTypeClickPosition = i;
                                mTypeClickPositionHistory = i;
                                break;
                            }
                        }
                        // The first second-level item starts highlighted.
                        mTypeSecondClickPosition = 0;
                        mTypeFirstAdapter.setData(mTypeFirstData, mTypeClickPosition);
                        mTypeListViewFirst.setAdapter(mTypeFirstAdapter);
                        mTypeSecondData = mTypeFirstData.get(mTypeClickPosition).subAdvSnsChannelSums;
                        mTypeSecondAdapter = new TypeListSecondAdapter(getActivity());
                        mTypeSecondAdapter.setData(mTypeSecondData, mTypeSecondClickPosition);
                        mTypeListViewSecond.setAdapter(mTypeSecondAdapter);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissPromptDialog();
                    // A failed fetch resets the counter, so the next click tries again instead of
                    // reopening with no lists.
                    mTypeClickCount = 0;
                    ((BaseActivity) getActivity()).showNetError();
                    LogUtils.e(error.toString());
                }
            });
        } else {
            // An even count means the popup is open, so this click closes it and skips the
            // scrolling and showing below.
            if (mTypeClickCount % 2 == 0) {
                mTypePopupWindow.dismiss();
                return;
            } else {
                mTypeIv.setImageResource(R.drawable.arrows_up_s);
                // New adapters are built from the cached models; nothing is fetched again.
                mTypeFirstAdapter = new TypeListFirstAdapter(getActivity());
                // Positions return to the last confirmed pick, so first-level rows browsed without
                // choosing a sub-channel are forgotten once the popup closes.
                mTypeClickPosition = mTypeClickPositionHistory;
                mTypeSecondClickPosition = mTypeSecondClickPositionHistory;
                mTypeFirstAdapter.setData(mTypeFirstData, mTypeClickPosition);
                mTypeListViewFirst.setAdapter(mTypeFirstAdapter);
                mTypeSecondData = mTypeFirstData.get(mTypeClickPosition).subAdvSnsChannelSums;
                mTypeSecondAdapter = new TypeListSecondAdapter(getActivity());
                mTypeSecondAdapter.setData(mTypeSecondData, mTypeSecondClickPosition);
                mTypeListViewSecond.setAdapter(mTypeSecondAdapter);
            }

        }
        // Scrolling waits for the next layout pass so the lists have laid out their new adapters.
        // Each listener removes itself first so it runs only once.
        mTypeListViewFirst.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                mTypeListViewFirst.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mTypeListViewFirst.smoothScrollToPositionFromTop(mTypeClickPosition, 0);
            }
        });
        mTypeListViewSecond.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                mTypeListViewSecond.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mTypeListViewSecond.smoothScrollToPositionFromTop(mTypeSecondClickPosition, 0);
            }
        });
        // Placed like the sort popup, 1.5 dp below the button.
        int[] location = new int[2];
        mTypeBt.getLocationInWindow(location);
        int height = mTypeBt.getMeasuredHeight();
        mTypePopupWindow.dismiss();
        mTypePopupWindow.showAtLocation(mTypeBt, Gravity.LEFT | Gravity.TOP, 0, (int)
                (location[1] + height + 1.5 * density));
    }

    /**
     * Same toggle as clickTypeBt, for the province and city lists. The area popup keeps no history
     * positions, though, so it reopens on the last rows browsed.
     */
    private void clickAreaBt() {
        mSortPopupWindow.dismiss();
        mTypePopupWindow.dismiss();
        mAreaClickCount++;
        if (mAreaClickCount == 1) {
            DialogUtils.showPromptDialog(getActivity());
            mAreaIv.setImageResource(R.drawable.arrows_up_s);
            AMRequester.getAdArea(getActivity(), null, new VolleyListener() {

                @Override
                public void onResponse(JSONObject response) {
                    DialogUtils.dismissPromptDialog();
                    LogUtils.d(response.toString());
                    int status = response.optInt("status");
                    String message = response.optString("message");
                    // Same success test as the type fetch. The province list is areacodeSum, and
                    // each province holds its cities in subAdvAreacodeSums.
                    if (status == 200 && message.equals("查询成功")) {
                        Gson gson = new Gson();
                        mAdAreaList = gson.fromJson(response.optJSONObject("datalist").toString(),
                                AreaDataModel.class);
                        mAreaFirstData = mAdAreaList.areacodeSum;
                        mAreaFirstAdapter = new AreaListFirstAdapter(getActivity());
                        mAreaFirstAdapter.setData(mAreaFirstData, mAreaClickPosition);
                        // Positions are reset to the first province and its first city before the
                        // city list is built.
                        mAreaClickPosition = 0;
                        mAreaSecondClickPosition = 0;
                        mAreaListViewFirst.setAdapter(mAreaFirstAdapter);

                        mAreaSecondData = mAreaFirstData.get(mAreaClickPosition).subAdvAreacodeSums;
                        mAreaSecondAdapter = new AreaListSecondAdapter(getActivity());
                        mAreaSecondAdapter.setData(mAreaSecondData, mAreaSecondClickPosition);
                        mAreaListViewSecond.setAdapter(mAreaSecondAdapter);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissPromptDialog();
                    // A failed fetch resets the counter, so the next click fetches again.
                    mAreaClickCount = 0;
                    ((BaseActivity) getActivity()).showNetError();
                    LogUtils.e(error.toString());
                }
            });
        } else {
            if (mAreaClickCount % 2 == 0) {
                mAreaPopupWindow.dismiss();
                return;
            } else {
                // Reopens from the cached provinces with the current positions; no request is
                // made.
                mAreaIv.setImageResource(R.drawable.arrows_up_s);
                mAreaFirstAdapter = new AreaListFirstAdapter(getActivity());
                mAreaFirstAdapter.setData(mAreaFirstData, mAreaClickPosition);
                mAreaListViewFirst.setAdapter(mAreaFirstAdapter);

                mAreaSecondData = mAreaFirstData.get(mAreaClickPosition).subAdvAreacodeSums;
                mAreaSecondAdapter = new AreaListSecondAdapter(getActivity());
                mAreaSecondAdapter.setData(mAreaSecondData, mAreaSecondClickPosition);
                mAreaListViewSecond.setAdapter(mAreaSecondAdapter);
            }

        }
        // As in clickTypeBt, each list scrolls once, after its next layout, to the highlighted
        // row.
        mAreaListViewFirst.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                mAreaListViewFirst.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mAreaListViewFirst.smoothScrollToPositionFromTop(mAreaClickPosition, 0);
            }
        });
        mAreaListViewSecond.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                mAreaListViewSecond.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mAreaListViewSecond.smoothScrollToPositionFromTop(mAreaSecondClickPosition, 0);
            }
        });
        int[] location = new int[2];
        mAreaBt.getLocationInWindow(location);
        int height = mAreaBt.getMeasuredHeight();
        mAreaPopupWindow.dismiss();
        mAreaPopupWindow.showAtLocation(mAreaBt, Gravity.LEFT | Gravity.TOP, 0, (int)
                (location[1] + height + 1.5 * density));
    }

    /**
     * Marks only the sort item whose 1-based index equals selected, using the relation_bg
     * background and red text, and resets the other three to white and black. A value outside 1 to
     * 4 leaves all four plain.
     */
    private void setSortItemColor(int selected) {
        mSortSmart.setBackgroundColor(getActivity().getResources().
                getColor(selected == 1 ? R.color.relation_bg : R.color.white));
        mSortSmart.setTextColor(getActivity().getResources().
                getColor(selected == 1 ? R.color.red : R.color.black));

        mSortHigh.setBackgroundColor(getActivity().getResources().
                getColor(selected == 2 ? R.color.relation_bg : R.color.white));
        mSortHigh.setTextColor(getActivity().getResources().
                getColor(selected == 2 ? R.color.red : R.color.black));

        mSortLow.setBackgroundColor(getActivity().getResources().
                getColor(selected == 3 ? R.color.relation_bg : R.color.white));
        mSortLow.setTextColor(getActivity().getResources().
                getColor(selected == 3 ? R.color.red : R.color.black));

        mSortTime.setBackgroundColor(getActivity().getResources().
                getColor(selected == 4 ? R.color.relation_bg : R.color.white));
        mSortTime.setTextColor(getActivity().getResources().
                getColor(selected == 4 ? R.color.red : R.color.black));
    }


    /**
     * One listener serves the advert grid and all four popup lists, telling them apart by
     * comparing parent with each view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == advert_gv) {
            // Copies the tapped advert's fields into a DeatilsModel, which is sent as the ad_info
            // extra.
            DeatilsModel model = new DeatilsModel();
            model.setSns_comment(snsdata.get(position).getSns_comment());
            model.setSns_id(snsdata.get(position).getSns_id());
            model.setSns_name(snsdata.get(position).getSns_name());
            model.setSns_praise(snsdata.get(position).getSns_praise());
            model.setSns_image(snsdata.get(position).getSns_img());
            model.setSns_abstract(snsdata.get(position).getSns_abstract());
            model.setSns_fximage(snsdata.get(position).getSns_fximage());
            model.setSns_visiturl(snsdata.get(position).getSns_visiturl());
            model.setSns_daymoney(snsdata.get(position).getSns_daymoney());
            model.setDaymoney(snsdata.get(position).getDaymoney());
            model.setSns_fee_type(snsdata.get(position).getSns_fee_type());
            LogUtils.e("snsdata.get(position).getAt_id()" + snsdata.get(position).getAt_id());
            LogUtils.e("snsdata.get(position).getAt_id()" + snsdata.get(position).getSns_abstract());
            LogUtils.e("snsdata.get(position).getAt_id()" + snsdata.get(position).getSns_name());
            Intent intent = null;
            // An at_id of 3 or 4 opens AdDetailsActivity2; any other value opens
            // AdDetailsActivity.
            if (snsdata.get(position).getAt_id() == 3 || snsdata.get(position).getAt_id() == 4) {
                intent = new Intent(getActivity(), AdDetailsActivity2.class);
            } else {
                intent = new Intent(getActivity(), AdDetailsActivity.class);
            }
            intent.putExtra("ad_info", model);
            getActivity().startActivity(intent);
        } else if (parent == mAreaListViewSecond) {
            // The tapped row turns red at once, because the popup closes right after and the
            // adapter is not redrawn.
            TextView tv = (TextView) view.findViewById(R.id.ad_list_type_item_tv);
            tv.setTextColor(getActivity().getResources().getColor(R.color.red));
            mAreaSecondClickPosition = position;
            // Filters by the picked city's area code and reloads from page 1.
            mAreaCode = mAreaSecondData.get(position).areaCode;
            pager = 1;
            refreshAd();
            mAreaPopupWindow.dismiss();
        } else if (parent == mAreaListViewFirst) {
            // Picking a province only updates both lists; no request is sent until a city is
            // picked.
            mAreaSecondClickPosition = 0;
            mAreaClickPosition = position;
            mAreaFirstAdapter.setData(mAreaFirstData, mAreaClickPosition);
            mAreaFirstAdapter.notifyDataSetChanged();
            mAreaSecondData = mAreaFirstData.get(position).subAdvAreacodeSums;
            mAreaSecondAdapter.setData(mAreaSecondData, mAreaSecondClickPosition);
            mAreaSecondAdapter.notifyDataSetChanged();
        } else if (parent == mTypeListViewFirst) {
            mTypeSecondClickPosition = 100; //不与任何二级菜单项的位置重合，即暂不选中二级菜单
            // Browsing a first-level channel changes only the current positions; the history
            // fields keep the last confirmed pick.
            mTypeClickPosition = position;
            mTypeFirstAdapter.setData(mTypeFirstData, mTypeClickPosition);
            mTypeFirstAdapter.notifyDataSetChanged();
            mTypeSecondData = mTypeFirstData.get(position).subAdvSnsChannelSums;
            mTypeSecondAdapter.setData(mTypeSecondData, mTypeSecondClickPosition);
            mTypeSecondAdapter.notifyDataSetChanged();
        } else if (parent == mTypeListViewSecond) {
            TextView text = (TextView) view.findViewById(R.id.ad_list_type_item_tv);
            text.setTextColor(getActivity().getResources().getColor(R.color.red));
            // A confirmed pick updates both the current and history positions, replaces the
            // channel code and title, and reloads from page 1.
            mTypeSecondClickPosition = position;
            mTypeSecondClickPositionHistory = position;
            mTypeClickPositionHistory = mTypeClickPosition;
            mChannelCode = mTypeSecondData.get(position).channelCode;
            mTitle = mTypeSecondData.get(mTypeSecondClickPosition).channelName;
            getTitleView().setText(mTitle);
            pager = 1;
            refreshAd();
            mTypePopupWindow.dismiss();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down always reloads the first page, replacing the list.
        pager = 1;
        refreshAd();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up asks for the next page; refreshAd rolls pager back if the request fails.
        pager++;
        refreshAd();
    }
}
