/*
 * Lets the user change either the login password or the transaction password using three password
 * fields. The kind is read once, when the view is built, from the int extra "updatatype" on the
 * hosting activity's intent. It sets the labels and decides which request the commit button sends.
 * On commit the inputs are checked in a fixed order (old, new, confirmation, then match), and only
 * the first failure is toasted. Both requests send the trimmed passwords as "oldpwd" and "newpwd"
 * and handle the reply the same way.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.InputDescViewPassword202;

import org.json.JSONObject;

public class RestPasswordFragment extends BaseFragment2 {
	private Button commit;
	private InputDescViewPassword202 oldpassword;
	private InputDescViewPassword202 newpassword;
	private InputDescViewPassword202 repassword;
	/**
	 *修改密码的类型，0为登录密码，其他为交易密码 
	 */
	private int type;
	@Override
	public View creatView(LayoutInflater inflater) {
		// A missing extra gives 0, so the screen then changes the login password; any non-zero
		// value selects the transaction path.
		type=getActivity().getIntent().getIntExtra("updatatype", 0);
		View view = inflater.inflate(R.layout.fragment_rest_password, null);
		oldpassword = (InputDescViewPassword202) view.findViewById(R.id.rest_password_old);
		newpassword = (InputDescViewPassword202) view.findViewById(R.id.rest_password_new);
		repassword = (InputDescViewPassword202) view.findViewById(R.id.rest_password_re);
		if (type==0) {
			getTitleView().setText("重置登录密码");
			oldpassword.setText("旧密码", "旧的登录密码");
			newpassword.setText("新密码","新的登录密码");
		}else {
			getTitleView().setText("重置交易密码");
			// In the transaction case the hint says the old value defaults to the login password.
			oldpassword.setText("旧密码", "默认为登录密码");
			newpassword.setText("新密码","新的交易密码");
		}
		repassword.setText("确认密码","再次输入新密码");
		commit = (Button) view.findViewById(R.id.rest_password_commit);
		commit.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rest_password_commit:
			if (JudgeUtils.isInputEmpty(oldpassword.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "旧密码不能为空");
			}else if (JudgeUtils.isInputEmpty(newpassword.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "新密码不能为空");
			}else if (JudgeUtils.isInputEmpty(repassword.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "请确认密码");
			}else if(!repassword.getEditText().getText().toString().trim().equals(newpassword.getEditText().getText().toString().trim())){
				ToastUtils.showShortToast(getActivity(), "两次密码不一致");
			}else {
				if (type==0) {
					HttpParams params=new HttpParams();
					params.put("oldpwd", oldpassword.getEditText().getText().toString().trim());
					params.put("newpwd", newpassword.getEditText().getText().toString().trim());
					AMRequester.updataNewPwd(getActivity(), params, new VolleyListener() {
						
						@Override
						public void onResponse(JSONObject response) {
							LogUtils.e(response.toString());
							// optInt gives 0 when status is absent or not a number, which counts
							// as failure. The server's message is toasted either way, and the
							// activity closes only on 200.
							final int status=response.optInt("status");
							ToastUtils.showShortToast(getActivity(), response.optString("message"));
							if (status==200) {
								getActivity().finish();
							}
						}
						
						@Override
						public void onErrorResponse(VolleyError error) {
						// On a network failure the screen stays open with its inputs kept, so the
						// user can try again.
						showNetError();
							
						}
					});
				}else {
					HttpParams params=new HttpParams();
					params.put("oldpwd", oldpassword.getEditText().getText().toString().trim());
					params.put("newpwd", newpassword.getEditText().getText().toString().trim());
					// Same parameters as the login branch; only the request differs.
					AMRequester.updataPayPwd(getActivity(), params, new VolleyListener() {
						
						@Override
						public void onResponse(JSONObject response) {
							LogUtils.e(response.toString());
							final int status=response.optInt("status");
							ToastUtils.showShortToast(getActivity(), response.optString("message"));
							if (status==200) {
								getActivity().finish();
							}
						}
						
						@Override
						public void onErrorResponse(VolleyError error) {
							showNetError();
							
						}
					});
				}
			}
			break;
		}
	}

}
