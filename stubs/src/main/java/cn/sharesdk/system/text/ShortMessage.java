/*
 * Stand-in for ShareSDK's ShortMessage platform: only its name, which the app compares with Platform.getName().
 */
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
