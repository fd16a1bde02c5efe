/*
 * Shows the security settings menu, whose two rows each open a password screen and pass the kind
 * of password in the "updatatype" extra.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.content.RestPasswordActivity;
import com.priritra.androidadvertsystem.sns.activity.login.ResetPasswordActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;

public class SecuritySettingsFragment extends BaseFragment2 {
	private RelativeLayout userpassword;
	private RelativeLayout securitypassword;
	@Override
	public View creatView(LayoutInflater inflater) {
		getTitleView().setText("安全设置");
		getBackView().setText("我");
		View view = inflater.inflate(R.layout.securityfragment, null);
		userpassword = (RelativeLayout) view.findViewById(R.id.me_user_password_rl);
		securitypassword = (RelativeLayout) view.findViewById(R.id.me_pay_password_rl);
		userpassword.setOnClickListener(this);
		securitypassword.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.me_user_password_rl:
			Intent intent=new Intent(getActivity(),RestPasswordActivity.class);
			intent.putExtra("updatatype", 0);
			startActivity(intent);
			break;
		case R.id.me_pay_password_rl:
			// The pay password row goes to ResetPasswordActivity rather than RestPasswordActivity,
			// with updatatype 3; RestPasswordFragment treats any non-zero updatatype as the
			// transaction password.
			Intent intent2=new Intent(getActivity(),ResetPasswordActivity.class);
			intent2.putExtra("updatatype", 3);
			startActivity(intent2);
			break;

		default:
			break;
		}
	}

}
