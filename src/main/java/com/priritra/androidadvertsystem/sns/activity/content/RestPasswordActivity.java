/*
 * Shell activity: after BaseActivity's onCreate, it hands a new RestPasswordFragment to
 * startFragment, and that fragment carries the password-reset page.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.RestPasswordFragment;

/**
 * 重设密码界面
 */
public class RestPasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new RestPasswordFragment());
    }
}
