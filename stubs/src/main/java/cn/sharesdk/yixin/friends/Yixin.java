/*
 * Stand-in for ShareSDK's Yixin platform: only its name, which the app compares with Platform.getName().
 */
package cn.sharesdk.yixin.friends;

public class Yixin {
	public static final String NAME = "Yixin";
}
