package com.priritra.androidadvertsystem.sns.fragment.content;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.utils.DialogUtils;

/**
 * 轮播图详情: loads the banner link (extra "linkAddUrl") in a WebView, as UserInstructionsFragmetn
 * does with an arbitrary URL, and shows the loading dialog until the page reaches 100.
 */
public class WebViewFragment extends BaseFragment2 {
	private WebView wb;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View creatView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_userinstruction, null);
		view.findViewById(R.id.user_instructions_title_tv).setVisibility(View.GONE);
		wb = (WebView) view.findViewById(R.id.user_instructions_wb);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setDomStorageEnabled(true);
		wb.loadUrl(getActivity().getIntent().getStringExtra("linkAddUrl"));
		DialogUtils.showPromptDialog(getActivity());
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open in this WebView.
				view.loadUrl(url);
				return true;
			}
		});
		wb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					DialogUtils.dismissPromptDialog();
				}
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		wb.destroy();
		DialogUtils.dismissPromptDialog();
		super.onDestroy();
	}
}
