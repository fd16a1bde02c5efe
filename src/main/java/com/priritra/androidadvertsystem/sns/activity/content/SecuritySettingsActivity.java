/*
 * Shell activity: onCreate runs BaseActivity setup, then starts a newly built
 * SecuritySettingsFragment, which provides every view and action on this screen.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.SecuritySettingsFragment;

/**
 * 安全设置界面
 */
public class SecuritySettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new SecuritySettingsFragment());
    }
}
