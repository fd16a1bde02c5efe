/*
 * Runs the last reset step. It sends the phone number from the intent, the typed new password and
 * the reset type through AMRequester.updataAppPassword. On status 200 it goes to the login screen
 * for type 2, or to security settings for any other type.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.content.SecuritySettingsActivity;
import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import org.json.JSONObject;

public class ResetPasswordFragment3 extends BaseFragment {
	private EditText newpassword;
	private TextView admin;
	private Button commit;
	private int mType;
	private String mPhoneNum;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		getTitleView().setText("输入新密码");
		getRightView().setVisibility(View.GONE);

		View view = inflater.inflate(R.layout.fragment_resetpassword3, null);
		newpassword = (EditText) view.findViewById(R.id.resetpassword_input_et);
		admin = (TextView) view.findViewById(R.id.resetpassword_admin_number);
		commit = (Button) view.findViewById(R.id.resetpassword_commit);
		Intent intent = getActivity().getIntent();
		mType = intent.getIntExtra("updatatype", 2);
		mPhoneNum = intent.getStringExtra("phoneNum");
		// Display only; the request uses mPhoneNum, not this view's text.
		admin.setText(mPhoneNum);
		commit.setOnClickListener(this);
		rootBase.addView(view);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.resetpassword_commit) {
			return;
		}
		// Blocked while the request runs; only a rejection or a network error makes it clickable
		// again, and after success it stays unclickable.
		commit.setClickable(false);
		if (JudgeUtils.isInputEmpty(newpassword)) {
			commit.setClickable(true);
			ToastUtils.showShortToast(getActivity(), "新密码不能为空");
		} else {
			HttpParams params = new HttpParams(0);
			params.put("phone", mPhoneNum);
			// Trimmed before sending, so leading or trailing spaces never become part of the new
			// password.
			params.put("pwd", newpassword.getText().toString().trim());
			params.put("sendtype", mType + "");
			AMRequester.updataAppPassword(getActivity(), params, new VolleyListener() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.e(response.toString());
					int status = response.optInt("status");
					String message = response.optString("message");
					if (status == 200) {
						// Type 2, the default when the extra is missing, ends at the login screen;
						// any other value returns to security settings.
						if (mType == 2) {
							startActivity(LoginActivity.class);
						} else {
							startActivity(SecuritySettingsActivity.class);
						}
					} else {
						commit.setClickable(true);
					}
					ToastUtils.showShortToast(getActivity(), message);
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					// A network failure lets the user retry with the same input still in the
					// field.
					commit.setClickable(true);
					LogUtils.e(error.toString());
					showNetError();
				}
			});
		}
	}
}
