/*
 * Lets the user pick the kind of withdrawal account to manage: Alipay, WeChat or bank card. On
 * load it asks the server whether the stored user id has WeChat bound and hides or shows the
 * WeChat row to match. The Alipay and bank rows open their check activities, while the WeChat row
 * only shows an info dialog. initWebDataNew does the same WeChat check with a plain
 * HttpURLConnection on a background thread and posts the result back to the UI thread.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.content.CheckAiplayActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckBankCarActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 选择提现账号类型：支付宝、微信、银行卡
 */
public class BalanceFragment2 extends BaseFragment {

	private RelativeLayout alipay_rl;
	private RelativeLayout wechat_rl;
	private RelativeLayout bank_rl;
	private Button mCommitBu;
	private Dialog mDialog;
	private TextView mDialogTv;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		View vBase = inflater.inflate(R.layout.fragment_balance2, null);
		getRightView().setVisibility(View.GONE);
		getTitleView().setText("");

		alipay_rl = (RelativeLayout) vBase.findViewById(R.id.ai_pay);
		wechat_rl = (RelativeLayout) vBase.findViewById(R.id.wechat_pay);
		bank_rl = (RelativeLayout) vBase.findViewById(R.id.bank_pay);
		alipay_rl.setOnClickListener(this);
		wechat_rl.setOnClickListener(this);
		bank_rl.setOnClickListener(this);
		
		// The request is asynchronous, and initDialog runs right after it; the dialog only has to
		// exist before the WeChat row can be tapped.
		initWebData();
		initDialog();
		rootBase.addView(vBase);

	}

	private void initWebData() {
		HttpParams params = new HttpParams();
		// The user id comes from shared preferences under "ui_id" and defaults to an empty string
		// when it was never stored.
		params.put("uiid", SharedPreferencesUtils.getString(getActivity(),
				"ui_id", ""));
		AMRequester.getWeiChatBound(getActivity(), params, new
				VolleyListener() {

			@Override
			public void onResponse(JSONObject json) {
				LogUtils.d(json.toString());
				// optString turns a numeric status into its string, so "200" matches whether the
				// server sends a number or a string. 200 hides the WeChat row, 300 shows it, and
				// any other status leaves the visibility set by the layout.
				String status=json.optString("status");
				if("200".equals(status)){
					wechat_rl.setVisibility(View.GONE);
				}else if("300".equals(status)){
					wechat_rl.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request is only logged, so the WeChat row keeps the visibility set by
				// the layout.
				LogUtils.e(error.toString());

			}
		});

	}

	private void initWebDataNew() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpParams params = new HttpParams();
				params.put("uiid", SharedPreferencesUtils.getString(getActivity(),
						"ui_id", ""));
				// Builds the full request URL for "checkWechatByUiid" from the same uiid parameter
				// that initWebData sends.
				String path = AMRequester.getBaseUrl("checkWechatByUiid", params);
				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Only a 15000 ms connect timeout is set here.
					conn.setConnectTimeout(15000);
					conn.connect();
					LogUtils.d("responseCode:" + conn.getResponseCode());
					if (200 == conn.getResponseCode()) {
						InputStream is = conn.getInputStream();
						ByteArrayOutputStream bout = new ByteArrayOutputStream();
						byte[] buff = new byte[1024];
						int len = -1;
						// Reads the body in 1024-byte chunks until read returns -1 at the end of
						// the stream.
						while ((len = is.read(buff)) != -1) {
							bout.write(buff, 0, len);
						}
						bout.close();
						is.close();
						byte[] data = bout.toByteArray();
						// The bytes are decoded with the platform default charset.
						String jsonStr = new String(data);
						LogUtils.d(jsonStr);
						JSONObject json = new JSONObject(jsonStr);

						final String status = json.optString("status");

						// Views may only be changed on the main thread, so the status is handed
						// back there, using the same 200 and 300 rule as initWebData.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if ("200".equals(status)) {
									wechat_rl.setVisibility(View.GONE);
								} else if ("300".equals(status)) {
									wechat_rl.setVisibility(View.VISIBLE);
								}
							}

						});
					}

				} catch (Exception e) {
					// Network, JSON or other failures are only printed, and a response code other
					// than 200 is skipped without a message; in both cases the WeChat row keeps
					// its current visibility.
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		// This fragment also listens to the info dialog's own button, which closes the dialog.
		case R.id.normal_dialog_commit_bt:
			mDialog.dismiss();
			break;
		case R.id.ai_pay:
			startActivity(CheckAiplayActivity.class);
			break;
		case R.id.wechat_pay:
			// Tapping the WeChat row opens no activity; it only shows the info dialog.
			mDialog.show();
			break;
		case R.id.bank_pay:
			startActivity(CheckBankCarActivity.class);
			break;
		}

	}

	/**
	 * Unlike the other dialogs here, this one is only built at this point and is shown only when
	 * the WeChat row is tapped; it can be cancelled with back or an outside touch.
	 */
	private void initDialog() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(R.layout.normal_dialog_layout);
		mCommitBu = (Button) mDialog.findViewById(R.id.normal_dialog_commit_bt);
		mDialogTv = (TextView) mDialog.findViewById(R.id.normal_dialog_msg);
		mDialogTv.setText(R.string.wallet_weichart_dialog_info);
		mCommitBu.setOnClickListener(this);
		mDialog.setCancelable(true);
	}
}
