/*
 * Opens the ShareSDK one-key share UI with a title, text, link and image, and reports shares to
 * the server. Each show variant initialises ShareSDK, fills a fresh OnekeyShare and shows it. The
 * variants differ in default title, image fallback, dialog mode, fixed platform and per-platform
 * tweaks. Variants that take an snsid store it in the static sns_id, and the handler variant also
 * stores shareHandler. A later saveShareHistory with type 0 reports that id with the channel
 * number from chanelIds.
 */
package com.priritra.androidadvertsystem.utils.share;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.alipay.share.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import org.json.JSONObject;

/**
 * 分享
 * 
 */
public class ShareSDKUtils {
	/**
	 * Set by the showShare variants and read later by saveShareHistory. saveShareHistory clears it
	 * after a successful type 0 report.
	 */
	public static String sns_id;
	/**
	 * Receives message 3 from the first showShare variant's callback each time a platform is about
	 * to share. Only that variant sets this field.
	 */
	public static Handler shareHandler;

	/**
	 * Shows the share grid with a caller-supplied image, or a fixed hosted image when imageUrl is
	 * empty. It records snsid and the handler for later use.
	 */
	public static void showShare(Handler handler, Context context,
			String title, String url, String text, String imageUrl,
			String snsid) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(title);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		LogUtils.e("--------------------------");
		LogUtils.e(url);
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		LogUtils.e("--------------------------");
		LogUtils.e(SharedPreferencesUtils.getString(context, "share_name", ""));
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to the hosted
		// image.
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
		} else {
			oks.setImageUrl("http://static.example/images/fenxiang.png");
		}
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(url);

		// For Sina Weibo the text becomes the title plus the link with no separator, so title
		// "Sale" and url "u" give "Saleu".
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// Reads the static field when a platform shares. That happens after the assignment
				// below, because the assignment runs before show.
				shareHandler.sendEmptyMessage(3);
				if (platform.getName().equals(SinaWeibo.NAME)) {
					String shareTitle = paramsToShare.getTitle();
					paramsToShare.setText(shareTitle + url);
					LogUtils.e(shareTitle + url);
				}
			}
		});
		// Stored statically before show so the callback and a later saveShareHistory can see these
		// values. Any later call to an snsid variant overwrites sns_id.
		ShareSDKUtils.sns_id = snsid;
		ShareSDKUtils.shareHandler = handler;
		oks.hidden();
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Shares with a fixed title and uses the caller's image as given, in dialog mode with SSO
	 * disabled for authorisation. sns_id is left untouched, so a type 0 save afterwards still uses
	 * the id from an earlier call.
	 */
	public static void showShare23(Context context, String platformName,
			String url, String imageurl, String text) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle("\u53cb\u7c73\u5fb7");
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(url);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl(imageurl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);

		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();

		// Null keeps the normal platform list. Otherwise the name is passed to setPlatform.
		if (platformName != null) {
			oks.setPlatform(platformName);
		}
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Uses a fixed default title when title is null and always uses the fixed hosted image. It
	 * also stores snsid for saveShareHistory.
	 */
	public static void showSharenew(Context context, String platformName,
			String title, String url, String text, String snsid) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		if (title == null) {
			oks.setTitle("\u53cb\u7c73\u5fb7");
		} else {
			oks.setTitle(title);
		}
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(url);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl("http://static.example/images/fenxiang.png");
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);

		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();

		if (platformName != null) {
			oks.setPlatform(platformName);
		}
		ShareSDKUtils.sns_id = snsid;
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Same as showSharenew, except that it stores no id, so sns_id keeps its previous value.
	 */
	public static void showShare(Context context, String platformName,
			String title, String url, String text) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		if (title == null) {
			oks.setTitle("\u53cb\u7c73\u5fb7");
		} else {
			oks.setTitle(title);
		}
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(url);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl("http://static.example/images/fenxiang.png");
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);

		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();

		if (platformName != null) {
			oks.setPlatform(platformName);
		}
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Adds a caller image, which replaces the fixed hosted image unless it is null or empty.
	 */
	public static void showShare(Context context, String platformName,
			String title, String url, String text, String imageUrl) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		if (title == null) {
			oks.setTitle("\u53cb\u7c73\u5fb7");
		} else {
			oks.setTitle(title);
		}
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(url);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
			LogUtils.e("imageUrl============" + imageUrl);
		} else {
			LogUtils.e("imageUrl22222222============" + imageUrl);
			oks.setImageUrl("http://static.example/images/fenxiang.png");
		}
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);

		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();

		if (platformName != null) {
			oks.setPlatform(platformName);
		}
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Variant without setDialogMode that combines the image fallback, the Sina Weibo
	 * title-plus-link text and a stored snsid. QQ, QZone and short message are added as hidden
	 * platforms.
	 */
	public static void showShare5(Context context, String platformName,
			String title, String url, String text, String imageUrl,
			String snsid) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		if (title == null) {
			oks.setTitle("\u53cb\u7c73\u5fb7");
		} else {
			oks.setTitle(title);
		}
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(url);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
			LogUtils.e("imageUrl============" + imageUrl);
		} else {
			LogUtils.e("imageUrl22222222============" + imageUrl);
			oks.setImageUrl("http://static.example/images/fenxiang.png");
		}
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (platform.getName().equals(SinaWeibo.NAME)) {
					String shareTitle = paramsToShare.getTitle();
					paramsToShare.setText(shareTitle + url);
					LogUtils.e(shareTitle + url);
				}
			}
		});

		oks.disableSSOWhenAuthorize();

		ShareSDKUtils.sns_id = snsid;
		oks.hidden();
		oks.addHiddenPlatform(QQ.NAME);
		oks.addHiddenPlatform(QZone.NAME);
		oks.addHiddenPlatform(ShortMessage.NAME);
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Minimal variant with a fixed title and image, the site name and URL, and the Sina Weibo
	 * title-plus-link text. It stores no id and no handler.
	 */
	public static void showShare(Context context, String url, String text) {

		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle("\u53cb\u7c73\u5fb7");
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		LogUtils.e("--------------------------");
		LogUtils.e(url);
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		LogUtils.e("--------------------------");
		LogUtils.e(SharedPreferencesUtils.getString(context, "share_name", ""));
		oks.setImageUrl("http://static.example/images/fenxiang.png");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(url);

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (platform.getName().equals(SinaWeibo.NAME)) {
					String shareTitle = paramsToShare.getTitle();
					paramsToShare.setText(shareTitle + url);
					LogUtils.e(shareTitle + url);
				}
			}
		});
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * 保存分享记录。type为0时使用当前sns_id和平台对应的渠道号，否则使用传入的snsid和渠道号11
	 **/
	public static void saveShareHistory(final Context context,
			Platform platform, int type, String snsid) {
		// Sends only if the id it reports is non-empty. Type 0 reports the stored sns_id with the
		// platform's channel. Any other type reports snsid with channel "11".
		if (!TextUtils.isEmpty(type == 0 ? sns_id : snsid)) {
			// As an example, type 0 after a WechatMoments share sends the stored sns_id with
			// channel "1". Channel "11" for other types is never returned by chanelIds. platform
			// is read only for type 0, so other types may pass null.
			HttpParams params = new HttpParams();
			if (type == 0) {
				params.put("sns_id", sns_id);
				params.put("chanel_id",
						chanelIds(platform.getName()));
			} else {
				params.put("sns_id", snsid);
				params.put("chanel_id", "11");
			}
			// The response is only logged. Errors are also only logged and leave sns_id set.
			AMRequester.snsForward(context, params, new VolleyListener() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.e(response.toString());
					// Cleared only on success of its own report, so after an error or another
					// type's report the same sns_id can still be reported.
					if (type == 0) {
						sns_id = "";
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.e(error.toString());
				}

			});
		}

	}

	/**
	 * 根据平台名称返回渠道号：微信朋友圈 1，微信好友 2，微信收藏 3，QQ空间 4，QQ好友 5，新浪微博 6，
	 * 短信 7，易信好友 8，易信朋友圈 9，支付宝 10，其他 12
	 **/
	public static String chanelIds(String platformName) {
		// Matches with equals against each platform's NAME constant, so null or an unknown name
		// falls through to "12". For example, QQ.NAME gives "5".
		String channelId = "12";
		if (WechatMoments.NAME.equals(platformName)) {
			channelId = "1";
		} else if (Wechat.NAME.equals(platformName)) {
			channelId = "2";
		} else if (WechatFavorite.NAME.equals(platformName)) {
			channelId = "3";
		} else if (QZone.NAME.equals(platformName)) {
			channelId = "4";
		} else if (QQ.NAME.equals(platformName)) {
			channelId = "5";
		} else if (SinaWeibo.NAME.equals(platformName)) {
			channelId = "6";
		} else if (ShortMessage.NAME.equals(platformName)) {
			channelId = "7";
		} else if (Yixin.NAME.equals(platformName)) {
			channelId = "8";
		} else if (YixinMoments.NAME.equals(platformName)) {
			channelId = "9";
		} else if (Alipay.NAME.equals(platformName)) {
			channelId = "10";
		} else {
			channelId = "12";
		}
		return channelId;
	}
}
