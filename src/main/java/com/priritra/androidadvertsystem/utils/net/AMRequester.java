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
	public static final String BASE_URL = "http://ad-platform.example/rest/user/api/";
	public static final String ROOT_URL = "http://ad-platform.example/rest/";
	public static final String URL4 = "http://ad-platform.example/rest/sns/api/";
	public static final String URL5 = "http://ad-platform.example/rest/wallet/api/";
	public static final String FRIEND_URL = "http://ad-platform.example/rest/friend/api/";
	public static final String NEWS_URL = "http://ad-platform.example/rest/news/api/";
	public static final String GET_AD_URL = "http://ad-platform.example/rest/adv/api/";
	public static final String RELATION_URL = "http://ad-platform.example/rest/snsubsidy/api/";
	public static final String URL6 = "http://ad-platform.example/rest/base/api/";
	public static final String TOKEN_URL = "http://ad-platform.example/rest/user/token/s";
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

	public static final String GET_INDUSTRY = "getindustry";
	public static final String GET_CIRCLE = "getcircle";

	public static final String GET_USERINFO = "getuserbyid";

	public static final String APP_UPDATE = "appupdate";

	// 朋友圈详情列表
	public static final String INDEX_DETAILS = "indexdetails";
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

	public static final String GET_SNS_SORT_LIST = "getSnsSortList";

	public static final String GET_AREA_CODE = "getAreaCode";
	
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
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		LogUtils.e(TOKEN_URL);
		VolleyNet.useGetJsonObject(ctx, TOKEN_URL + params.getParams(),
				pVolleyListener, null);
	}

	// 登录
	public static void logIn(final Context ctx, HttpParams params,
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(LOG_IN, params),
				pVolleyListener, null);
	}

	public static void getSms(Context ctx, HttpParams params,
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(GET_SMS, params),
				pVolleyListener, null);
	}

	public static void findPassword(Context ctx, HttpParams params,
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(FIND_PASSWORD, params),
				pVolleyListener, null);
	}

	public static void updataAppPassword(Context ctx, HttpParams params,
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(UPDATA_PASSWORD, params),
				pVolleyListener, null);
	}

	public static void checkCode(Context ctx, HttpParams params,
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(CHECHK_CODE, params),
				pVolleyListener, null);
	}

	public static void registCommit(Context ctx, HttpParams params,
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, getBaseUrl(REGIST_COMMIT, params),
				pVolleyListener, null);
	}

	public static void registSave(Context ctx, HttpParams params,
			final VolleyListener pVolleyListener) {
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		LogUtils.e(BASE_URL + "saveVersionUser");
		VolleyNet.useGetJsonObject(ctx, BASE_URL + "saveVersionUser"
				+ params.getParams(), pVolleyListener, null);
	}

	public static void getAdPrice(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getBaseUrlToken(GET_PRICE, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getAdvert(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				LogUtils.e("getAdvert");
				VolleyNet.useGetJsonObject(ctx, loadAdBasUrl(GET_ADVERT, params),
						pVolleyListener, null);
			}
		});

	}

	public static void getAdvindustry(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getAdBasUrl(GET_ADVINDUSTRY,
						params), pVolleyListener, null);
			}
		});
	}

	public static void getSnsList(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl4(SNS_LIST, params),
						pVolleyListener, null);
			}
		});

	}

	public static void snsVildate(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl4(SNS_VILIDATE, params),
						pVolleyListener, null);
			}
		});

	}

	public static void snsForward(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl4(SNS_FORWARD, params), pVolleyListener, null);
			}
		});

	}

	public static void snsPraise(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl4(SNS_PRAISE, params),
						pVolleyListener, null);
			}
		});

	}

	public static void snsCommentPraise(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl4(SNS_COMMENTPRAISE, params), pVolleyListener,
						null);
			}
		});

	}

	public static void snsComment(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl4(SNS_COMMENT, params),
						pVolleyListener, null);
			}
		});
	}

	public static void snsCommentReplay(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl4(SNS_COMMENT, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getCommentList(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl4(SNS_COMMENTLIST, params), pVolleyListener, null);
			}
		});
	}

	public static void getfriendList(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getFriendUrl(SNS_FRIEND,
						params), pVolleyListener, null);
			}
		});
	}

	public static void getSnsdynamics(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getFriendUrl(SNS_DYNAMICS,
						params), pVolleyListener, null);
			}
		});

	}

	public static void bindBankCard(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getBankUrl5(BOUND_BANK_CARD, params), pVolleyListener,
						null);
			}
		});
	}

	public static void bindOtherCard(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl5(BOUND_BANK_CARD, params), pVolleyListener, null);
			}
		});
	}

	public static void getBankCard(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl5(GET_BANK_CARD, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getBankInfo(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl5(GET_BANK, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getWalletInfo(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl5(WALLET_FRIST, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getWalletPush(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl5(WALLET_TIXIAN, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getWithdrawalHistory(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl5(WITHDRAWAL_HISTORY, params), pVolleyListener,
						null);
			}
		});
	}

	public static void getWithdrawalDetail(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				VolleyNet.useGetJsonObject(ctx,
						getUrl5(WITHDRAWAL_DETAIL, params), pVolleyListener,
						null);
			}
		});
	}

	public static void getWalletDetails(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl5(WALLET_DETAILS, params), pVolleyListener, null);
			}
		});
	}

	public static void getListRanking(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl5(LIST_RANKING, params),
						pVolleyListener, null);
			}
		});

	}

	public static void updataNewPwd(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getPassword(UPDATA_NEWPWD, params),
						pVolleyListener, null);
			}
		});

	}

	public static void updataPayPwd(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getPassword(UPDATA_NEWPAY, params),
						pVolleyListener, null);
			}
		});

	}

	public static void getUserInfo(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getPassword(GET_USERINFO, params),
						pVolleyListener, null);

			}
		});
	}

	public static void updataAppuser(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getPassword(UPDATA_APP_USER, params), pVolleyListener,
						null);
			}
		});

	}

	public static void getMsgs(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getPassword(GET_MSGS, params),
						pVolleyListener, null);
			}
		});
	}

	public static void msgsSend(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getPassword(ADD_MSGS, params),
						pVolleyListener, null);
			}
		});

	}

	// 获取圈子信息
	public static void getCircle(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl6(GET_CIRCLE, params),
						pVolleyListener, null);
			}
		});
	}

	// 获取行业信息
	public static void getIndustry(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl6(GET_INDUSTRY, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getIndexDetails(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl4(INDEX_DETAILS, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getSnsDetails(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl4(SNS_DETAILS, params),
						pVolleyListener, null);
			}
		});
	}

	// 获取邀请码
	public static void inviationCode(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getPassword(INVITAITON_CODE, params), pVolleyListener,
						null);
			}
		});
	}

	public static void updataVersion(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl6(APP_UPDATE, params),
						pVolleyListener, null);
			}
		});
	}

	// 删除银行卡
	public static void deleteBank(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getUrl5(MEBANK_CARDDEL, params),
						pVolleyListener, null);
			}
		});
	}

	public static void getSystemInfo(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getCommonUrl(SYSTEM_INFO,params),
						pVolleyListener, null);
			}
		});

	}

	// 记录用户关注行为
	public static void AttentionUs(final Context ctx,
			final VolleyListener pVolleyListener) {

		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				HttpParams params = new HttpParams();
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				params.put("type", "us");
				params.put("key", Globally.token.getId());
				params.put("phone", Globally.data.getUi_tel());
				params.put("uiid", Globally.data.getUi_id());
				String str= params.getParams();
				LogUtils.e(BASE_URL);
				VolleyNet.useGetJsonObject(ctx, BASE_URL + str, pVolleyListener, null);
			}
		});

	}

	// 绑定关系
	public static void getRelationList(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getRelationUrl(RELATION_LIST,params),
						pVolleyListener, null);
			}

		});
	}
	
	
	//获取我的补贴
	public static void getSubsidyMoney(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getRelationUrl(SUBSIDY_MONEY,params),
						pVolleyListener, null);
			}

		});
	}
	
	
	//批量领取补贴
	public static void batchReceiving(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener){
		
		CheckTokenUtils.updataToken(ctx, new TokenListener() {
			
			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getRelationUrl(BATCH_RECEIVING,params),
						pVolleyListener, null);
				
			}
		});
		
	}
	
	//检查用户是否绑定微信
	public static void getWeiChatBound(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener){
		
		CheckTokenUtils.updataToken(ctx, new TokenListener() {
			
			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx, getBaseUrlToken(CHECKWECHATBYUIID,params),
						pVolleyListener, null);
				
			}
		});
		
	}
	
	// 广告类型
	public static void getAdType(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {

		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				String url = GET_AD_URL + "getadvchannelsum";
				url=url+"?"+UUID.randomUUID().toString().replace("-", "");
				LogUtils.e(url);
				VolleyNet.useGetJsonObject(ctx, url, pVolleyListener, null);
			}
		});

	}

	// 广告地区
	public static void getAdArea(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {

		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				String url = GET_AD_URL + "getadvareacodesum";
				url=url+"?"+UUID.randomUUID().toString().replace("-", "");
				LogUtils.e(url);
				VolleyNet.useGetJsonObject(ctx, url, pVolleyListener, null);
			}
		});

	}

	// 获取分类列表
	public static void getSnsSortList(final Context ctx,
			final HttpParams params, final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl4(GET_SNS_SORT_LIST, params), pVolleyListener,
						null);
			}
		});

	}

	// 获取地区码
	public static void getAreaCode(final Context ctx, final HttpParams params,
			final VolleyListener pVolleyListener) {
		CheckTokenUtils.updataToken(ctx, new TokenListener() {

			@Override
			public void request() {
				params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
				VolleyNet.useGetJsonObject(ctx,
						getUrl4(GET_AREA_CODE, params), pVolleyListener, null);
			}
		});
	}
	
	//获取屏蔽渠道
	public static void getShieldingChannels(final Context ctx, final VolleyListener pVolleyListener){
		HttpParams params = new HttpParams();
		params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
		VolleyNet.useGetJsonObject(ctx, URL4 + GETSHIELDINGCHANNELS+params.getParams(), pVolleyListener, null);
	}

	private static String getUrl6(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		String url = params.getParams();
		LogUtils.e("---------------------------");
		LogUtils.e(URL6 + interfaceurl + url);
		return URL6 + interfaceurl + url;
	}

	private static String getPassword(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		
		String url = params.getParams();
		LogUtils.e(BASE_URL + interfaceurl);
		return BASE_URL + interfaceurl + url;
	}

	private static String getFriendUrl(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(FRIEND_URL + interfaceurl);
		return FRIEND_URL + interfaceurl + url;
	}

	private static String getUrl4(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(URL4 + interfaceurl);
		return URL4 + interfaceurl + url;
	}

	private static String getUrl5(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(URL5 + interfaceurl);
		return URL5 + interfaceurl + url;
	}

	private static String getBankUrl5(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(URL5 + interfaceurl);
		return URL5 + interfaceurl + url;
	}

	private static String getAdBasUrl(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(GET_AD_URL + interfaceurl);
		return GET_AD_URL + interfaceurl +url;
	}
	private static String loadAdBasUrl(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(GET_AD_URL + interfaceurl);
		return GET_AD_URL + interfaceurl +url;
	}

	private static String getBaseUrlToken(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(BASE_URL + interfaceurl);
		return BASE_URL + interfaceurl + url;
	}

	public static String getBaseUrl(String interfaceurl, HttpParams params) {
		
		params.put("type", interfaceurl);
		String url = params.getParams();
		LogUtils.e(BASE_URL + interfaceurl);
		return BASE_URL + interfaceurl + url;
	}

	private static String getLoginBaseUrl(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		String url = "";
		try {
			url = URLEncoder.encode(params.getParams(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtils.e(BASE_URL + interfaceurl);
		return BASE_URL + interfaceurl + url;
	}

	public static String getDeatilsUrl(String uuid, String snsid) {
		LogUtils.e(SHARE_URL + "sns_id=" + snsid + "&uiid=" + uuid);
		return SHARE_URL + "sns_id=" + snsid + "&uiid=" + uuid;
	}

	private static String getCommonUrl(String interfaceurl, HttpParams params) {
		String url = params.getParams();
		LogUtils.e(NEWS_URL + interfaceurl + url);
		return NEWS_URL + interfaceurl + url;
	}
	public static String getCheackImageUrl( HttpParams params) {
		String url = params.getParams();
		LogUtils.e(ROOT_ROOT_URL +"1.jsp"+ url);
		return ROOT_ROOT_URL +"1.jsp"+ url;
	}

	public static String getSimpleUserUrl(String interfaceurl) {
		HttpParams params = new HttpParams();
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(BASE_URL + interfaceurl);
		return BASE_URL + interfaceurl + url;
	}
	
	public static String getRelationUrl(String interfaceurl, HttpParams params) {
		params.put("type", interfaceurl);
		params.put("key", Globally.token.getId());
		params.put("phone", Globally.data.getUi_tel());
		params.put("uiid", Globally.data.getUi_id());
		String url = params.getParams();
		LogUtils.e(RELATION_URL + interfaceurl);
		return RELATION_URL + interfaceurl + url;
	}

}
