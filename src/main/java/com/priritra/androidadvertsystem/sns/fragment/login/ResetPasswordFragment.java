/*
 * Runs the first step of a password reset: it shows a captcha image, checks the phone number and
 * the typed captcha, sends them through AMRequester.getSms, and on status 200 opens the second
 * step with the phone number and reset type. mType and mRandomNum are set once when the view is
 * built. Both the image download and the request read them, so the image the user reads and the
 * code they submit stay tied to the same random id. The image download runs on its own thread and
 * reports back through the activity's UI thread.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.login.ResetPasswordActivity2;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.InputDescView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class ResetPasswordFragment extends BaseFragment {

	private InputDescView user_admin;
	private EditText admin;
	private Button next_step;
	private EditText checkImgEt;
	private ImageView checkImage;
	private String mRandomNum;
	private int mType;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		mType = getActivity().getIntent().getIntExtra("updatatype", 2);
		// Type 2 gets the login-password title; any other value, such as 1, gets the
		// transaction-password title.
		if(mType==2){
			getTitleView().setText("重置登录密码");
		}else{
			getTitleView().setText("重置交易密码");
		}
		getRightView().setVisibility(View.GONE);
		View view = inflater.inflate(R.layout.fragment_resetpassword, null);
		user_admin = (InputDescView) view.findViewById(R.id.resetpassword_user_admin);
		next_step = (Button) view.findViewById(R.id.resetpassword_next_step);
	
		checkImgEt=(EditText)view.findViewById(R.id.resetpassword_check_imager_code_et);
		checkImage=(ImageView)view.findViewById(R.id.resetpassword_check_img_code_ico);
		
		checkImage.setOnClickListener(this);
		
		next_step.setOnClickListener(this);

		admin = user_admin.getEditTextView();
		user_admin.setTextContent("账户");
		// Prefills the account field with the number saved under "ui_tel", or leaves it empty when
		// none is stored.
		admin.setText(SharedPreferencesUtils.getString(getActivity(),
				"ui_tel", ""));
		// Drawn in 0..999998 and kept as a plain decimal string without padding, e.g. 4821 gives
		// "4821"; it must be set before initCheckImg starts, since the download thread reads it.
		mRandomNum = new Random().nextInt(999999) + "";
		initCheckImg();
		rootBase.addView(view);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.resetpassword_check_img_code_ico:
			//重新获取验证码图片，并显示
			initCheckImg();
			break;
		case R.id.resetpassword_next_step:
			// Disabled at once to block a second request while one is pending; every branch below
			// makes it clickable again.
			next_step.setClickable(false);
			if(JudgeUtils.isInputEmpty(checkImgEt)){
				ToastUtils.showShortToast(getActivity(), "图片验证码不能为空");
				next_step.setClickable(true);
			}else{
				if (JudgeUtils.isTelephoneNumber(getActivity(), admin)) {
					// The phone is stored under "phone" before the request is sent, so it is kept
					// even when the server rejects it.
					SharedPreferencesUtils.put(getActivity(), "phone", admin.getText().toString().trim());
					HttpParams params = new HttpParams(0);
					params.put("phone", admin.getText().toString().trim());
					// Unlike the image request, which always sends "2", this sends the reset type.
					params.put("sendtype", mType + "");
					params.put("codeRandom", mRandomNum);
					params.put("codeResult", checkImgEt.getText().toString().trim());
					AMRequester.getSms(getActivity(), params, new VolleyListener() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils.e(response.toString());
							int status = response.optInt("status");
							String message = response.optString("message");
							// Only status 200 moves on; any other status keeps the user here, and
							// in both cases the server's message is toasted.
							if(status == 200){
								Intent intent = new Intent(getActivity(), ResetPasswordActivity2.class);
								// These two extras are what ResetPasswordFragment2 reads back from
								// its activity's intent.
								intent.putExtra("updatatype", mType);
								intent.putExtra("phoneNum", admin.getText().toString().trim());
								startActivity(intent);
								next_step.setClickable(true);
							}else{
								next_step.setClickable(true);
							}
							
							ToastUtils.showShortToast(getActivity(), message);
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							next_step.setClickable(true);
							LogUtils.e(error.toString());
							showNetError();
						}
						
					});
					
				} else {
					next_step.setClickable(true);
					ToastUtils.showShortToast(getActivity(), "请输入正确的手机号码");
					
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	private void initCheckImg() {
		// The activity is taken here, while the fragment has one: the download may end after it has left.
		final Activity activity = getActivity();
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream inStream = null;
				try {
					// Besides the shared codeRandom, each fetch gets a fresh 32-character reqId, a
					// UUID with its hyphens removed.
					HttpParams params = new HttpParams();
					params.put("type", "meinsertmessage");
					params.put("sendtype", "2");
					params.put("codeRandom", mRandomNum);
					params.put("reqId", UUID.randomUUID().toString().replace("-", ""));
					String randomPath = AMRequester.getCheackImageUrl(params);
					LogUtils.d("RandomImagPath = "+randomPath);
					URL url = new URL(randomPath);
					conn = (HttpURLConnection) url.openConnection();
					// Only the connect is bounded to 15 seconds; no read timeout is set here.
					conn.setConnectTimeout(15000);
					conn.connect();
					if (conn.getResponseCode() == 200) {
						inStream = conn.getInputStream();
						// decodeStream returns null when the bytes are not an image, and in that
						// case the view is cleared rather than shown the error drawable.
						final Bitmap bm = BitmapFactory.decodeStream(inStream);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								checkImage.setImageBitmap(bm);
							}
						});
					} else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								checkImage.setImageResource(R.drawable.error_check_img);
							}
						});
					}
				} catch (IOException e) {
					// Any IO failure, including the connect timeout, shows the same error drawable
					// as a non-200 reply.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							checkImage.setImageResource(R.drawable.error_check_img);
						}
					});
					e.printStackTrace();

				} finally {
					// Runs on every path so the connection and stream are released even after an
					// error.
					if (conn != null) {
						conn.disconnect();
					}
					if (inStream != null) {
						try {
							inStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}
}
