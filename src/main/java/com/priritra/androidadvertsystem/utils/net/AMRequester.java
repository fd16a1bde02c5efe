/*
 * Builds GET request URLs for the ad platform's REST endpoints and sends each one as a JSON
 * request through VolleyNet, with the answer going to the caller's VolleyListener. Each public
 * request method adds a random reqId to the caller's HttpParams, picks a base path and endpoint
 * name, and lets a private builder append the shared query fields. Most requests are issued only
 * from inside a TokenListener.request() callback passed to CheckTokenUtils.updataToken, so the URL
 * is built when that callback runs, not when the method is called. The builders read the session
 * key and the user's phone and id from the static Globally.token and Globally.data, so those must
 * be set before any builder that uses them runs.
 */
package com.priritra.androidadvertsystem.utils.net;

import android.content.Context;

import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.interfaces.TokenListener;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.CheckTokenUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * <pre>
 * desc :发送网络请求
 * </pre>
 */
public class AMRequester {
	/**
	 * Service base paths end in a slash so that an endpoint name can be appended directly; the
	 * builders then append params.getParams() straight after the name with no separator of their
	 * own.
	 */
	public static final String BASE_URL = "http://ad-platform.example/rest/user/api/";
	public static final String ROOT_URL = "http://ad-platform.example/rest/";
	public static final String SNS_URL = "http://ad-platform.example/rest/sns/api/";
	public static final String WALLET_URL = "http://ad-platform.example/rest/wallet/api/";
	public static final String FRIEND_URL = "http://ad-platform.example/rest/friend/api/";
	public static final String NEWS_URL = "http://ad-platform.example/rest/news/api/";
	public static final String GET_AD_URL = "http://ad-platform.example/rest/adv/api/";
	public static final String RELATION_URL = "http://ad-platform.example/rest/snsubsidy/api/";
	public static final String BASE_API_URL = "http://ad-platform.example/rest/base/api/";
	/**
	 * Unlike the other bases, this is a complete endpoint path, so getToken appends only the query
	 * and no endpoint name.
	 */
	public static final String TOKEN_URL = "http://ad-platform.example/rest/user/token/s";
	/**
	 * Already ends in the query separator, so getDeatilsUrl appends its name=value pairs without
	 * adding one.
	 */
	public static final String SHARE_URL = "http://ad-platform.example/rest/sns/api/snsread?";
	public static final String ROOT_ROOT_URL = "http://ad-platform.example/";
	public static final String SHARE_URL2="http://ad-platform.example/images/fenxiang.png";
	// 获取token
	public static final String GET_TOKEN = "token";
	public static final String STATUS = "status";
	// 登录
	public static final String LOG_IN = "melogin";
	// 发送短信
	public static final String GET_SMS = "meinsertmessage";
	// 找密码
	public static final String FIND_PASSWORD = "mecheckphone";
	// 修改登录密码
	public static final String UPDATA_PASSWORD = "meupdatepwd";
	// 验证验证码
	public static final String CHECHK_CODE = "getmessagebyphone";
	// 完善用户信息提交注册
	public static final String REGIST_COMMIT = "meinsertbaseinfo";
	// 查询银行卡
	public static final String GET_BANK_CARD = "mebankcard";
	// 绑定银行卡
	public static final String BOUND_BANK_CARD = "meboundbankcard";
	// 查询所有银行
	public static final String GET_BANK = "getbank";
	// 钱包详情
	public static final String WALLET_DETAILS = "mewalletdetails";
	// 手动提现记录
	public static final String WITHDRAWAL_HISTORY = "mebapplyfor";
	// 手动提现详情
	public static final String WITHDRAWAL_DETAIL = "mebapplyfordetail";
	// 修改新密码
	public static final String UPDATA_NEWPWD = "meupdatenewpwd";
	// 修改支付密码
	public static final String UPDATA_NEWPAY = "meupdatepaypwd";

