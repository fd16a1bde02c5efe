/*
 * Shows an advert's detail page in a WebView and offers a popup for sharing it through ShareSDK
 * platforms, opening a link to it in an installed browser, or copying that link. creatView reads
 * the advert model from the host activity's intent and builds the link, then initView sets the
 * share button label, fills and shields the two icon lists, loads the page and builds the popup.
 * The share button dims the window and shows the popup, and dismissing it restores both. A share
 * tap first has the server validate the advert and only then hands the link and text to
 * ShareSDKUtils, while browser launches and new copies record share history.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DeatilsModel;
import com.priritra.androidadvertsystem.model.ShareAndBrower;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment7;
import com.priritra.androidadvertsystem.sns.fragment.adapter.ShareAndBrowerAdapter;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.InstallApp;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.share.ShareSDKUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告详情页面
 */
public class AdDetailsFragment2 extends BaseFragment7 {
	private WebView mWebView; // 广告详情界面显示
	private Button mShareBt; // 分享按钮
	private DeatilsModel item; // 广告数据实体
	private PopupWindow mPopupWindow;
	private Button mCancelBt;
	private GridView pupGridView;
	private GridView browserGridView;
	private ImageView copy_ico;
	/**
	 * Checks whether each browser package is installed, and is created in creatView before the
	 * popup listeners that use it can fire.
	 */
	InstallApp install;

	// 初始化分享数据
	private int[] share = new int[] { R.drawable.xinlanicom, R.drawable.wxfriscomment, R.drawable.wxfris };
	/**
	 * Holds one entry per share target still offered after shielding. Each entry's tag, not its
	 * grid position, picks the platform in the popup's click handler.
	 */
	private List<ShareAndBrower> shareList;
	private String[] shareNames = new String[] { "新浪微博", "微信朋友圈", "微信好友" };

	// 初始化浏览器图标
	private int[] browser = new int[] { R.drawable.ucbrower, R.drawable.qqbrowser, R.drawable.sougoubrower, R.drawable.liebaobrower,
			R.drawable.baidubrower, R.drawable.copyiocn };
	/**
	 * Holds one entry per browser icon plus the copy entry. It is never shielded, so a grid
	 * position always equals the index into browser and browserName.
	 */
	private List<ShareAndBrower> browserList;
	// 初始化浏览器图标对应文字
	private String[] browserName = new String[] { "UC浏览器", "QQ浏览器", "搜狗浏览器", "猎豹浏览器", "百度浏览器", "复制链接" };
	private String sns_id;
	
	/**
	 * Link for the browser buttons, built once in creatView. toShare and the copy entry rebuild
	 * the same string rather than reading this field.
	 */
	String urlStr;

	@Override
	public View creatView(LayoutInflater inflater) {
		// The host activity must start with a DeatilsModel under "ad_info". item is dereferenced
		// straight away and in most methods below.
		item = (DeatilsModel) getActivity().getIntent().getSerializableExtra("ad_info");
		sns_id = item.getSns_id();
		getBackView().setText("友米德");
		install = new InstallApp(getActivity());
		View view = inflater.inflate(R.layout.fragment_addetails2, null);
		initView(view);
		// The tracking parameters are joined with "?" or "&" depending on whether the visit URL
		// already has a query. For example, "page" with sns_id 7 and uiid 3 gives
		// "page?sns_id=7&uiid=3", while "page?x=1" gives "page?x=1&sns_id=7&uiid=3".
		if (item.getSns_visiturl() !=null) {
			if(item.getSns_visiturl().indexOf("?") == -1){
				urlStr = item.getSns_visiturl() + "?sns_id=" + item.getSns_id() + "&"+ "uiid=" + Globally.data.getUi_id();
			} else {
				urlStr = item.getSns_visiturl() + "&sns_id=" + item.getSns_id() + "&"+ "uiid=" + Globally.data.getUi_id();
			}
		} else {
			// With no visit URL, the base comes from the stored "shareurl" preference, and "?" is
			// always used. An unset preference leaves only the query part.
			urlStr = SharedPreferencesUtils.getString(getActivity(), "shareurl", "") + "?sns_id="+ item.getSns_id()+ "&"+ "uiid=" + Globally.data.getUi_id();
		}
		return view;
	}

