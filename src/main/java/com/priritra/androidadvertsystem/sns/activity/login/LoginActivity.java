/*
 * Login screen. It checks the phone number and password locally, then sends them with the device
 * model to AMRequester.logIn. On a 200 status it fills the shared Globally token and data models,
 * copies the same fields plus share and invite texts into SharedPreferences, and opens
 * MainActivity. The last-typed credentials are saved and refilled into the fields on the next
 * launch. The register and forgot-password links lead to other screens, and the back key must be
 * pressed twice within two seconds to leave.
 */
package com.priritra.androidadvertsystem.sns.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.MainActivity;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataModel;
import com.priritra.androidadvertsystem.model.TokenModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.SystemBarTintManager;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private EditText username;
	private EditText password;
	private Button bt_login;
	private TextView regist;
	private TextView forget_ps;
	/**
	 * Time of the last unconsumed back press. It starts at 0, so the first press always shows the
	 * exit prompt.
	 */
	private long mLastBackTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.login_bar_color);
		setContentView(R.layout.activity_login);
		initView();
	}
	private void initView() {
		 username = (EditText) findViewById(R.id.login_admin);
		 password = (EditText) findViewById(R.id.login_password);
		 bt_login =  (Button) findViewById(R.id.login_bt);
		 regist  = (TextView) findViewById(R.id.login_regist);
		 forget_ps = (TextView) findViewById(R.id.login_forget_password);
		 bt_login.setOnClickListener(this);
		 regist.setOnClickListener(this);
		 forget_ps.setOnClickListener(this);
		 // Refills the fields with what was saved at the last login attempt, or empty strings on
		 // first use.
		 username.setText(SharedPreferencesUtils.getString(this, "login_input_username", ""));
		 password.setText(SharedPreferencesUtils.getString(this, "login_input_password", ""));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_bt:
			int checkResult = checkUserInfo();
			// checkUserInfo returns only 1 or -1, and it has already shown a toast in the -1 case.
			if(checkResult > 0){
				// The inputs are saved before the request is sent, so they are refilled even when
				// the login fails.
				SharedPreferencesUtils.put(this, "login_input_username", username.getText().toString().trim());
				SharedPreferencesUtils.put(this, "login_input_password", password.getText().toString().trim());
				DialogUtils.showPromptDialog(this, "登录中");
				HttpParams params = new HttpParams(0);
				params.put("phone", username.getText().toString().trim());
				params.put("pwd", password.getText().toString().trim());
				// Spaces in the model name become hyphens, so a model "AB 12" is sent as "AB-12".
				params.put("device", Build.MODEL.replace(" ", "-"));
				AMRequester.logIn(this, params, new VolleyListener() {

					@Override
					public void onResponse(JSONObject response) {
						// Both callbacks close the "logging in" dialog first, so it never stays
						// open after a reply or an error.
						DialogUtils.dismissPromptDialog();
						int status = response.optInt("status");
						String message = response.optString("message");
						JSONObject tokenJson = response.optJSONObject("token");
						JSONObject dataJson = response.optJSONObject("data");
						// Globally and the preferences are written only on status 200. Any other
						// status just shows the server message below.
						if(status == 200){
							Globally.token = new TokenModel();
							Globally.data = new DataModel();
							Globally.token.setId(tokenJson.optString("id"));
							// The server value is treated as a duration and added to the current
							// epoch milliseconds. A returned 3600000 becomes "now plus one hour",
							// stored as an absolute time.
							Globally.token.setExpirationTime(tokenJson.optLong("expirationTime") + System.currentTimeMillis());
							Globally.data.setUi_tel(dataJson.optString("ui_tel"));
							Globally.data.setUi_id(dataJson.optString("ui_id"));
							Globally.data.setAu_area(dataJson.optString("au_area"));
							Globally.data.setUi_head(dataJson.optString("ui_head"));
							Globally.data.setAu_id(dataJson.optInt("au_id"));
							Globally.data.setAu_nickname(dataJson.optString("au_nickname"));
							SharedPreferencesUtils.put(LoginActivity.this, "ui_id", dataJson.optString("ui_id"));
							SharedPreferencesUtils.put(LoginActivity.this, "ui_tel", dataJson.optString("ui_tel"));
							SharedPreferencesUtils.put(LoginActivity.this, "au_area", dataJson.optString("au_area"));
							SharedPreferencesUtils.put(LoginActivity.this, "au_nickname", dataJson.optString("au_nickname"));
							SharedPreferencesUtils.put(LoginActivity.this, "ui_head", dataJson.optString("ui_head"));
							// au_id is kept as an int in Globally.data but saved here as a string.
							SharedPreferencesUtils.put(LoginActivity.this, "au_id", dataJson.optString("au_id"));
							SharedPreferencesUtils.put(LoginActivity.this, "id", tokenJson.optString("id"));
							SharedPreferencesUtils.put(LoginActivity.this, "expirationTime", Globally.token.expirationTime + "");
							// These four values come from a separate "datalist" object, not from
							// "data". The fx_backurl value is stored under the key "shareurl".
							SharedPreferencesUtils.put(LoginActivity.this, "shareurl", response.optJSONObject("datalist").optString("fx_backurl"));
							SharedPreferencesUtils.put(LoginActivity.this, "yq_backurl", response.optJSONObject("datalist").optString("yq_backurl"));
							SharedPreferencesUtils.put(LoginActivity.this, "xy_content", response.optJSONObject("datalist").optString("xy_content"));
							SharedPreferencesUtils.put(LoginActivity.this, "yq_content", response.optJSONObject("datalist").optString("yq_content"));
							SharedPreferencesUtils.put(LoginActivity.this, "au_invitationcode", dataJson.optString("au_invitationcode"));
							// Sets the flag to 1 after all the other fields, marking the stored
							// session as logged in.
							SharedPreferencesUtils.putInt(LoginActivity.this, "islogin", 1);
							startActivity(LoginActivity.this, MainActivity.class);
							finish();
						}
						// Runs for every status, so the server message appears both after a
						// successful login and after a rejected one.
						ToastUtils.showShortToast(LoginActivity.this, message);
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e(error.toString());
						DialogUtils.dismissPromptDialog();
						showNetError();
					}
				});
			}
			break;
		case R.id.login_regist:
			startActivity(this, RegistActivity.class);
			// This screen is closed. RegistActivity's back key starts a fresh LoginActivity
			// instead of returning to this one.
			finish();
			break;
		case R.id.login_forget_password:
			Intent intent = new Intent(this, ResetPasswordActivity.class);
			// Passes updatatype 2 to the reset flow. Login is not finished, so going back returns
			// here.
			intent.putExtra("updatatype", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 验证手机号和密码输入 通过返回1 否则返回-1
	 */
	private int checkUserInfo() {
		String user = username.getText().toString().trim();// 用户名
		String pwd = password.getText().toString().trim();// 密码
		// A list of number prefixes separated by "、". Some entries run together where a separator
		// is missing between the string pieces.
		String telPrefixes = "134、135、136、137、138、139、147、150、151、152、157、158、159、182、187、188"
				+ "133、153、180、189、"
				+ "133、153、180、189、170";
		if (TextUtils.isEmpty(user)) {
			ToastUtils.showShortToast(this, "用户名不能为空");
			return -1;
		}else{
		    	// Only the first two characters are compared, so an entry matches when it starts
		    	// with them.
		    	String prefix = user.length() >= 2 ? user.substring(0, 2) : user;
		    	// Checks the prefix by searching for "、" plus the prefix in the list with a
		    	// leading "、". "13812345678" gives "、13", found in "、134", and is accepted.
		    	// "12345678901" gives "、12", not found, and is rejected, as is any length other
		    	// than 11.
		    	if(user.length() == 11 && ("、" + telPrefixes).contains("、" + prefix)){
		    		if (TextUtils.isEmpty(pwd)) {
							ToastUtils.showShortToast(this, "密码不能为空");
							return -1;
					}else {
							return 1;
					} 
		    	}else {
					ToastUtils.showShortToast(this, "请输入正确的手机号码");
					return -1;
				}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A second press within 2000 ms of the last prompt falls through to super and leaves
			// the screen. Otherwise the prompt is shown and the timer restarts.
			if (System.currentTimeMillis() - mLastBackTime > 2000) {
				ToastUtils.showShortToast(this, "确定退出吗");
				mLastBackTime = System.currentTimeMillis();
				// super is skipped, so this press does not close the activity.
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
