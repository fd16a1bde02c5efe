/*
 * Stand-in for ShareSDK's Alipay platform: only its name, which the app compares with Platform.getName().
 */
package cn.sharesdk.alipay.share;

public class Alipay {
	public static final String NAME = "Alipay";
}
