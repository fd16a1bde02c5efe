/*
 * Reads the "yqgz" string extra from the launching intent and passes it to InviationCodeFragment's
 * constructor. If the extra is absent, getStringExtra returns null and the fragment receives null.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.InviationCodeFragment;

/**
 * 邀请码管理页
 */
public class InviationCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String yqgz = getIntent().getStringExtra("yqgz");
        startFragment(new InviationCodeFragment(yqgz));
    }
}
