/*
 * Stand-in for ShareSDK's Yixin YXMessage: a message from the Yixin app, which is not here; it carries nothing.
 */
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
