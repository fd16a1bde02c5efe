/*
 * Stand-in for ShareSDK's WechatMoments platform: only its name, which the app compares with Platform.getName().
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
