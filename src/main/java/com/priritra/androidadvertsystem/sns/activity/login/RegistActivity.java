/*
 * Hosts the registration step with a RegistFragmentHaveImg, and turns the back key into a return
 * to a new login screen.
 */
package com.priritra.androidadvertsystem.sns.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.login.RegistFragmentHaveImg;

public class RegistActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startFragment(new RegistFragmentHaveImg());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back starts LoginActivity and finishes this screen, because LoginActivity finished
			// itself on its way here.
			startActivity(RegistActivity.this, LoginActivity.class);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
