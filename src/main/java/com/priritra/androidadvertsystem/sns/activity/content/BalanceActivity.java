/*
 * Shell activity that, after BaseActivity's onCreate, displays a new BalanceFragment via
 * startFragment; the wallet screen's views and logic live in that fragment.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.BalanceFragment;

/**
 * 钱包Activity
 */
public class BalanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new BalanceFragment());
    }
}
