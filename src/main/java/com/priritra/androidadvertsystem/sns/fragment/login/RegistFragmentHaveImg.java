/*
 * Runs a phone-number registration screen that is guarded by an image check code fetched from the
 * server. initView draws a random number, and initCheckImg downloads the image tied to that number
 * on a background thread. The same number is sent with the typed image code when an SMS code is
 * requested. Requesting the SMS also starts a 120-second countdown thread that posts each
 * remaining second to the handler, which greys out the button. The next-step button chains three
 * requests: SMS code check, registration, then a login that stores the token and profile in
 * Globally and shared preferences before opening MainActivity.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.MainActivity;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataModel;
import com.priritra.androidadvertsystem.model.TokenModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class RegistFragmentHaveImg extends BaseFragment {

	private EditText telephone;
	private EditText password;
	private EditText checkcode;
	private Button getcode, nextstep;
	private EditText mImgCheckCodeEt;
	private ImageView mCheckImage;
	/**
	 * Links this screen's image to its SMS request. It is drawn once in initView, in the range 0
	 * to 999998, and sent as codeRandom both for the image and for the SMS. Refreshing the image
	 * keeps the same number.
	 */
	private int mRandomNum;
	/**
	 * Seconds left in the resend countdown. The countdown thread writes it, and the status-300 SMS
	 * response sets it to 0 on the main thread to end the loop early.
	 */
	private int mWaitTime = 120;
	/**
	 * msg.what carries the seconds left. Values 120 down to 2 keep the button disabled and show
	 * the count, and the final message (what = 1) restores the red, clickable button. Messages are
	 * ignored unless start is 1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (start == 1) {
				if (msg.what > 1) {
					getcode.setClickable(false);
					getcode.setBackgroundColor(getResources().getColor(R.color.gray));
					getcode.setText(msg.what + "秒后重发");
				} else {
					getcode.setBackgroundColor(getResources().getColor(R.color.red));
					getcode.setClickable(true);
					getcode.setText("获取验证码");
				}
			}
		};
	};
	/**
	 * Gate read by the handler. onResume sets it to 1, and nothing else in this class changes it.
	 */
	private int start = 1;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		View view = inflater.inflate(R.layout.activity_regist_haveimg, null);
		getTitleView().setText("新用户注册");
		getRightView().setVisibility(View.GONE);
		initView(view);
		rootBase.addView(view);
	}

	private void initView(View view) {
		telephone = (EditText) view.findViewById(R.id.telephone_number);
		password = (EditText) view.findViewById(R.id.passwold_et);
		checkcode = (EditText) view.findViewById(R.id.check_code_tv);
		mImgCheckCodeEt = (EditText) view.findViewById(R.id.check_imager_code_et);
		getcode = (Button) view.findViewById(R.id.get_check_code_bt);
		nextstep = (Button) view.findViewById(R.id.regist_next_bt);
		mCheckImage = (ImageView) view.findViewById(R.id.check_code_ico);
		// The fragment itself listens to all three views, and onClick dispatches by view id.
		getcode.setOnClickListener(this);
		nextstep.setOnClickListener(this);
		mCheckImage.setOnClickListener(this);
		// The number must exist before initCheckImg runs, because the image request carries it.
		mRandomNum = new Random().nextInt(999999);
		LogUtils.d("mRandomNum:  " + mRandomNum);
		initCheckImg();
	}

	/**
	 * Network calls cannot run on the main thread, so the image is fetched with HttpURLConnection
	 * on a new thread. Each call starts its own thread; two overlapping refreshes both post
	 * results, and whichever finishes last sets the image.
	 */
	private void initCheckImg() {
		// The activity is taken here, while the fragment has one: the download may end after it has left.
		final Activity activity = getActivity();
		new Thread(new Runnable() {

			@Override
			public void run() {
				URL url;
				HttpURLConnection urlConn = null;
				InputStream inputStream = null;
				try {
					HttpParams params = new HttpParams();
					params.put("type", "meinsertmessage");
					params.put("sendtype", "1");
					params.put("codeRandom", mRandomNum + "");
					// A fresh UUID with the hyphens removed makes each fetch distinct, even when
					// codeRandom repeats across refreshes.
					params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
					String path =
							AMRequester.getCheackImageUrl(params);
					LogUtils.d("RandomImagPath = " + path);
					url = new URL(path);
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setConnectTimeout(15 * 1000);
					// Only HTTP 200 decodes the body. Any other code, like an IOException below,
					// shows the error drawable instead.
					if (urlConn.getResponseCode() == 200) {
						inputStream = urlConn.getInputStream();
						final Bitmap bm = BitmapFactory.decodeStream(inputStream);
						// Views may only be touched on the UI thread, so the decoded bitmap is
						// captured as final and handed over with runOnUiThread.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								mCheckImage.setImageBitmap(bm);
							}
						});
					} else {
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								mCheckImage.setImageResource(R.drawable.error_check_img);
							}
						});
					}
				} catch (IOException e) {
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mCheckImage.setImageResource(R.drawable.error_check_img);
						}
					});
					e.printStackTrace();
				} finally {
					// Runs on every path. The connection is released and the stream closed, and a
					// failed close is only logged.
					if (urlConn != null) {
						urlConn.disconnect();
					}
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		// Drops pending countdown messages. Once handler is null, the countdown loop skips both
		// the send and the sleep, so its remaining iterations finish at once.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Re-arms the handler's gate each time the fragment returns to the foreground.
		start = 1;
		LogUtils.e(start + "1111111111111111111");
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/** 获取验证码 **/
		case R.id.get_check_code_bt:
			// The image code is required before the phone number is even checked.
			if (JudgeUtils.isInputEmpty(mImgCheckCodeEt)) {
				ToastUtils.showShortToast(getActivity(), "图片验证码不能为空");
				return;
			}
			if (JudgeUtils.isTelephoneNumber(getActivity(), telephone)) {
				// 开启线程倒计时
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Reset on every press. The loop sends 120, 119, … 1 about one second
						// apart, so 120 messages in all.
						mWaitTime = 120;
						while (mWaitTime > 0) {
							try {
								if (handler != null) {
									Message msg = new Message();
									msg.what = mWaitTime;
									handler.sendMessage(msg);
									Thread.sleep(1000);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							mWaitTime--;// 减1
						}
					}
				}).start();
				HttpParams params = new HttpParams(0);
				params.put("type", "meinsertmessage");
				params.put("phone", telephone.getText().toString().trim());
				params.put("sendtype", "1");
				params.put("codeRandom", mRandomNum + "");
				params.put("codeResult", mImgCheckCodeEt.getText().toString().trim());
				AMRequester.getSms(getActivity(),
						params,
						new VolleyListener() {

							@Override
							public void onResponse(JSONObject response) {
								LogUtils.e(response.toString());
								int status = response.optInt("status");
								// On success, focus moves to the SMS code field so the user can
								// type the code straight away.
								if (status == 200) {
									checkcode.setFocusable(true);

									checkcode.setFocusableInTouchMode(true);

									checkcode.requestFocus();
									ToastUtils.showShortToast(getActivity(), "短信已发送，请注意接收");
								} else if (status == 300) {
									// Zeroing mWaitTime ends the countdown loop after its current
									// sleep, and the button is restored here at once. Other
									// statuses and network errors leave the countdown running.
									mWaitTime = 0;
									getcode.setBackgroundColor(getResources().getColor(R.color.red));
									getcode.setClickable(true);
									getcode.setText("获取验证码");
									ToastUtils.showShortToast(getActivity(), response.optString("message"));
								}
							}

							@Override
							public void onErrorResponse(VolleyError error) {
								LogUtils.e(error.toString());
								showNetError();
							}
						});
			}
			break;
		/** 下一步 **/
		case R.id.regist_next_bt:
			if (JudgeUtils.isInputEmpty(checkcode)) {
				ToastUtils.showShortToast(getActivity(), "验证码不能为空");
			} else if (JudgeUtils.isInputEmpty(password)) {
				ToastUtils.showShortToast(getActivity(), "密码不能为空");
			} else {
				// This dialog stays up across both the code check and registration. Each failure
				// path dismisses it, and registRequest's response dismisses it before login shows
				// its own.
				DialogUtils.showPromptDialog(getActivity());
				final String phone = telephone.getText().toString().trim();
				// The phone is saved before verification, so it is stored even if the code check
				// then fails.
				SharedPreferencesUtils.put(getActivity(), "phone", phone);
				String code = checkcode.getText().toString().trim();
				HttpParams params = new HttpParams(0);
				params.put("phone", phone);
				params.put("sendtype", "1");
				params.put("vilidate", code);
				AMRequester.checkCode(getActivity(),
						params,
						new VolleyListener() {

							@Override
							public void onResponse(JSONObject response) {
								LogUtils.e(response.toString());
								int status = response.optInt("status");
								if (status == 200) {
									// The password is read when the response arrives, so any edit
									// made while the check was in flight is what gets registered.
									final String pwd = password.getText().toString().trim();
									registRequest(phone, pwd);
								} else {
									DialogUtils.dismissPromptDialog();
									ToastUtils.showShortToast(getActivity(), response.optString("message"));
								}
							}

							@Override
							public void onErrorResponse(VolleyError error) {
								DialogUtils.dismissPromptDialog();
								LogUtils.e(error.toString());
								showNetError();
							}
						});
			}
			break;
		case R.id.check_code_ico:
			// Tapping the image fetches a new one for the same mRandomNum.
			initCheckImg();
			break;
		}
	}

	/**
	 * Only the phone and password come from the user; every other profile field is a fixed value
	 * sent on each registration. Status 200 goes straight to login, status 300 shows the server's
	 * message, and any other status shows a generic error.
	 */
	private void registRequest(final String phone, String password) {
		HttpParams params = new HttpParams(0);
		params.put("phone", phone);
		params.put("pwd", password);
		params.put("au_sex", "1");
		params.put("au_age", "20");
		params.put("au_pid", "0");
		params.put("au_circle", "1");
		params.put("duty_id", "16");
		params.put("au_area", "440305");
		params.put("au_coordinatex", "0");
		params.put("au_coordinatey", "0");
		params.put("au_nickname", "guest");
		params.put("au_code", "0");
		params.put("au_ip", "0");
		AMRequester.registCommit(getActivity(),
				params,
				new VolleyListener() {
					@Override
					public void onResponse(JSONObject response) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(response.toString());
						int status = response.optInt("status");
						if (status == 200) {
							// loginRequest rereads both EditTexts rather than using the values
							// passed to this method.
							loginRequest();
							ToastUtils.showShortToast(getActivity(), "注册成功");
						} else if (status == 300) {

							String message = response.optString("message");
							ToastUtils.showShortToast(getActivity(), message);
						} else {
							ToastUtils.showShortToast(getActivity(), "未知错误");
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(error.toString());
						showNetError();
					}
				});
	}

	/**
	 * 登录请求
	 */
	private void loginRequest() {
		// Credentials are stored under the login_input keys before the request, whatever its
		// outcome.
		SharedPreferencesUtils.put(getActivity(),
				"login_input_username",
				telephone.getText().toString().trim());
		SharedPreferencesUtils.put(getActivity(),
				"login_input_password",
				password.getText().toString().trim());
		DialogUtils.showPromptDialog(getActivity(), "登录中");
		HttpParams params = new HttpParams(0);
		params.put("phone", telephone.getText()
				.toString().trim());
		params.put("pwd", password.getText()
				.toString().trim());
		// Spaces in the device model become hyphens, for example "Pixel 7" is sent as "Pixel-7".
		params.put("device", Build.MODEL.replace(" ", "-"));
		AMRequester.logIn(getActivity(),
				params,
				new VolleyListener() {

					@Override
					public void onResponse(JSONObject response) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(response.toString());
						int status = response.optInt("status");
						String message = response.optString("message");
						JSONObject token = response.optJSONObject("token");
						JSONObject data = response.optJSONObject("data");
						if (status == 200) {
							Globally.token = new TokenModel();
							Globally.data = new DataModel();
							Globally.token.setId(token
									.optString("id"));
							// The server's expirationTime is treated as a duration and added to
							// the current clock, giving an absolute millisecond time. For example,
							// 3600000 received while the clock reads 1000 is stored as 3601000.
							Globally.token.setExpirationTime(token.optLong("expirationTime") + System.currentTimeMillis());
							Globally.data.setUi_tel(data.optString("ui_tel"));
							Globally.data.setUi_id(data.optString("ui_id"));
							Globally.data.setAu_area(data.optString("au_area"));
							Globally.data.setUi_head(data.optString("ui_head"));
							// au_id is kept as an int in Globally but stored as a string in
							// preferences.
							Globally.data.setAu_id(data.optInt("au_id"));
							Globally.data.setAu_nickname(data.optString("au_nickname"));
							SharedPreferencesUtils.put(getActivity(), "ui_id", data.optString("ui_id"));
							SharedPreferencesUtils.put(getActivity(), "ui_tel",
									data.optString("ui_tel"));
							SharedPreferencesUtils.put(getActivity(),
									"au_area", data.optString("au_area"));
							SharedPreferencesUtils.put(getActivity(),
									"au_nickname", data.optString("au_nickname"));
							SharedPreferencesUtils.put(getActivity(),
									"ui_head", data.optString("ui_head"));
							SharedPreferencesUtils.put(getActivity(),
									"au_id", data.optString("au_id"));
							SharedPreferencesUtils.put(getActivity(), "id",
									token.optString("id"));
							SharedPreferencesUtils.put(getActivity(), "expirationTime",
									Globally.token.expirationTime + "");
							// 分享链接
							SharedPreferencesUtils.put(getActivity(), "shareurl",
									response.optJSONObject("datalist").optString("fx_backurl"));
							SharedPreferencesUtils.put(getActivity(), "yq_backurl",
									response.optJSONObject("datalist").optString("yq_backurl"));
							// 协议和邀请内容
							SharedPreferencesUtils.put(getActivity(), "xy_content",
									response.optJSONObject("datalist").optString("xy_content"));
							SharedPreferencesUtils.put(getActivity(), "yq_content",
									response.optJSONObject("datalist").optString("yq_content"));
							// 邀请码
							SharedPreferencesUtils.put(getActivity(), "au_invitationcode",
									data.optString("au_invitationcode"));
							// islogin = 1 marks the session as logged in for later launches,
							// before MainActivity is opened and this screen finishes.
							SharedPreferencesUtils.putInt(getActivity(), "islogin", 1);
							startActivity(MainActivity.class);
							finish();
						}
						// The server's message is toasted on every response, success included.
						ToastUtils.showShortToast(getActivity(), message);
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e(error.toString());
						DialogUtils.dismissPromptDialog();
						showNetError();
					}
				});
	}

}
