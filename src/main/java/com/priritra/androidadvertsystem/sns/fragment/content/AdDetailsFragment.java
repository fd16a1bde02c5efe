/*
 * Shows one advert item's detail page in a WebView, with a comment list, a like counter, a share
 * sheet and a bottom comment bar, all inside a pull-to-refresh scroll view. The item comes from
 * the host intent extra "ad_info", and its sns_id keys every request: the page URL, comment
 * paging, likes, comments and share validation. When the page reaches full progress, the
 * WebChromeClient resets pager and fetches comment page 1. Pulling down reloads page 1 and pulling
 * up appends the next page; all three paths share pager, commentData and the adapter. Keyboard
 * show and hide events resize the input and swap the send button with the right-hand icons, and a
 * reply tap sets the comment and currfloor fields that the next send uses. onCreateView must call
 * load before initView, because the share and browser adapters are built over the lists that load
 * fills.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.CommentModel;
import com.priritra.androidadvertsystem.model.DataListItem4;
import com.priritra.androidadvertsystem.model.DeatilsModel;
import com.priritra.androidadvertsystem.model.ShareAndBrower;
import com.priritra.androidadvertsystem.model.SnsDetails;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.adapter.ShareAndBrowerAdapter;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.InstallApp;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.WindowManagerUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.priritra.androidadvertsystem.utils.share.ShareSDKUtils;
import com.priritra.androidadvertsystem.view.CircleImageView;
import com.priritra.androidadvertsystem.view.KeyboardListenRelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for every button it wires, dispatching on view id, and as the
 * scroll view's pull-to-refresh listener, whose two callbacks drive comment paging.
 */
