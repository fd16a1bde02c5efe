package com.priritra.androidadvertsystem;

/**
 * 常量
 * 
 */
public class Constant {

	/**
	 * 微博分享使用的 APP_KEY
	 */
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

	/**
	 * 微博授权回调页
	 */
	public static final String REDIRECT_URL = "http://www.redirect.example";

	/**
	 * 微博 OAuth2.0 授权时申请的 Scope 权限，多个权限用逗号分隔。
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
    //账号id
    public static final String AU_ID ="au_id";
	 //token
	public static final String TOKEN = "id";
    //钱包id
	public static final String WALLET_ID ="id";
	 //发送类型
	public static final String SENDTYPE = "sendtype";
	//钱包的银行卡id
	public static final String BANK_ID = "bank_id";
	//银行卡名字
	public static final String BANK_NAME = "bank_name";
	//是否登入
	public static final String IS_LOGIN = "islogin";
	//修改密保方式
	public static final String UPDATAPASS_TYPE = "updatatype";
	//验证码
	public static final String VILDATE = "vilidate";
	//手机号
	public static final String PHONE ="phone";
	//原密码
	public static final String PASSWORD ="pwd";
	//状态
    public static final String STATUS ="status";
    //图片url
    public static final String PHOTO_URL ="photo_url";
    //广告类型
    public static final String AD_TYPE ="advtype";
    //价格
    public static final String PRICE ="price";
    //跳转 类名
    public static final String CLASS_NAME ="classname";
    // 广告的信息内容
    public static final String MESSAGE ="message";
    //广告信息
    public static final String AD_INFO = "ad_info";
    //token 过期时间
    public static final String EXTIME = "expirationTime";
    //微澜屏蔽频道
    public static final String SHIELDING_CHANNELS = "ShieldingChannels";
    //协议内容
    public static final String XY_CONTENT = "xy_content";
    //协议链接
    public static final String XY_URL = "xq_backurl";
	//邀请码
	public static final String YQ_CODE = "au_invitationcode";
	//邀请内容
	public static final String YQ_CONTENT= "yq_content";
	//邀请链接
	public static final String YQ_URL = "yq_backurl";
	//区域
	public static final String AREA ="au_area";
    //昵称
    public static final String NICK_NAME ="au_nickname";
	//用户id
	public static final String UI_ID ="ui_id";
	//手机号码
	public static final String UI_TEL ="ui_tel";
	//头像
	public static final String UI_HEAD ="ui_head";
	//用户类型
	public static final String UI_TYPE ="ui_type";
    //分享链接
    public static final String SHARE_URL = "shareurl";
    //页码
    public static final String PINDEX = "pindex";
    //加载页图片文件名
    public static final String LOADING_NAME = "advertsystem.jpg";
    //分享图片文件名
    public static final String SHARE_NAME = "share.jpg";
}
