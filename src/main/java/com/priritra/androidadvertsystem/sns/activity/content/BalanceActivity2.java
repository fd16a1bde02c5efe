/*
 * Shell activity: onCreate calls BaseActivity setup, then starts a new BalanceFragment2 through
 * startFragment, which supplies all of this page's content.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.BalanceFragment2;

/**
 * 余额页面
 */
public class BalanceActivity2 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new BalanceFragment2());
    }
}
