/*
 * Shell activity: after BaseActivity's onCreate, it shows a new CheckAiplayFragment through
 * startFragment, and that fragment provides the whole screen.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.CheckAiplayFragment;

/**
 * 审核支付宝界面
 */
public class CheckAiplayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new CheckAiplayFragment());
    }
}
