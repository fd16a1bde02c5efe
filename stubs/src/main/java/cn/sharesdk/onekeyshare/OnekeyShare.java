/*
 * Stand-in for ShareSDK's OnekeyShare: the social platforms and their dialog cannot be had here.
 * show() builds the share params from the setters, runs the app's ShareContentCustomizeCallback for the
 * chosen platform (setPlatform's, else a plain "Chooser" one), and hands the resulting title, text and
 * link on to Android's ACTION_SEND chooser. Image, site and the dialog settings have nowhere to go there.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private String platform;
	private ShareContentCustomizeCallback callback;

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Dropped here; ShareSDK's OnekeyShare sends it as the link behind the title on QQ and QZone.
	 */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void setDialogMode() {
	}

	/**
	 * Ignored here; in ShareSDK this makes authorizing use web login instead of the platform's own
	 * app.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** There is no platform list here to hide it from. */
	public void addHiddenPlatform(String platform) {
	}

	/** There is no dialog here to hide. */
	public void hidden() {
	}

	public void show(Context context) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		if (callback != null) {
			callback.onShare(new Platform(context, platform != null ? platform : "Chooser"), params);
		}
		String body = params.getText() != null ? params.getText() : "";
		if (url != null && !body.contains(url)) {
			body = body.isEmpty() ? url : body + " " + url;
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
				.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(send, null);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