	// 邀请码
	public static final String INVITAITON_CODE = "invitationcode";
	// 获取价格信息
	public static final String GET_PRICE = "getprice";
	// 获取广告行业
	public static final String GET_ADVINDUSTRY = "getadvindustry";
	// 获取广告信息
	public static final String GET_ADVERT = "getadvert";
	// 修改用户资料
	public static final String UPDATA_APP_USER = "meupdateappuser";
	// 获取系统消息
	public static final String GET_MSGS = "getmsgs";
	// 发送系统消息
	public static final String ADD_MSGS = "msgsadd";

	/**
	 * Both are resolved under BASE_API_URL through getBaseApiUrl, which sends no session key.
	 */
	public static final String GET_INDUSTRY = "getindustry";
	public static final String GET_CIRCLE = "getcircle";

	/**
	 * Sent under BASE_URL by getUserInfo, with the full user identity added by getUserUrl.
	 */
	public static final String GET_USERINFO = "getuserbyid";

	/**
	 * Used by updataVersion as a BASE_API_URL endpoint, so the query carries only reqId, type and
	 * the caller's own fields.
	 */
	public static final String APP_UPDATE = "appupdate";

	// 朋友圈详情列表
	public static final String INDEX_DETAILS = "indexdetails";
	/**
	 * Resolved under SNS_URL by getSnsDetails; INDEX_DETAILS above shares that base.
	 */
	public static final String SNS_DETAILS = "snsdetails";

	// 删除银行卡
	public static final String MEBANK_CARDDEL = "mebankcarddel";

	// 系统消息接口
	public static final String SYSTEM_INFO = "sysnews";
	// 朋友圈
	public static final String SNS_LIST = "snslist";
	// 提交朋友圈信息前验证接口
	public static final String SNS_VILIDATE = "snsforwardvilidate";
	// 提交朋友圈信息封装接口
	public static final String SNS_FORWARD = "snsforward";
	// 朋友圈点赞
	public static final String SNS_PRAISE = "snspraise";
	// 朋友圈评论点赞
	public static final String SNS_COMMENTPRAISE = "snscommentpraise";
	// 朋友圈评论
	public static final String SNS_COMMENT = "snscomment";

	// 获取评论列表
	public static final String SNS_COMMENTLIST = "snscommentlist";
	// 获取好友列表
	public static final String SNS_FRIEND = "snsfriends";
	// 获取动态列表
	public static final String SNS_DYNAMICS = "snsdynamics";

	// 钱包首页的统计
	public static final String WALLET_FRIST = "walletStatistics";
	// 钱包的推荐列表
	public static final String WALLET_TIXIAN = "walletdetails";

	// 排行榜
	public static final String LIST_RANKING = "ranking";

	/**
	 * These three names keep the camel case the server path expects; they are concatenated as-is
	 * into the URL.
	 */
	public static final String GET_SNS_SORT_LIST = "getSnsSortList";

	public static final String GET_AREA_CODE = "getAreaCode";
	
	/**
	 * Sent by getShieldingChannels, the one request here that bypasses CheckTokenUtils and sends
	 * no user identity.
	 */
	public static final String GETSHIELDINGCHANNELS = "getShieldingChannels";
	
	// 绑定的关系列表
	public static final String RELATION_LIST = "snsubsidylist";
	//获取补贴金额
	public static final String SUBSIDY_MONEY = "getbsidy";
	//批量领取补贴
	public static final String BATCH_RECEIVING = "batchReceiving";
	
	//检查用户是否绑定微信
	public static final String CHECKWECHATBYUIID = "checkWechatByUiid";

	// 获取token
	public static void getToken(Context ctx, HttpParams params,
			final VolleyListener listener) {
		// A random UUID string is 36 characters with four hyphens; removing them leaves a
		// 32-character hex id, so every call carries a new reqId.
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		LogUtils.e(TOKEN_URL);
		// No type, key or user fields are added here, only reqId and what the caller put in, so
		// this works before any session exists.
		VolleyNet.useGetJsonObject(ctx, TOKEN_URL + params.getParams(),
				listener, null);
	}

