/*
 * Stand-in for ShareSDK's Wechat platform: only its name, which the app compares with Platform.getName().
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
