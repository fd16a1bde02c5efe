/*
 * Hosts the third password reset step: once the base activity is set up, its content is handed
 * entirely to a ResetPasswordFragment3.
 */
package com.priritra.androidadvertsystem.sns.activity.login;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.login.ResetPasswordFragment3;

public class ResetPasswordActivity3 extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startFragment(new ResetPasswordFragment3());
	}
}
