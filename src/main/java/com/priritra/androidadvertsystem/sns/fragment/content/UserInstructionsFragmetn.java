/*
 * Shows a web page in a WebView, chosen by a string intent extra that holds either a known
 * caller's class name or a URL. initWebView matches that string against known screens to set the
 * title texts and load the page: a server page with session query parameters, raw HTML from the
 * intent, or the string itself loaded as a URL. A prompt dialog stays up until the page reports
 * full progress, and the lifecycle methods step back in history on stop and release the WebView on
 * destroy.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.fragment.login.RegistDetailsFragment2;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

/**
 * 用户须知
 */
public class UserInstructionsFragmetn extends BaseFragment2 {
	private WebView wb;
	private TextView tv;

	@Override
	public View creatView(LayoutInflater inflater) {
		
		// The extra's key is RegistDetailsFragment2's simple name, and its value is compared
		// against caller class names in initWebView.
		String simplename = getActivity().getIntent().getStringExtra(RegistDetailsFragment2.class.getSimpleName());
		
		View view = inflater.inflate(R.layout.fragment_userinstruction, null);
		
		tv = (TextView) view.findViewById(R.id.user_instructions_title_tv);
		
		wb = (WebView) view.findViewById(R.id.user_instructions_wb);
		
		// Must run after tv and wb are assigned, because initWebView writes to both.
		initWebView(simplename);
		
		return view;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView2(String simplename){
		
		wb.getSettings().setBlockNetworkImage(false);
		WebSettings settings = wb.getSettings();
		settings.setJavaScriptEnabled(true);
		wb.getSettings().setDomStorageEnabled(true);
		wb.getSettings().setGeolocationEnabled(true);
		wb.getSettings().setSupportZoom(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		
		wb.loadUrl("http://www.app-site.example/down/index.jsp");
		
		wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            	view.loadUrl(url);
            	return true;
            }
        });
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String simplename){
		
		wb.getSettings().setBlockNetworkImage(false);
		WebSettings settings = wb.getSettings();
		settings.setJavaScriptEnabled(true);
		wb.getSettings().setDomStorageEnabled(true);
		wb.getSettings().setGeolocationEnabled(true);
		wb.getSettings().setSupportZoom(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		
		
		// Branches are tested in order and the first match wins; only the final else treats the
		// extra as a URL.
		if ((MeFragment.class.getSimpleName()).equals(simplename)) {
			HttpParams params = new HttpParams();
			params.put("type", "abaout");
			params.put("key", Globally.token.getId());
			params.put("phone", Globally.data.getUi_tel());
			params.put("uiid",Globally.data.getUi_id());
			getTitleView().setText("关于");
			getBackView().setText("我");
			tv.setText("关于示例APP");
			LogUtils.e("http://d.app-server.example/rest/user/api/abaout");
			// The session token and user fields from Globally are appended as query parameters.
			wb.loadUrl("http://d.app-server.example/rest/user/api/abaout"+params.getParams());
		}else if (simplename.equals(WalletFragment.class.getSimpleName())) {
			HttpParams params = new HttpParams();
			params.put("type", "readinfo");
			params.put("key",Globally.token.getId());
			params.put("phone", Globally.data.getUi_tel());
			params.put("uiid", Globally.data.getUi_id());
			getTitleView().setText("常见问题");
			getBackView().setText("钱包");
			tv.setText("示例APP用户佣金获取规则");
			wb.loadUrl("http://d.app-server.example/rest/user/api/readinfo"+params.getParams());
		}else if (simplename.equals(RegistDetailsFragment2.class.getSimpleName())) {//用户协议
			getTitleView().setText("用户协议");
			tv.setText("示例APP用户注册协议");
			wb.loadUrl("http://d.app-server.example/rest/user/api/regremark?type=regremark");
		}else if (SystemInfoFragment.class.getSimpleName().equals(simplename)) {
			getTitleView().setText(getActivity().getIntent().getStringExtra("news_title"));
			// Loads the HTML string from "news_content" directly; with a null base URL, relative
			// links have no origin to resolve against.
			wb.loadDataWithBaseURL(null, getActivity().getIntent().getStringExtra("news_content"), "text/html", "utf-8",null);
		}else if("AttentionUs".equals(simplename)){
			getTitleView().setText("关注我们");
			wb.loadUrl(getActivity().getIntent().getStringExtra("AttentionUsUrl"));
		}else{
			getBackView().setText("示例");
			LogUtils.d("url:" + simplename);
			// Fallback: any unrecognised value is loaded as a URL.
			wb.loadUrl(simplename);
		}
		
		// Shown before the clients are attached and dismissed by onProgressChanged once progress
		// reaches 100.
		DialogUtils.showPromptDialog(getActivity());
		
		wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            	view.loadUrl(url);
            	return true;
            }
        });
		wb.setWebChromeClient(new WebChromeClient(){  
			 @Override
			 public void onProgressChanged(WebView view, int newProgress) {    
				 super.onProgressChanged(view, newProgress);  
				 if (newProgress == 100) {    
					 DialogUtils.dismissPromptDialog();   
				 }    
			 }    
			}); 
	}
	
	@Override
	public void onStop() {
		// Goes back only one step in the page history, and only when there is one.
		if(wb.canGoBack()){
			LogUtils.e("onStop");
			wb.goBack();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Also dismisses the dialog here, in case the page never reached 100% progress.
		wb.destroy();
		DialogUtils.dismissPromptDialog();
		super.onDestroy();
		
	}
	
}
