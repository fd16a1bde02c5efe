/*
 * Stand-in for ShareSDK's SinaWeibo platform: only its name, which the app compares with Platform.getName().
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
