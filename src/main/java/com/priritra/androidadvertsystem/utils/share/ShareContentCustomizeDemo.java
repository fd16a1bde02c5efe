/*
 * Share-content callback that sets the outgoing text to the app's share_canceled string for
 * whichever platform is about to share.
 */
package com.priritra.androidadvertsystem.utils.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.priritra.androidadvertsystem.R;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String  shareCanceled= platform.getContext().getString(R.string.share_canceled);
		// Every branch sets the same text, including the repeated names and the fallback. The
		// SinaWeibo branch appends an empty string, which leaves the text unchanged, so the result
		// never depends on the platform.
		if("WechatMoments".equals(platform.getName())){
			paramsToShare.setText(shareCanceled);
		}else if("SinaWeibo".equals(platform.getName())){
			paramsToShare.setText(shareCanceled+"");
		}else if("TencentWeibo".equals(platform.getName())){
			paramsToShare.setText(shareCanceled);
		}else if("ShortMessage".equals(platform.getName())){
			paramsToShare.setText(shareCanceled);
		}else if("TencentWeibo".equals(platform.getName())){
			paramsToShare.setText(shareCanceled);
		}else if("ShortMessage".equals(platform.getName())){
			paramsToShare.setText(shareCanceled);
	    }else if("ShortMessage".equals(platform.getName())){
	    	paramsToShare.setText(shareCanceled);
		} else {
			paramsToShare.setText(shareCanceled);
		}
		
	}
}