public class AdDetailsFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
	
	private KeyboardListenRelativeLayout toproot;
	
	private Button send_bt;
	
	private ListView comment_lv;
	
	
	/**
	 * Ad item read from the intent. Its sns_id goes with every request, and its visit URL,
	 * abstract and counts feed sharing and the fallback counters.
	 */
	private DeatilsModel item;
	
	/**
	 * Like-feedback popup shown above a tapped like button and dismissed by popupHandler 800 ms
	 * later.
	 */
	private PopupWindow mPopupWindowThumb;
	
	private RelativeLayout bottomrl,comment_title;
	
	private WebView webview;
	
	/**
	 * Floor sent as asc_floor with a new comment. A reply copies the target comment's floor here
	 * and sending adds one. Hiding the keyboard resets it to 1.
	 */
	private int currfloor;
	
	private ImageButton left_ib, comment_iv,thumb_iv,share_iv;
	
	private EditText input_comment;
	
	private CommentAdapter commentAdapter;
	
	private TextView title_tv, back , thumb_count ,comment_count;
	
	private List<DataListItem4> commentData;
	
	
	private Button mCancelBt;
	
	/**
	 * Icons for the share sheet, index-aligned with shareNames. Each index becomes the entry's
	 * tag, which the share grid's click handler maps to a platform.
	 */
	private int[] share = new int[] { R.drawable.xinlanicom, R.drawable.wxfriscomment , R.drawable.wxfris};

	private String shareNames[] = new String[] { "新浪微博" , "微信朋友圈" , "微信好友"};
	
	/**
	 * Icons for the browser row, index-aligned with browserName. The browser grid handler switches
	 * on position directly: 0 to 4 launch a browser package and 5 copies the link.
	 */
	private int[] browser = new int[] {R.drawable.ucbrower,R.drawable.qqbrowser,R.drawable.sougoubrower,R.drawable.liebaobrower,R.drawable.baidubrower ,R.drawable.copyiocn};

	private String[] browserName = new String[] {"UC浏览器","QQ浏览器","搜狗浏览器","猎豹浏览器","百度浏览器","复制链接"};

	
	/**
	 * Asked by the browser grid whether each browser package is installed before it launches one.
	 */
	InstallApp install;

	private GridView pupGridView;
	
	private GridView browserGridView;
	
	private List<ShareAndBrower> shareList;
	
	private List<ShareAndBrower> browserList;
	
	private PopupWindow browserPopupWindow;
	
	private ImageView share_bg,copy_ico;
	
	private int etwidth,sendWidth;//文本输入框宽度 ，发送按钮宽度
	
	private int[] display;//display[0]显示的屏幕的宽度

	/**
	 * Visit URL with sns_id and uiid appended. Built once in onCreateView and opened by the
	 * browser entries.
	 */
	private String copyUrl;

	
	@Override
	public void onResume() {
		super.onResume();
		// Hides the full-screen share background each time the fragment resumes, for example after
		// coming back from a launched browser.
		share_bg.setVisibility(View.GONE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_addetails, null);
		
		// The host intent must carry a DeatilsModel under "ad_info"; the lines below and every
		// later method dereference item.
		item = (DeatilsModel) getActivity().getIntent().getSerializableExtra("ad_info");
		if(item.getSns_visiturl() != null){

			if(item.getSns_visiturl().indexOf("?") == -1){
				copyUrl = item.getSns_visiturl()+"?sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
			}else{
				copyUrl = item.getSns_visiturl()+"&sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
			}
		
		}else{
			
			// With no visit URL, the stored "shareurl" preference is used, always followed by "?".
			// If the preference is absent, the result starts with "?sns_id=".
			copyUrl = SharedPreferencesUtils.getString(getActivity(), "shareurl", "")+"?sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
		}
		
//		顶级根布局，检测键盘出现和隐藏
		toproot = (KeyboardListenRelativeLayout) view.findViewById(R.id.addeatils_root);
		
		commentData = new ArrayList<DataListItem4>();
		
		display = WindowManagerUtils.getWidthHigh(getActivity());
		
		install = new InstallApp(getActivity());

		shareList = new ArrayList<ShareAndBrower>();
		
		browserList = new ArrayList<ShareAndBrower>();
		
		// load must run before initView, which builds the popup adapters over shareList and
		// browserList. initPopupWindow comes after initView because its keyboard listener resizes
		// input_comment and toggles send_bt.
		load();
		
		initView(view);
		
		initPopupWindow();
		return view;
	}

	/**
	 * Fetches comment page pager for this item: page 1 replaces commentData and refreshes the
	 * counters, and later pages append. Callers set pager first, and the failure paths step it
	 * back so the next pull-up asks for the same page again.
	 */
	private void initCommentData() {
		HttpParams params = new HttpParams();
		params.put("sns_id", item.getSns_id());
		params.put("pindex", pager +"");
		AMRequester.getCommentList(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				// Dismisses the loading dialog opened by initWebViewData, since the first comment
				// request starts only after the page finishes.
				DialogUtils.dismissPromptDialog();
				LogUtils.e(response.toString());
				int status = response.optInt("status");
				String message = response.optString("message");

				// Success needs both status 200 and this exact message string. Status 200 with any
				// other message means no list came back and is handled by the next branch.
				if (status == 200 && message.equals("查询成功")) {

					Gson gson = new Gson();
					// The list sits two levels down in CommentModel. On page 1 the same response
					// is parsed a second time below to read the counts.
					List<DataListItem4> data = gson.fromJson(response.toString(), CommentModel.class).getDatalist()
							.getDatalist();
					if(pager == 1){

						// Only a successful page-1 load updates the stored refresh time and the
						// header label. substring(11) keeps the characters from index 11 onward.
						fromstart = DataUtils.getStringDate();
						
						mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间："+"今天"+fromstart.substring(11));
						
						SharedPreferencesUtils.put(getActivity(), "addetailslasttime", fromstart);
						
						// The list is cleared only here, after a successful page-1 response, so a
						// failed refresh leaves the old comments on screen.
						commentData.clear();
						SnsDetails sns = gson.fromJson(response.toString(), CommentModel.class).getDatalist().getSns();
						comment_count.setText(sns.getSns_comment());
						thumb_count.setText(sns.getSns_praise());
					}
					commentData.addAll(data);
					// Pull-up is enabled only once at least one comment exists, switching the mode
					// from PULL_FROM_START to BOTH. The ListView is resized to its full content
					// height because it sits inside a ScrollView.
					if(commentData.size() != 0){
						comment_title.setVisibility(View.VISIBLE);
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
						commentAdapter.notifyDataSetChanged();
						setListViewHeightBasedOnChildren(comment_lv);
					}
					LogUtils.e("commentAdapter" + commentData.size());
					
				} else if (status == 200 && !message.equals("查询成功")) {
					
					// When no list comes back on page 1, the counters fall back to the item's own
					// comment and like counts.
					if(pager == 1){
						comment_count.setText(item.getSns_comment());
						thumb_count.setText(item.getSns_praise());
					}

				} else{
					DialogUtils.dismissPromptDialog();
					// A non-200 reply on a later page undoes the pull-up increment and shows the
					// message; on page 1 nothing is shown. For example, if page 3 fails, pager
					// goes back to 2 and the next pull-up asks for 3 again.
					if (pager != 1) {
						pager -= 1;
						ToastUtils.showShortToast(getActivity(), message);
					}
				} 
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				
				DialogUtils.dismissPromptDialog();
				// The same rollback for network errors, clamped at 1: pager 1 stays 1 and pager 4
				// becomes 3.
				pager = Math.max(1, pager - 1);
				
				int contentHeight = webview.getContentHeight();
				
				LogUtils.e("contentHeight" + contentHeight);
				
				LogUtils.e(error.toString());
			}
		});
	}

	private void initPopupWindow() {
		
		popupview = View.inflate(getActivity(), R.layout.addeatils_head, null);
		View thumb = View.inflate(getActivity(), R.layout.popupwindow_thumb, null);
		// Wrap-content popup with a transparent background. Being focusable and outside-touchable
		// lets a tap elsewhere dismiss it before the 800 ms timer does.
		mPopupWindowThumb = new PopupWindow(thumb, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindowThumb.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindowThumb.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindowThumb.update();
		mPopupWindowThumb.setFocusable(true);
		mPopupWindowThumb.setOutsideTouchable(true);
		
		
		toproot.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
			
			@Override
			public void onKeyboardStateChanged(int state) {
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) input_comment.getLayoutParams();
				
				switch (state) {
					// Shown state: the input shrinks to leave room for send, so width = screen
					// width − send width − 30 px; for example 1080 − 180 − 30 = 870. This is
					// skipped until both widths have been measured as non-zero.
					case -3://软键盘显示
						LogUtils.i("软键盘显示");
						if(sendWidth != 0 &&display[0] != 0){
							LogUtils.e(display[0] + "display[0]");
							LogUtils.e(sendWidth + "sendWidth");
							params.width = display[0] - sendWidth - 30;
							input_comment.setLayoutParams(params);
							send_bt.setVisibility(View.VISIBLE);
							rightIsShow(false);
						}
						
						break;


					// Hidden state: drops any pending reply and resets the floor to 1, so a later
					// send is a plain comment. It also restores the input width measured in
					// initData, hides send and shows the icons again.
					case -2://软键盘隐藏 
						LogUtils.i("软键盘隐藏 ");
						comment = null;
						currfloor = 1;
						popupview.setVisibility(View.GONE);
						if(etwidth != 0){
							params.width = etwidth;
							input_comment.setLayoutParams(params);
							send_bt.setVisibility(View.INVISIBLE);
							rightIsShow(true);
						}
						
						break;
				}
			}
		});
		
	}
	

	//软键盘弹起和隐藏，右边按钮隐藏显示
	private void rightIsShow(boolean isShow){
		
		// Returns without change if any of the five views is still null.
		if(thumb_iv == null || comment_iv == null ||share_iv == null ||thumb_count == null ||comment_count == null){
			return;
		}
		// INVISIBLE rather than GONE keeps each view's space in the layout, so the bar does not
		// reflow while the keyboard is up.
		if(isShow){
			thumb_iv.setVisibility(View.VISIBLE);
			comment_iv.setVisibility(View.VISIBLE);
			share_iv.setVisibility(View.VISIBLE);
			thumb_count.setVisibility(View.VISIBLE);
			comment_count.setVisibility(View.VISIBLE);
		}else{
			thumb_iv.setVisibility(View.INVISIBLE);
			comment_iv.setVisibility(View.INVISIBLE);
			share_iv.setVisibility(View.INVISIBLE);
			thumb_count.setVisibility(View.INVISIBLE);
			comment_count.setVisibility(View.INVISIBLE);
		}
	}
	
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	/**
	 * Header view inflated in initPopupWindow and hidden each time the keyboard closes.
	 */
	private View  popupview;
	
	/**
	 * Last comment refresh time as a date string. It is read from the "addetailslasttime"
	 * preference or set to now, and overwritten by every successful page-1 load.
	 */
	private String  fromstart;
	
	private void initView(View view) {
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview_addeatils);
		
		// With no stored time yet, the current time is used for the label.
		if(SharedPreferencesUtils.getString(getActivity(), "addetailslasttime", null) == null){
			fromstart = DataUtils.getStringDate();
		}else{
			fromstart = SharedPreferencesUtils.getString(getActivity(), "addetailslasttime", null);
		}
		
		LogUtils.e("-----------------------------------"+fromstart);
		// When the date helper returns 1, the label shows the first 11 characters of the stored
		// time. Any other result shows "today" plus the part from index 11. The pull-up footer
		// label is left blank.
		int timeDifference2 = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		if(timeDifference2 == 1){
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间："+fromstart.substring(0,11));
		}else{
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间："+"今天"+fromstart.substring(11));
		}
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		
		// Starts with pull-down only; initCommentData enables pull-up once comments exist.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.setOnRefreshListener(this);
		
		

		bottomrl = (RelativeLayout) view.findViewById(R.id.addetails_rl);
		comment_iv = (ImageButton) view.findViewById(R.id.addetails_comment_iv);
		thumb_iv = (ImageButton) view.findViewById(R.id.addetails_thumb_iv);
		share_iv = (ImageButton) view.findViewById(R.id.addetails_share_iv);
		input_comment = (EditText) view.findViewById(R.id.addetails_comment_tv);
		thumb_count = (TextView) view.findViewById(R.id.addetails_thumb_count);
		comment_count = (TextView) view.findViewById(R.id.addetails_comment_count);
		left_ib = (ImageButton) view.findViewById(R.id.addetails_left_ib);
		title_tv = (TextView) view.findViewById(R.id.addetails_title_tv);
		back = (TextView) view.findViewById(R.id.addetails_left_tv);
		
		//评论标题栏
		send_bt = (Button) view.findViewById(R.id.comment_send_bt);
		
		comment_title = (RelativeLayout) view.findViewById(R.id.comment_title);
		
		
		
		comment_lv = (ListView) view.findViewById(R.id.addetails_lv);
		
		
		webview = (WebView) view.findViewById(R.id.addetails_wb);
		
		share_bg = (ImageView) view.findViewById(R.id.share_bg_full);

		copy_ico = (ImageView) view.findViewById(R.id.copy_iv);

		copy_ico.setOnClickListener(this);

		// The share sheet is built before initData, which starts the page load whose completion
		// fetches the comments.
		initBrowserPopupWindow();

		initData();
	}

	private void initData() {

		// The adapter reads commentData directly, so every change to the list must be followed by
		// notifyDataSetChanged and a height recalculation.
		commentAdapter = new CommentAdapter();
		
		comment_lv.setAdapter(commentAdapter);

		input_comment.setOnClickListener(this);
		
		share_iv.setOnClickListener(this);
		
		thumb_iv.setOnClickListener(this);
		
		comment_iv.setOnClickListener(this);
		
		left_ib.setOnClickListener(this);
		
		back.setOnClickListener(this);
		
		send_bt.setOnClickListener(this);
		
		/**
		 * 监听发送按钮宽度变化
		 */
		send_bt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Runs once: the listener removes itself at the first layout, records the button's
				// width for the keyboard resize, then hides the button. sendWidth stays 0 until
				// then, which blocks the resize.
				send_bt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				sendWidth = send_bt.getWidth();
				send_bt.setVisibility(View.INVISIBLE);
			}
		});
		
		/**
		 * 监听评论输入框宽度变化
		 */
		input_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				input_comment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Records the input's full width once so the keyboard-hide branch can restore it;
				// while it is 0, the restore is skipped.
				etwidth = input_comment.getWidth();
			}
		});
		
		// Each touch first moves focus to the comment title bar. Returning false lets the EditText
		// still handle the touch itself.
		input_comment.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				comment_title.setFocusable(true);
				comment_title.setFocusableInTouchMode(true);
				comment_title.requestFocus();
				return false;
			}
		});

		// 将焦点设置在评论编辑框前面

		title_tv.setFocusable(true);
		title_tv.setFocusableInTouchMode(true);
		title_tv.requestFocus();

		try {
			// Nickname from preferences, with a default when absent, URL-encoded as UTF-8 once and
			// reused by the like and comment requests. If encoding throws, the field stays null.
			nick_name_encode = URLEncoder.encode(SharedPreferencesUtils.getString(getActivity(), "au_nickname", "昵称"),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		initWebViewData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewData() {
		
		// The dialog stays up until the first comment response or error dismisses it, and that
		// request is made only when progress reaches 100.
		DialogUtils.showPromptDialog(getActivity());
		
		webview.loadUrl(AMRequester.getDeatilsUrl(Globally.data.getUi_id(), item.getSns_id()));
		webview.getSettings().setBlockNetworkImage(false);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		//设置WebChromeClient
		webview.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress reaches 100 on every load in this WebView, including links followed in
				// place, and each time the comment list is loaded again from page 1.
				if(newProgress == 100){
					pager = 1;
					initCommentData();
				}
			}
            @Override
            public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });
		
		//如果要点击某个连接在原界面显示则添加WebViewClient
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads each clicked link inside this WebView and returns true, so links do not
				// open elsewhere. Each such load also reaches progress 100 and reloads comment
				// page 1.
				view.loadUrl(url);
				
				return true;
			}
		});
		
		

	}
	
	/**
	 * Current comment page, counting from 1. Pull-up increments it before fetching, and pull-down
	 * and page completion reset it to 1.
	 */
	private int pager = 1;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addeatils_head_left_ib://弹窗的左边按钮
			LogUtils.e("弹窗的左边按钮");
			getActivity().finish();
			break;
		case R.id.addeatils_head_monery_desc://弹窗的详情
			LogUtils.e("弹窗的详情");
			break;
		case R.id.addetails_left_ib://左边按钮
			LogUtils.e("左边按钮");
			getActivity().finish();
			break;
		case R.id.addetails_left_tv://左边按钮
			LogUtils.e("左边按钮");
			getActivity().finish();
			break;
		case R.id.addetails_thumb_iv://点赞
			// Sends the item id and encoded nickname. On status 200, the displayed count is parsed
			// and incremented, so "12" becomes "13".
			HttpParams praiseParams = new HttpParams();
			praiseParams.put("sns_id",item.getSns_id());
			praiseParams.put("au_nickname",nick_name_encode);
			AMRequester.snsPraise(getActivity(), praiseParams, new VolleyListener() {
				@Override
				public void onResponse(JSONObject response) {
					LogUtils.e(response.toString());
					int status = response.optInt("status");
					if(status == 200){
						thumb_count.setText(Integer.parseInt(thumb_count.getText().toString())+1+"");
					}
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.e(error.toString());
				}
			});
			
			// The popup is shown right away, not after the response. It sits at the button's
			// window x, one button height above its top.
			int location[] = new int[2]; 
			thumb_iv.getLocationInWindow(location);
			mPopupWindowThumb.showAtLocation(thumb_iv, Gravity.TOP | Gravity.LEFT,location[0], location[1] - thumb_iv.getHeight());
			// obtainMessage() has what == 0, which falls to popupHandler's default branch and
			// dismisses the popup after 800 ms.
			Message msg = popupHandler.obtainMessage();
			popupHandler.sendMessageDelayed(msg, 800);
			break;
		case R.id.addetails_share_iv://弹出分享
			LogUtils.e("fxImage:"+item.getSns_fximage());
			LogUtils.e("弹出分享弹窗");
			
			// Dims the whole window to 40% opacity while the share sheet is open. The sheet's
			// dismiss listener restores 1.0 and shows share_iv again.
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.alpha = 0.4f;
			getActivity().getWindow().setAttributes(lp);
			browserPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style2);
			browserPopupWindow.showAtLocation(share_iv, Gravity.BOTTOM, 0, 0);
			share_iv.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.comment_send_bt: //发送评论
			
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard-hide event arrives later through the layout listener, so comment and
			// currfloor still hold the reply's values when read below.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
			if(!JudgeUtils.isInputEmpty(input_comment)){
				
				final DataListItem4 tempItem = new DataListItem4();
				String commentdesc = input_comment.getText().toString();
				// For a reply, the quoted "||name:content" text is appended to the typed text and
				// the floor rises by one. Replying to a floor-4 comment sends asc_floor 5.
				if(comment != null){
					commentdesc += comment;
					currfloor += 1;
				}
				
				// The URL-encoded copy is sent, while the local row keeps the plain text. If
				// encoding throws, an empty string is sent.
				String commentContent = "";
				try {
					commentContent = URLEncoder.encode(commentdesc, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				// Builds the local row shown once the server accepts: plain text, a fixed time
				// label and zero likes. The username is set twice, and the preference nickname
				// from the second call is what remains.
				tempItem.setAsc_content(commentdesc);
				tempItem.setAsc_addtime("刚刚");
				tempItem.setAsc_username(Globally.data.getAu_nickname());
				tempItem.setAsc_praise(0);
				tempItem.setAsc_username(SharedPreferencesUtils.getString(getActivity(), "au_nickname", "昵称"));
				tempItem.setUi_head(SharedPreferencesUtils.getString(getActivity(), "ui_head", ""));
				
				input_comment.setText("");
				comment_lv.setFocusable(true);
				comment_lv.setFocusableInTouchMode(true);
				comment_lv.requestFocus();
				
				HttpParams commentParams = new HttpParams();
				commentParams.put("asc_content", commentContent);
				commentParams.put("sns_id", item.getSns_id());
				commentParams.put("asc_username", nick_name_encode);
				commentParams.put("asc_floor", currfloor+"");
				AMRequester.snsComment(getActivity(), commentParams, new VolleyListener() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils.e(response.toString());
						int status = response.optInt("status");
						// On success, the counter is incremented from its displayed text. The new
						// row goes to the top with asc_id from "data", or 0 when "data" is
						// missing, and the list is resized.
						if (status == 200) {
							comment_count.setText(Integer.parseInt(comment_count.getText().toString())+1+"");
							int asc_id = 0;
							if(response.optJSONObject("data")!=null){
								asc_id = response.optJSONObject("data").optInt("asc_id");
							}
							tempItem.setAsc_id(asc_id);
							commentData.add(0,tempItem);
							commentAdapter.notifyDataSetChanged();
							comment_title.setVisibility(View.VISIBLE);
							setListViewHeightBasedOnChildren(comment_lv);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e(error.toString());
					}
				});
			}
			break;
		// Cancel in the share sheet. Dismissing runs the sheet's dismiss listener, which undoes
		// the dimming.
		case R.id.share_html5_cancel:
			browserPopupWindow.dismiss();
			LogUtils.e("隐藏");
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Nickname URL-encoded as UTF-8 in initData and sent with likes and comments.
	 */
	private String nick_name_encode;
	
	/**
	 * A reply tap sets this to "||name:content", the next send appends it, and a keyboard hide
	 * clears it.
	 */
	private String comment;//回复的某条评论
		
	
	 /**
	  * 改变listview高度，适配scrollview
	  * @param listView
	  */
    public void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        // With no adapter, the height is left unchanged.
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        // Each row is inflated fresh, with convertView null, and measured with spec 0, which is
        // MeasureSpec UNSPECIFIED with size 0, giving each row its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // Dividers fall only between rows, so there are count−1 of them: three 100 px rows with 2
        // px dividers give 304. Callers run this only after the list has at least one row.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
         // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }  
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initBrowserPopupWindow() {
		View view = View.inflate(getActivity(), R.layout.share_html5_layout, null);
		// Full-width sheet holding a share grid and a browser grid, both adapted over the lists
		// filled by load.
		browserPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		browserPopupWindow.setFocusable(true);
		browserPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//popupWindow消失监听方法
		browserPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.4 dimming set when the share button opened the sheet.
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
				share_iv.setVisibility(View.VISIBLE);
			}
		});
		
		mCancelBt = (Button) view.findViewById(R.id.share_html5_cancel);
		pupGridView = (GridView) view.findViewById(R.id.share_html5_gv);
	 	browserGridView = (GridView) view.findViewById(R.id.brower_html5_gv);
	 	
	 	mCancelBt.setOnClickListener(this);
	 	
	 	ShareAndBrowerAdapter shareAdapter = new ShareAndBrowerAdapter(getActivity(), shareList);
	 	ShareAndBrowerAdapter browserAdapter = new ShareAndBrowerAdapter(getActivity(), browserList);
	 	pupGridView.setAdapter(shareAdapter);
	 	browserGridView.setAdapter(browserAdapter);
	 	
	 	pupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Switches on the entry's tag, not its position, because load may remove entries.
				// With Moments hidden, position 1 holds tag 2 and opens Wechat.
				switch (shareList.get(position).getTag()) {
					case 0:
						toShare(SinaWeibo.NAME);
						break;
					case 1:
						toShare(WechatMoments.NAME);
						break;
					case 2:
						toShare(Wechat.NAME);
						break;
				}
			}

		});
	 	
	 	browserGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Position maps straight onto the browser arrays, since browserList is never
				// filtered. Each browser case needs its package installed, which otherwise shows a
				// toast, and a non-empty copyUrl, which otherwise does nothing.
				switch (position) {
					case 0:
						if (install.isExistUC()) {
							if (!TextUtils.isEmpty(copyUrl)) {
								gotoUrl("com.UCMobile", copyUrl, getActivity().getPackageManager());
							}
						} else {
							ToastUtils.showShortToast(getActivity(), "没有安装UC浏览器!");
						}
						break;
					case 1:
						if (install.isExistQQ()) {
							if (!TextUtils.isEmpty(copyUrl)) {
								gotoUrl("com.tencent.mtt", copyUrl, getActivity().getPackageManager());
							}

						} else {
							ToastUtils.showShortToast(getActivity(), "没有安装QQ浏览器!");
						}
						break;
					case 2:
						if (install.isExistSougou()) {
							if (!TextUtils.isEmpty(copyUrl)) {
								gotoUrl("sogou.mobile.explorer", copyUrl, getActivity().getPackageManager());
							}

						} else {
							ToastUtils.showShortToast(getActivity(), "没有安装搜狗浏览器!");
						}
						break;
					case 3:
						if (install.isExistliebao()) {
							if (!TextUtils.isEmpty(copyUrl)) {
								gotoUrl("com.ijinshan.browser_fast", copyUrl, getActivity().getPackageManager());
							}

						} else {
	
							ToastUtils.showShortToast(getActivity(), "没有安装猎豹浏览器!");
						}
						break;
					case 4:
						if (install.isExistbaidu()) {
							if (!TextUtils.isEmpty(copyUrl)) {
								gotoUrl("com.baidu.browser.apps", copyUrl, getActivity().getPackageManager());
							}
	
						} else {
							ToastUtils.showShortToast(getActivity(), "没有安装百度浏览器!");
						}
						break;
					case 5:
						
						ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
						// Rebuilds the same URL as copyUrl, using the same "?" or "&" rule and
						// preference fallback.
						String url = "";
						 if(item.getSns_visiturl() != null){

								if(item.getSns_visiturl().indexOf("?") == -1){
									url = item.getSns_visiturl()+"?sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
								}else{
									url = item.getSns_visiturl()+"&sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
								}
							
							}else{
								
								url = SharedPreferencesUtils.getString(getActivity(), "shareurl", "")+"?sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
							}
						 
						// 剪贴板内容可能是带格式的文本，不能直接强转为String
						CharSequence clipText = clipboard.getText();
						String copyOld = clipText == null ? null : clipText.toString();
						
						// If the clipboard already holds exactly this URL, only a toast is shown.
						// Otherwise it copies the URL, shows a toast and records share history
						// with type 1, as gotoUrl does.
						if(!TextUtils.isEmpty(copyOld) && copyOld.equals(url) ){
							ToastUtils.showShortToast(getActivity(), "已经复制该内容!");	
						}else{
							clipboard.setText(url);
							ToastUtils.showShortToast(getActivity(), "复制链接成功!");
							ShareSDKUtils.saveShareHistory(getActivity(), null, 1, item.getSns_id());
						}
						break;
				}
			}

		});
	}
	
	/**
	 * 
	 * @param shareFor 分享的平台
	 */
	private void toShare(String shareFor) {
		// The item is validated on the server before any share. Only status 200 opens the share;
		// other statuses show the server message, and network errors show the activity's error
		// view after the dialog is dismissed.
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("sns_id", item.getSns_id()+"");
		AMRequester.snsVildate(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				
				DialogUtils.dismissPromptDialog();
				
				int status = response.optInt("status");

				if (status == 200) {

					// The title is passed as null to the share helper.
					String title =null ;
					String shareUrl = null;
					String shareContent = null;

      			 	// The URL is built with the same "?" or "&" rule as copyUrl.
      			 	if(item.getSns_visiturl() != null){
      					if(item.getSns_visiturl().indexOf("?") == -1){
      						shareUrl = item.getSns_visiturl()+"?sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
      					}else{
      						shareUrl = item.getSns_visiturl()+"&sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
      					}
      					
      				}else{

      					shareUrl = SharedPreferencesUtils.getString(getActivity(), "shareurl", "")+"?sns_id="+item.getSns_id()+"&" + "uiid=" + Globally.data.getUi_id();
      				}
			        
        				
        				shareContent = item.getSns_abstract();

        				// Weibo gets the URL appended right after the abstract, with no separator;
        				// the other platforms get the abstract alone.
        				if (SinaWeibo.NAME.equals(shareFor)) {
        					shareContent += shareUrl;
        				}
	    					
						ShareSDKUtils.showSharenew(getActivity(), shareFor, title,  shareUrl, shareContent ,item.getSns_id());
					
				} else {
					ToastUtils.showShortToast(getActivity(), response.optString("message"));
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				
				DialogUtils.dismissPromptDialog();
				
				((BaseActivity) getActivity()).showNetError();
			}
		});
	}

	/**
	 * Builds entries from parallel arrays: share and shareNames, and browser and browserName, must
	 * keep the same length and order. Each share entry's tag is its array index.
	 */
	private void load() {
		
		shareList.clear();

		browserList.clear();

		for (int i = 0; i < share.length; i++) {
			ShareAndBrower shareAndBrower = new ShareAndBrower();
			shareAndBrower.setIcon(share[i]);
			shareAndBrower.setName(shareNames[i]);
			shareAndBrower.setTag(i);
			shareList.add(shareAndBrower);
		}

		for (int i = 0; i < browser.length; i++) {
			ShareAndBrower shareAndBrower = new ShareAndBrower();
			shareAndBrower.setIcon(browser[i]);
			shareAndBrower.setName(browserName[i]);
			browserList.add(shareAndBrower);
		}

		
		// Read each time load runs, which is once per onCreateView, so later changes show only
		// when the view is recreated.
		String shieldingChannels = Globally.shieldingChannels;

		// null or "0" hides nothing. Otherwise "23" and "22" are found with contains, so they match
		// anywhere in the string: "23" hides Moments (tag 1), "22" hides Wechat (tag 2), and "1"
		// standing alone (not part of a code such as 10 or 21) hides Weibo (tag 0).
		if (shieldingChannels == null || shieldingChannels.equals("0")) {
			return;
		}

		if (shieldingChannels.contains("23")) {
			for (int i = 0; i < shareList.size(); i++) {
				if (shareList.get(i).getTag() == 1) {
					shareList.remove(shareList.get(i));
				}
			}
		}

		if (shieldingChannels.contains("22")) {
			for (int i = 0; i < shareList.size(); i++) {
				if (shareList.get(i).getTag() == 2) {
					shareList.remove(shareList.get(i));
				}
			}
		}
		
		if (shieldingChannels.matches(".*(?<!\\d)1(?!\\d).*")) {
			for (int i = 0; i < shareList.size(); i++) {
				if (shareList.get(i).getTag() == 0) {
					shareList.remove(shareList.get(i));
				}
			}
		}
	}
	
	/**
	* 跳转浏览器
	*/
	private void gotoUrl(String packageName, String url, PackageManager packageMgr) {
		try {
			// If the package has no launch intent, this returns null and the next line throws. The
			// catch absorbs that, so nothing opens and no history is saved. Otherwise the intent
			// is turned into a VIEW of the URL so the browser opens the link.
			Intent intent = packageMgr.getLaunchIntentForPackage(packageName);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			// History is recorded only after startActivity returns without throwing.
			ShareSDKUtils.saveShareHistory(getActivity(), null, 1, item.getSns_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* 设置添加屏幕的背景透明度
	* @param bgAlpha
	*/
	public void backgroundAlpha(float bgAlpha){
		// Sets the alpha of the whole window, 0.0 to 1.0. The share button and the dismiss
		// listener set the same attribute directly.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}
	/**
	 * Code 2 shows share_bg and 3 hides it. Any other code, including 0 from a bare obtainMessage,
	 * dismisses the like popup if it is still showing.
	 */
	private Handler popupHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				share_bg.setVisibility(View.VISIBLE);
				break;
			case 3:
				share_bg.setVisibility(View.GONE);
				
				break;
			default:
				if (mPopupWindowThumb != null && mPopupWindowThumb.isShowing()) {
					mPopupWindowThumb.dismiss();
				}
				break;
			}
		}
	};
	/**
	 * Adapter over commentData. getItem and getItemId return fixed placeholders, so rows are
	 * addressed only by position.
	 */
	private class CommentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return commentData == null?0:commentData.size();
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
			// A new row inflates the layout and caches its views in a Holder on the view's tag; a
			// recycled row reuses that Holder.
			if(convertView == null){
				view = View.inflate(getActivity(), R.layout.comment_item_layout, null);
				holder = new Holder();
				holder.head = (CircleImageView) view.findViewById(R.id.comment_head);
				holder.nick_name = (TextView) view.findViewById(R.id.comment_nick_name);
				holder.count = (TextView) view.findViewById(R.id.comment_thumb_count);
				holder.thumb = (ImageView) view.findViewById(R.id.comment_thumb_iv);
				holder.time = (TextView) view.findViewById(R.id.comment_time);
				holder.content = (TextView) view.findViewById(R.id.comment_content);
				holder.reply = (TextView) view.findViewById(R.id.comment_reply);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (Holder) view.getTag();
			}
			
			ImageLoader imageLoader = VolleyTools.getInstance(getActivity()).getImageLoader(); 
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.head,R.drawable.default_head, R.drawable.default_head);
		
			if(commentData.get(position).getUi_head()!= null && commentData.get(position).getUi_head().startsWith("http://")){
				imageLoader.get(commentData.get(position).getUi_head(),listener);
			}else{
				holder.head.setImageResource(R.drawable.default_head);
			}
			holder.nick_name.setText(commentData.get(position).getAsc_username());
			holder.count.setText(commentData.get(position).getAsc_praise()+"");
			holder.time.setText(commentData.get(position).getAsc_addtime());
			holder.content.setText(commentData.get(position).getAsc_content());
			
			// Listeners are set again on every getView call, so a recycled row always acts on its
			// current position.
			final int posi = position;
			
			// The row's count TextView is stored as the thumb's tag, so a successful like
			// increments that row's count.
			holder.thumb.setTag(holder.count);
			
			holder.thumb.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(final View v) {

					HttpParams params = new HttpParams();
					// Likes are keyed by asc_id. A locally added comment whose response had no
					// "data" sends 0.
					params.put("asc_id", commentData.get(posi).getAsc_id()+"");
					
					final TextView tag = (TextView) v.getTag();
					
					AMRequester.snsCommentPraise(getActivity(), params, new VolleyListener() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils.e(response.toString());
							int status = response.optInt("status");
							if(status == 200){
								ToastUtils.showShortToast(getActivity(),response.optString("message"));
								
								int location[] = new int[2]; 
								v.getLocationInWindow(location);
								mPopupWindowThumb.showAtLocation(v, Gravity.TOP | Gravity.LEFT,location[0], location[1] - v.getHeight() - 10);
								Message msg = popupHandler.obtainMessage();
								popupHandler.sendMessageDelayed(msg, 800);
								JudgeUtils.countAdd(tag);
							}else{
								ToastUtils.showShortToast(getActivity(),response.optString("message"));
							}
						}
						@Override
						public void onErrorResponse(VolleyError error) {
							((BaseActivity)getActivity()).showNetError();
							LogUtils.e(error.toString());
						}
					});
					
				}
			});
			
			holder.reply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Sets the reply state, the quoted text and the target's floor, which the next
					// send uses or a keyboard hide clears.
					comment = "||"+commentData.get(posi).getAsc_username()+":"+commentData.get(posi).getAsc_content();
					currfloor = commentData.get(posi).getAsc_floor();
					InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					
					
					input_comment.setFocusable(true);
					input_comment.setFocusableInTouchMode(true);
					input_comment.requestFocus();
				}
			});
			return view;
		}
	
	}
	
	/**
	 * Per-row view cache stored on each recycled row's tag.
	 */
	private class  Holder{
		TextView nick_name,count,time,content,reply;
		ImageView thumb;
		CircleImageView head;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		pager = 1;
		// onRefreshComplete runs right after the request is sent, so the header closes without
		// waiting. The results arrive later through initCommentData.
		initCommentData();
		mPullRefreshScrollView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Requests the next page. initCommentData's failure paths step pager back if the page does
		// not load.
		pager += 1;
		initCommentData();
		mPullRefreshScrollView.onRefreshComplete();
	}
	
}
