/*
 * Stand-in for ShareSDK's YixinMoments platform: only its name, which the app compares with Platform.getName().
 */
package cn.sharesdk.yixin.moments;

public class YixinMoments {
	public static final String NAME = "YixinMoments";
}
