/*
 * Runs the second reset step. It shows the phone number handed over by the first step in a locked
 * field and sends it, with the typed verification code and the reset type, through
 * AMRequester.checkCode. On status 200 it opens the third step with the same two extras.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.login.ResetPasswordActivity3;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.InputDescView;

import org.json.JSONObject;

public class ResetPasswordFragment2 extends BaseFragment {
	private InputDescView telephone_ip;
	private InputDescView checkcode_ip;
	private EditText telephone;
	private EditText checkcode;
	private Button next_bt;
	private int mType;
	private String mPhoneNum;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		getTitleView().setText("输入验证码");
		getRightView().setVisibility(View.GONE);

		View view = inflater.inflate(R.layout.fragment_resetpassword2, null);
		telephone_ip = (InputDescView) view.findViewById(R.id.resetpassword_telephone_number);
		checkcode_ip = (InputDescView) view.findViewById(R.id.resetpassword_check_code);
		next_bt = (Button) view.findViewById(R.id.resetpassword_next_step2);
		next_bt.setOnClickListener(this);
		Intent intent = getActivity().getIntent();
		// Defaults to 2 when absent; the first step always supplies it.
		mType = intent.getIntExtra("updatatype", 2);
		mPhoneNum = intent.getStringExtra("phoneNum");
		telephone = telephone_ip.getEditTextView();
		checkcode = checkcode_ip.getEditTextView();

		telephone_ip.setTextContent("手机号 ");
		checkcode_ip.setTextContent("验证码 ");
		telephone.setText(mPhoneNum);
		// Locked so the code is checked against the number it was requested for, not one the user
		// edits.
		telephone.setFocusable(false);
		telephone.setEnabled(false);
		rootBase.addView(view);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.resetpassword_next_step2) {
			return;
		}
		// Blocked while the request runs; each outcome below makes it clickable again.
		next_bt.setClickable(false);
		if (JudgeUtils.isInputEmpty(checkcode)) {
			next_bt.setClickable(true);
			ToastUtils.showShortToast(getActivity(), "验证码不能为空");
		} else {
			HttpParams params = new HttpParams(0);
			params.put("phone", telephone.getText().toString().trim());
			// The code is trimmed, so surrounding spaces typed by the user are not sent.
			params.put("vilidate", checkcode.getText().toString().trim());
			params.put("sendtype", mType + "");
			AMRequester.checkCode(getActivity(), params, new VolleyListener() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.e(response.toString());
					int status = response.optInt("status");
					String message = response.optString("message");
					// Only status 200 moves on; the server message is toasted either way, so a
					// wrong code shows the server's own explanation.
					if (status == 200) {
						Intent intent = new Intent(getActivity(), ResetPasswordActivity3.class);
						intent.putExtra("updatatype", mType);
						// The phone is read back from the locked field, which still holds
						// mPhoneNum.
						intent.putExtra("phoneNum", telephone.getText().toString().trim());
						startActivity(intent);
						next_bt.setClickable(true);
					} else {
						next_bt.setClickable(true);
					}
					ToastUtils.showShortToast(getActivity(), message);
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					// Network or server errors leave the user on this screen with the button
					// usable again.
					next_bt.setClickable(true);
					LogUtils.e(error.toString());
					showNetError();
				}
			});
		}
	}

}
