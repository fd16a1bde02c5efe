/*
 * Hosts the area update step: once the base activity is set up, its content is handed entirely to
 * an UpdataAreaFragment.
 */
package com.priritra.androidadvertsystem.sns.activity.login;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.login.UpdataAreaFragment;

public class UpdataAreaActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startFragment(new UpdataAreaFragment());
	}
}