	// 登录
	public static void logIn(final Context ctx, HttpParams params,
			final VolleyListener listener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		// getBaseUrl adds only type, so login needs no Globally state; it is called directly
		// rather than through CheckTokenUtils.
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(LOG_IN, params),
				listener, null);
	}

	/**
	 * Same pattern as logIn: reqId plus type under BASE_URL, sent at once without a token check.
	 */
	public static void getSms(Context ctx, HttpParams params,
			final VolleyListener listener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(GET_SMS, params),
				listener, null);
	}

	/**
	 * Sent without Globally fields, so it works for a user who is not signed in.
	 */
	public static void findPassword(Context ctx, HttpParams params,
			final VolleyListener listener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(FIND_PASSWORD, params),
				listener, null);
	}

	/**
	 * Uses the no-session builder getBaseUrl, unlike updataNewPwd and updataPayPwd below, which
	 * add key, phone and uiid.
	 */
	public static void updataAppPassword(Context ctx, HttpParams params,
			final VolleyListener listener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(UPDATA_PASSWORD, params),
				listener, null);
	}

	/**
	 * Sent at once under BASE_URL with type set to the code-check endpoint name.
	 */
	public static void checkCode(Context ctx, HttpParams params,
			final VolleyListener listener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(CHECHK_CODE, params),
				listener, null);
	}

	/**
	 * Registration submit; like the other pre-login calls it skips CheckTokenUtils.
	 */
	public static void registCommit(Context ctx, HttpParams params,
			final VolleyListener listener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(REGIST_COMMIT, params),
				listener, null);
	}

	/**
	 * Builds the path by hand from BASE_URL and a fixed endpoint name, and puts no type field into
	 * the query, unlike getBaseUrl.
	 */
	public static void registSave(Context ctx, HttpParams params,
			final VolleyListener listener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		LogUtils.e(BASE_URL + "saveVersionUser");
		VolleyNet.useGetJsonObject(ctx, BASE_URL + "saveVersionUser"
				+ params.getParams(), listener, null);
	}

	public static void getAdPrice(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		// From here on, requests wait for CheckTokenUtils to call request(); the reqId and
		// Globally values are read only at that point.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				// getBaseUrlToken differs from getBaseUrl by also adding key, phone and uiid from
				// Globally.
				VolleyNet.useGetJsonObject(ctx, getBaseUrlToken(GET_PRICE, params),
						listener, null);
			}
		});
	}

	/**
	 * loadAdUrl builds exactly the same URL as getAdUrl: GET_AD_URL, endpoint name, then the query
	 * with type, key, phone and uiid.
	 */
	public static void getAdvert(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				LogUtils.e("getAdvert");
				VolleyNet.useGetJsonObject(ctx, loadAdUrl(GET_ADVERT, params),
						listener, null);
			}
		});

	}

	/**
	 * Industry list for ads, resolved under GET_AD_URL by getAdUrl.
	 */
	public static void getAdvindustry(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getAdUrl(GET_ADVINDUSTRY,
						params), listener, null);
			}
		});
	}

	/**
	 * The SNS list methods below all go through getSnsUrl and differ only in the endpoint name
	 * passed.
	 */
	public static void getSnsList(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getSnsUrl(SNS_LIST, params),
						listener, null);
			}
		});

	}

	/**
	 * Checks a forward before it is submitted; snsForward sends the submission under the same
	 * base.
	 */
	public static void snsVildate(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getSnsUrl(SNS_VILIDATE, params),
						listener, null);
			}
		});

	}

	/**
	 * Submission pairs with snsVildate; the two requests are independent, so any ordering between
	 * them is up to the caller.
	 */
	public static void snsForward(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getSnsUrl(SNS_FORWARD, params), listener, null);
			}
		});

	}

	/**
	 * Like on a post; params must already hold the server's own fields, since only reqId and the
	 * shared fields are added here.
	 */
	public static void snsPraise(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getSnsUrl(SNS_PRAISE, params),
						listener, null);
			}
		});

	}

	/**
	 * Like on a comment rather than a post; a different endpoint name under the same SNS base.
	 */
	public static void snsCommentPraise(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getSnsUrl(SNS_COMMENTPRAISE, params), listener,
						null);
			}
		});

	}

	/**
	 * Sends to the SNS_COMMENT endpoint.
	 */
	public static void snsComment(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getSnsUrl(SNS_COMMENT, params),
						listener, null);
			}
		});
	}

	/**
	 * Sends to the same SNS_COMMENT endpoint as snsComment, so a reply and a top-level comment can
	 * be told apart only by the fields the caller puts in params.
	 */
	public static void snsCommentReplay(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getSnsUrl(SNS_COMMENT, params),
						listener, null);
			}
		});
	}

	/**
	 * Comment list request under SNS_URL.
	 */
	public static void getCommentList(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getSnsUrl(SNS_COMMENTLIST, params), listener, null);
			}
		});
	}

	/**
	 * Friend and dynamics lists use FRIEND_URL through getFriendUrl, not SNS_URL, although their
	 * endpoint names start with sns.
	 */
	public static void getfriendList(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getFriendUrl(SNS_FRIEND,
						params), listener, null);
			}
		});
	}

	/**
	 * Dynamics list under FRIEND_URL.
	 */
	public static void getSnsdynamics(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getFriendUrl(SNS_DYNAMICS,
						params), listener, null);
			}
		});

	}

	/**
	 * getBankCardUrl adds type, key and uiid but not phone, so this request carries no phone
	 * field.
	 */
	public static void bindBankCard(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getBankCardUrl(BOUND_BANK_CARD, params), listener,
						null);
			}
		});
	}

	/**
	 * Same BOUND_BANK_CARD endpoint as bindBankCard, but built with getWalletUrl, which also adds
	 * phone.
	 */
	public static void bindOtherCard(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getWalletUrl(BOUND_BANK_CARD, params), listener, null);
			}
		});
	}

	/**
	 * The wallet methods below all use getWalletUrl, which puts type, key, phone and uiid after
	 * the caller's fields.
	 */
	public static void getBankCard(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getWalletUrl(GET_BANK_CARD, params),
						listener, null);
			}
		});
	}

	/**
	 * Fetches the bank list from the wallet service using the GET_BANK endpoint name.
	 */
	public static void getBankInfo(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getWalletUrl(GET_BANK, params),
						listener, null);
			}
		});
	}

	/**
	 * Wallet home statistics request under WALLET_URL.
	 */
	public static void getWalletInfo(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getWalletUrl(WALLET_FRIST, params),
						listener, null);
			}
		});
	}

	/**
	 * Sends the WALLET_TIXIAN endpoint name, whose value is walletdetails, distinct from
	 * WALLET_DETAILS, whose value is mewalletdetails.
	 */
	public static void getWalletPush(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getWalletUrl(WALLET_TIXIAN, params),
						listener, null);
			}
		});
	}

	/**
	 * Withdrawal history request built by getWalletUrl.
	 */
	public static void getWithdrawalHistory(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getWalletUrl(WITHDRAWAL_HISTORY, params), listener,
						null);
			}
		});
	}

	/**
	 * Withdrawal detail request built by getWalletUrl.
	 */
	public static void getWithdrawalDetail(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				VolleyNet.useGetJsonObject(ctx,
						getWalletUrl(WITHDRAWAL_DETAIL, params), listener,
						null);
			}
		});
	}

	/**
	 * Wallet detail request under WALLET_URL.
	 */
	public static void getWalletDetails(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getWalletUrl(WALLET_DETAILS, params), listener, null);
			}
		});
	}

	/**
	 * Ranking is resolved under the wallet base, not the user or SNS base.
	 */
	public static void getListRanking(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getWalletUrl(LIST_RANKING, params),
						listener, null);
			}
		});

	}

	/**
	 * Changing a password after login carries the session key and user id, unlike
	 * updataAppPassword.
	 */
	public static void updataNewPwd(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUserUrl(UPDATA_NEWPWD, params),
						listener, null);
			}
		});

	}

	/**
	 * Pay password change; the query is built by getUserUrl.
	 */
	public static void updataPayPwd(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUserUrl(UPDATA_NEWPAY, params),
						listener, null);
			}
		});

	}

	/**
	 * User profile lookup under BASE_URL, with key, phone and uiid added by getUserUrl.
	 */
	public static void getUserInfo(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUserUrl(GET_USERINFO, params),
						listener, null);

			}
		});
	}

	/**
	 * Profile update; any field the caller has already put under type, key, phone or uiid gets
	 * those names put again by getUserUrl.
	 */
	public static void updataAppuser(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUserUrl(UPDATA_APP_USER, params), listener,
						null);
			}
		});

	}

	/**
	 * System messages fetched under BASE_URL through getUserUrl.
	 */
	public static void getMsgs(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUserUrl(GET_MSGS, params),
						listener, null);
			}
		});
	}

	/**
	 * Message send uses the same builder as getMsgs, with only the endpoint name changed.
	 */
	public static void msgsSend(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUserUrl(ADD_MSGS, params),
						listener, null);
			}
		});

	}

	// 获取圈子信息
	public static void getCircle(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		// getBaseApiUrl adds type but no session key, although this request still waits for the
		// CheckTokenUtils callback.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getBaseApiUrl(GET_CIRCLE, params),
						listener, null);
			}
		});
	}

	// 获取行业信息
	public static void getIndustry(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		// Same path as getCircle with the industry endpoint name.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getBaseApiUrl(GET_INDUSTRY, params),
						listener, null);
			}
		});
	}

	/**
	 * Index detail list under SNS_URL.
	 */
	public static void getIndexDetails(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getSnsUrl(INDEX_DETAILS, params),
						listener, null);
			}
		});
	}

	/**
	 * Single SNS detail under SNS_URL.
	 */
	public static void getSnsDetails(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getSnsUrl(SNS_DETAILS, params),
						listener, null);
			}
		});
	}

	// 获取邀请码
	public static void inviationCode(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		// Invitation code request under BASE_URL through getUserUrl.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUserUrl(INVITAITON_CODE, params), listener,
						null);
			}
		});
	}

	/**
	 * Version check goes to BASE_API_URL with no user identity in the query.
	 */
	public static void updataVersion(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getBaseApiUrl(APP_UPDATE, params),
						listener, null);
			}
		});
	}

	// 删除银行卡
	public static void deleteBank(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		// Card deletion goes through getWalletUrl, so it carries phone, unlike bindBankCard.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getWalletUrl(MEBANK_CARDDEL, params),
						listener, null);
			}
		});
	}

	/**
	 * getCommonUrl adds no type or identity fields, so the query holds only reqId and the caller's
	 * fields.
	 */
	public static void getSystemInfo(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getCommonUrl(SYSTEM_INFO,params),
						listener, null);
			}
		});

	}

	// 记录用户关注行为
	public static void AttentionUs(final Context ctx,
			final VolleyListener listener) {

		// Builds its own HttpParams, so the caller passes only a context and a listener.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				HttpParams params = new HttpParams();
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				params.put("type", "us");
				// A null Globally.token or Globally.data here throws NullPointerException inside
				// the callback.
				params.put("key", Globally.token.getId());
				params.put("phone", Globally.data.getUi_tel());
				params.put("uiid", Globally.data.getUi_id());
				// The query goes straight after BASE_URL with no endpoint name between them; the
				// service is chosen by the type field us.
				String query= params.getParams();
				LogUtils.e(BASE_URL);
				VolleyNet.useGetJsonObject(ctx, BASE_URL + query, listener, null);
			}
		});

	}

	// 绑定关系
	public static void getRelationList(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getRelationUrl(RELATION_LIST,params),
						listener, null);
			}

		});
	}
	
	
	//获取我的补贴
	public static void getSubsidyMoney(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getRelationUrl(SUBSIDY_MONEY,params),
						listener, null);
			}

		});
	}
	
	
	//批量领取补贴
	public static void batchReceiving(final Context ctx, final HttpParams params,
			final VolleyListener listener){
		
		CheckTokenUtils.updataToken(ctx, new TokenListener() {
			
			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getRelationUrl(BATCH_RECEIVING,params),
						listener, null);
				
			}
		});
		
	}
	
	//检查用户是否绑定微信
	public static void getWeiChatBound(final Context ctx, final HttpParams params,
			final VolleyListener listener){
		
		CheckTokenUtils.updataToken(ctx, new TokenListener() {
			
			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getBaseUrlToken(CHECKWECHATBYUIID,params),
						listener, null);
				
			}
		});
		
	}
	
	// 广告类型
	public static void getAdType(final Context ctx, final HttpParams params,
			final VolleyListener listener) {

		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				// The path is built by hand instead of through a builder, so no type, key or user
				// fields are sent.
				String url = GET_AD_URL + "getadvchannelsum";
				// The query is a bare 32-character random string with no name, so each call
				// produces a different URL.
				url=url+"?"+UUID.randomUUID().toString().replace("-", "");
				LogUtils.e(url);
				VolleyNet.useGetJsonObject(ctx, url, listener, null);
			}
		});

	}

	// 广告地区
	public static void getAdArea(final Context ctx, final HttpParams params,
			final VolleyListener listener) {

		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				// Same hand-built form as getAdType, with the area-code sum endpoint name.
				String url = GET_AD_URL + "getadvareacodesum";
				url=url+"?"+UUID.randomUUID().toString().replace("-", "");
				LogUtils.e(url);
				VolleyNet.useGetJsonObject(ctx, url, listener, null);
			}
		});

	}

	// 获取分类列表
	public static void getSnsSortList(final Context ctx,
			final HttpParams params, final VolleyListener listener) {
		// Sort list request built by getSnsUrl.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getSnsUrl(GET_SNS_SORT_LIST, params), listener,
						null);
			}
		});

	}

	// 获取地区码
	public static void getAreaCode(final Context ctx, final HttpParams params,
			final VolleyListener listener) {
		// Area codes are served from the SNS base, not the ad base.
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getSnsUrl(GET_AREA_CODE, params), listener, null);
			}
		});
	}
	
	//获取屏蔽渠道
	public static void getShieldingChannels(final Context ctx, final VolleyListener listener){
		// Runs immediately rather than inside a CheckTokenUtils callback, and needs no Globally
		// state.
		HttpParams params = new HttpParams();
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		// No type field is added, so the path alone names the endpoint.
		VolleyNet.useGetJsonObject(ctx, SNS_URL + GETSHIELDINGCHANNELS+params.getParams(), listener, null);
	}

	/**
	 * The one builder that logs the full URL including the query; the others log only base and
	 * endpoint name.
	 */
	private static String getBaseApiUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		String query = params.getParams();
		LogUtils.e("---------------------------");
		LogUtils.e(BASE_API_URL + interfaceName + query);
		return BASE_API_URL + interfaceName + query;
	}

	/**
	 * Puts type, then key from Globally.token and phone and uiid from Globally.data into the
	 * caller's HttpParams, which keeps them after the call.
	 */
	private static String getUserUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		
		// The query is read only after all puts, so it includes every field added above.
		String query = params.getParams();
		LogUtils.e(BASE_URL + interfaceName);
		return BASE_URL + interfaceName + query;
	}

	/**
	 * Same four fields as getUserUrl, under FRIEND_URL.
	 */
	private static String getFriendUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(FRIEND_URL + interfaceName);
		return FRIEND_URL + interfaceName + query;
	}

	/**
	 * Same four fields as getUserUrl, under SNS_URL; every SNS request except getShieldingChannels
	 * passes through here.
	 */
	private static String getSnsUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(SNS_URL + interfaceName);
		return SNS_URL + interfaceName + query;
	}

	/**
	 * Same four fields as getUserUrl, under WALLET_URL.
	 */
	private static String getWalletUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(WALLET_URL + interfaceName);
		return WALLET_URL + interfaceName + query;
	}

	/**
	 * Omits phone; otherwise builds the same URL as getWalletUrl.
	 */
	private static String getBankCardUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(WALLET_URL + interfaceName);
		return WALLET_URL + interfaceName + query;
	}

	/**
	 * Same four fields as getUserUrl, under GET_AD_URL.
	 */
	private static String getAdUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(GET_AD_URL + interfaceName);
		return GET_AD_URL + interfaceName +query;
	}
	/**
	 * Same body as getAdUrl, so either returns the same URL for the same input.
	 */
	private static String loadAdUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(GET_AD_URL + interfaceName);
		return GET_AD_URL + interfaceName +query;
	}

	/**
	 * Same URL as getUserUrl for the same input.
	 */
	private static String getBaseUrlToken(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(BASE_URL + interfaceName);
		return BASE_URL + interfaceName + query;
	}

	/**
	 * Public, so code outside this class can build session-free BASE_URL paths; it reads no
	 * Globally state.
	 */
	public static String getBaseUrl(String interfaceName, HttpParams params) {
		
		params.put("type", interfaceName);
		String query = params.getParams();
		LogUtils.e(BASE_URL + interfaceName);
		return BASE_URL + interfaceName + query;
	}

	/**
	 * URLEncoder.encode escapes the whole query, so a=1&b=2 becomes a%3D1%26b%3D2 and the
	 * separators reach the server as data.
	 */
	private static String getLoginBaseUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		String query = "";
		try {
			query = URLEncoder.encode(params.getParams(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtils.e(BASE_URL + interfaceName);
		return BASE_URL + interfaceName + query;
	}

	/**
	 * For snsid 5 and uiid 7 the result is SHARE_URL followed by sns_id=5&uiid=7; values are
	 * concatenated unescaped, and a null becomes the text null.
	 */
	public static String getDeatilsUrl(String uiid, String snsid) {
		LogUtils.e(SHARE_URL + "sns_id=" + snsid + "&uiid=" + uiid);
		return SHARE_URL + "sns_id=" + snsid + "&uiid=" + uiid;
	}

	/**
	 * Adds nothing to params; the URL is NEWS_URL, the endpoint name and the caller's query.
	 */
	private static String getCommonUrl(String interfaceName, HttpParams params) {
		String query = params.getParams();
		LogUtils.e(NEWS_URL + interfaceName + query);
		return NEWS_URL + interfaceName + query;
	}
	/**
	 * Appends the query to a fixed page under the site root; no type or identity fields are added.
	 */
	public static String getCheackImageUrl( HttpParams params) {
		String query = params.getParams();
		LogUtils.e(ROOT_ROOT_URL +"1.jsp"+ query);
		return ROOT_ROOT_URL +"1.jsp"+ query;
	}

	/**
	 * Builds a fresh HttpParams with only type and the three identity fields, so the URL carries
	 * no reqId and nothing from a caller.
	 */
	public static String getSimpleUserUrl(String interfaceName) {
		HttpParams params = new HttpParams();
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(BASE_URL + interfaceName);
		return BASE_URL + interfaceName + query;
	}
	
	/**
	 * Public form of the shared four-field builder, under RELATION_URL; the three relation and
	 * subsidy requests above use it.
	 */
	public static String getRelationUrl(String interfaceName, HttpParams params) {
		params.put("type", interfaceName);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String query = params.getParams();
		LogUtils.e(RELATION_URL + interfaceName);
		return RELATION_URL + interfaceName + query;
	}

}
