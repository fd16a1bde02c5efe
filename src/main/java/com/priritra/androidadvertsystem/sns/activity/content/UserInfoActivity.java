/*
 * Shell activity that, after BaseActivity's onCreate, starts a new UserInfoFragmentNew through
 * startFragment; the profile page's views and logic come from it.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.UserInfoFragmentNew;

/**
 * 个人信息页
 */
public class UserInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new UserInfoFragmentNew());
    }
}