	private void initView(View view) {
		mWebView = (WebView) view.findViewById(R.id.html5_wb);
		mShareBt = (Button) view.findViewById(R.id.share_bt);
		copy_ico = (ImageView) view.findViewById(R.id.copy_iv);
		copy_ico.setOnClickListener(this);
		mShareBt.setOnClickListener(this);
		// A daily money of zero or less gives the free label whatever the fee type. Otherwise fee
		// type 1 gets its own label and every other type gets the default one.
		float dayMoney = item.getDaymoney();
		LogUtils.d("snsDayMoney" + dayMoney);
		if (dayMoney <= 0) {
			mShareBt.setText("无偿分享");
		} else {
			if (item.getSns_fee_type() == 1) {
				mShareBt.setText("拼手气分享");
			} else {
				mShareBt.setText("立即分享");
			}
		}
		// The lists must exist before load() fills them and before initPopupWindow() hands them to
		// the adapters, so this order matters.
		shareList = new ArrayList<ShareAndBrower>();
		browserList = new ArrayList<ShareAndBrower>();
		load();
		initWebView();// 初始化WebView
		initPopupWindow();// 初始化弹窗

	}

	// 设置点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.share_bt:// 弹出分享弹窗
			LogUtils.e("fxImage:" + item.getSns_fximage());
			LogUtils.e("弹出分享弹窗");
			// Lowering the activity window's alpha to 0.4 dims the page behind the popup. The
			// dismiss listener in initPopupWindow sets it back to 1.0 and shows the button again.
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.alpha = 0.4f;
			getActivity().getWindow().setAttributes(lp);
			mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style2);
			mPopupWindow.showAtLocation(mShareBt, Gravity.BOTTOM, 0, 0);
			mShareBt.setVisibility(View.INVISIBLE);
			break;
		case R.id.share_html5_cancel:// 取消按钮
			mPopupWindow.dismiss();
			LogUtils.e("隐藏");
			break;
		default:
			break;
		}
	}

	/**
	 * shareFor is a ShareSDK platform NAME. A prompt dialog stays up until the validation request
	 * for this advert answers or fails.
	 */
	private void toShare(String shareFor) {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("sns_id", item.getSns_id() + "");
		AMRequester.snsVildate(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				DialogUtils.dismissPromptDialog();
				// Only status 200 goes on to share. Any other status shows the server's "message"
				// text as a toast, and nothing is shared.
				if (response.optInt("status") == 200) {
					LogUtils.e("-------------" + item.getSns_abstract());
					// The advert id is stored in ShareSDKUtils' static field before sharing
					// starts, so it is available to that class while the share runs.
					ShareSDKUtils.sns_id = item.getSns_id();
					String url = "";
					if (item.getSns_visiturl() != null) {
						if(item.getSns_visiturl().indexOf("?") == -1){
							url = item.getSns_visiturl() + "?sns_id=" + item.getSns_id()+ "&"+ "uiid=" + Globally.data.getUi_id();
						} else {
							url = item.getSns_visiturl() + "&sns_id=" + item.getSns_id()+ "&"+ "uiid=" + Globally.data.getUi_id();
						}
					} else {
						url = SharedPreferencesUtils.getString(getActivity(), "shareurl", "") + "?sns_id="
								+ item.getSns_id()+ "&"+ "uiid=" + Globally.data.getUi_id();
					}
					String text = item.getSns_abstract();
					// Only for SinaWeibo.NAME is the link appended to the abstract text. The other
					// platforms get the abstract and the link as separate arguments.
					if (SinaWeibo.NAME.equals(shareFor)) {
						text = text + url;
					}
					ShareSDKUtils.showSharenew(getActivity(), shareFor, null, url, text,
							item.getSns_id());
				} else {
					ToastUtils.showShortToast(getActivity(), response.optString("message"));
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// This cast requires the host activity to be a BaseActivity.
				DialogUtils.dismissPromptDialog();
				((BaseActivity) getActivity()).showNetError();
			}
		});
	}

	private void initPopupWindow() {
		View view = View.inflate(getActivity(), R.layout.share_html5_layout, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// A focusable popup takes key input such as back. The transparent background lets the
		// inflated layout draw its own look.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);
				mShareBt.setVisibility(View.VISIBLE);
			}
		});
		mCancelBt = (Button) view.findViewById(R.id.share_html5_cancel);
		pupGridView = (GridView) view.findViewById(R.id.share_html5_gv);
		browserGridView = (GridView) view.findViewById(R.id.brower_html5_gv);
		mShareBt.setOnClickListener(this);
		mCancelBt.setOnClickListener(this);
		// Both adapters wrap the same list objects that load() has already filled and shielded, so
		// the grids show the entries left after shielding.
		ShareAndBrowerAdapter shareAdapter = new ShareAndBrowerAdapter(getActivity(), shareList);
		ShareAndBrowerAdapter browserAdapter = new ShareAndBrowerAdapter(getActivity(), browserList);
		pupGridView.setAdapter(shareAdapter);
		browserGridView.setAdapter(browserAdapter);
		pupGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Switching on the tag rather than the position keeps each icon tied to its
				// platform after shielded entries have shifted the positions.
				switch (shareList.get(position).getTag()) {
				case 0:// 新浪微博
					toShare(SinaWeibo.NAME);
					break;

				case 1:// 微信朋友圈
					toShare(WechatMoments.NAME);
					break;
				case 2:// 微信好友
					toShare(Wechat.NAME);
					break;
				default:
					break;
				}

			}
		});
		browserGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Each case checks its own install test through InstallApp, then opens urlStr in
				// that browser's package. If the browser is missing, a toast is shown instead.
				switch (position) {
				case 0:// UC 浏览器
					if (install.isExistUC()) {
						if (!TextUtils.isEmpty(urlStr)) {
							gotoUrl("com.UCMobile", urlStr, getActivity().getPackageManager());
						}
					} else {
						ToastUtils.showShortToast(getActivity(), "没有安装UC浏览器!");
					}

					break;
				case 1:// QQ 浏览器

					if (install.isExistQQ()) {
						if (!TextUtils.isEmpty(urlStr)) {
							gotoUrl("com.tencent.mtt", urlStr, getActivity().getPackageManager());
						}
					} else {
						ToastUtils.showShortToast(getActivity(), "没有安装QQ浏览器!");
					}
					break;
				case 2:// 搜狗 浏览器
					if (install.isExistSougou()) {
						if (!TextUtils.isEmpty(urlStr)) {
							gotoUrl("sogou.mobile.explorer", urlStr, getActivity().getPackageManager());
						}
					} else {
						ToastUtils.showShortToast(getActivity(), "没有安装搜狗浏览器!");
					}
					break;
				case 3:// 猎豹 浏览器
					if (install.isExistliebao()) {
						if (!TextUtils.isEmpty(urlStr)) {
							gotoUrl("com.ijinshan.browser_fast", urlStr, getActivity().getPackageManager());
						}
					} else {
						ToastUtils.showShortToast(getActivity(), "没有安装猎豹浏览器!");
					}
					break;
				case 4:// 百度 浏览器
					if (install.isExistbaidu()) {
						if (!TextUtils.isEmpty(urlStr)) {
							gotoUrl("com.baidu.browser.apps", urlStr, getActivity().getPackageManager());
						}
					} else {
						ToastUtils.showShortToast(getActivity(), "没有安装百度浏览器!");
					}
					break;
				case 5:// 复制链接
					// 确保不会出现重复复制的问题
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					// The link is built the same way as urlStr in creatView.
					String url = "";
					if (item.getSns_visiturl() != null) {
						if(item.getSns_visiturl().indexOf("?") == -1){
							url = item.getSns_visiturl() + "?sns_id=" + item.getSns_id()+ "&"+ "uiid=" + Globally.data.getUi_id();
						} else {
							url = item.getSns_visiturl() + "&sns_id=" + item.getSns_id()+ "&"+ "uiid=" + Globally.data.getUi_id();
						}
					} else {
						url = SharedPreferencesUtils.getString(getActivity(), "shareurl", "") + "?sns_id="
								+ item.getSns_id()+ "&"+ "uiid=" + Globally.data.getUi_id();
					}
					CharSequence copied = clipboard.getText();
					String copyOld = copied == null ? null : copied.toString();
					// If the clipboard already holds exactly this link, only a toast is shown and
					// no history is saved. An empty or null clipboard counts as different, so the
					// link is copied.
					if (!TextUtils.isEmpty(copyOld) && copyOld.equals(url)) {
						ToastUtils.showShortToast(getActivity(), "已经复制该内容!");
					} else {
						clipboard.setText(url);
						ToastUtils.showShortToast(getActivity(), "复制链接成功!");
						ShareSDKUtils.saveShareHistory(getActivity(), null, 1, item.getSns_id());
					}
					break;
				default:
					break;
				}

			}

		});

	}

	/**
	 * 加载数据
	 */
	private void load() {
		// Clearing first means a repeat call rebuilds the lists instead of appending duplicates.
		shareList.clear();
		browserList.clear();
		// share and shareNames are parallel arrays and must keep the same length and order.
		for (int i = 0; i < share.length; i++) {
			ShareAndBrower shareAndBrower = new ShareAndBrower();
			shareAndBrower.setIcon(share[i]);
			shareAndBrower.setName(shareNames[i]);
			// The tag is the original index into share and shareNames, so it stays valid after
			// shielded entries are removed.
			shareAndBrower.setTag(i);
			shareList.add(shareAndBrower);
		}
		for (int i = 0; i < browser.length; i++) {
			ShareAndBrower shareAndBrower = new ShareAndBrower();
			shareAndBrower.setIcon(browser[i]);
			shareAndBrower.setName(browserName[i]);
			browserList.add(shareAndBrower);
		}

		String shieldingChannels = Globally.shieldingChannels;
		if (shieldingChannels != null && !shieldingChannels.equals("0")) {
			// Channel code 23 hides WeChat Moments (tag 1), 22 hides WeChat friends (tag 2) and 1
			// hides Sina Weibo (tag 0). The test is a substring match on the stored code string, and
			// for 1 only where no other digit is next to it (so 10 or 21 do not count).
			if (shieldingChannels.contains("23")) {
				// Tags are unique, so each of these loops removes at most one entry.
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

			// For example, "22,1" hides both tag 2 and tag 0.
			if (shieldingChannels.matches(".*(?<!\\d)1(?!\\d).*")) {
				for (int i = 0; i < shareList.size(); i++) {
					if (shareList.get(i).getTag() == 0) {
						shareList.remove(shareList.get(i));
					}
				}
			}
		}

	}

	/**
	 * 用指定的浏览器打开链接
	 * 
	 * @param packageName
	 *            浏览器包名
	 * @param url
	 *            分享的url
	 * @param packageMgr
	 */
	private void gotoUrl(String packageName, String url, PackageManager packageMgr) {
		try {
			// A null launch intent, such as for a package that is not installed, or a failed start
			// is caught here and only printed, so no share history is saved.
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

	@Override
	public void onStop() {
		// Stepping back one page when the WebView has history means that when the user returns,
		// the page shows one step further back.
		if (mWebView.canGoBack()) {
			LogUtils.e("onStop");
			mWebView.goBack();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The WebView is released here, so no method below may touch mWebView after onDestroy.
		mWebView.destroy();
		super.onDestroy();
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// 启用JavaScript
		mWebView.getSettings().setBlockNetworkImage(false);
		// JavaScript, DOM storage and geolocation are enabled for the detail page loaded just
		// below.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		LogUtils.d("url====:" + AMRequester.getDeatilsUrl(Globally.data.getUi_id(), item.getSns_id()));
		// 设置WebView显示地址
		mWebView.loadUrl(AMRequester.getDeatilsUrl(Globally.data.getUi_id(), item.getSns_id()));
		// Loading the URL in the same view and returning true keeps every link the page follows
		// inside this WebView instead of handing it to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}
		});
	}

	/**
	 * Fetches the advert's details again and relabels the share button from "sns_daymoney". It
	 * sets only two labels, without the fee-type case that initView uses.
	 */
	private void initWebData() {
		HttpParams params = new HttpParams();
		params.put("sns_id", sns_id);
		AMRequester.getSnsDetails(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e(response.toString());
				JSONObject data = response.optJSONObject("data");
				if (data != null) {
					float snsDayMoney = 0;
					try {
						// A value that cannot be parsed leaves snsDayMoney at 0, which leads to
						// the free label.
						snsDayMoney = Float.parseFloat(data.optString("sns_daymoney"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					if (snsDayMoney <= 0) {
						mShareBt.setText("无偿分享");
						LogUtils.d(Float.parseFloat(data.optString("sns_daymoney")) + "");
					} else {
						mShareBt.setText("立即分享");
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(error.toString());
			}
		});
	}
}
