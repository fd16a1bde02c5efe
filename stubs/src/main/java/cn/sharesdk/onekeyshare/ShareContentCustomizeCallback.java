/*
 * Stand-in for ShareSDK onekeyshare's ShareContentCustomizeCallback: lets the app change the share
 * params for the chosen platform before they are sent.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
