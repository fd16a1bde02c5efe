/*
 * Shell activity: after BaseActivity's onCreate, a newly created WithdrawalHistoryFragment is
 * handed to startFragment and supplies the whole history page.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.WithdrawalHistoryFragment;

/**
 * 提现记录界面
 */
public class WithdrawalHistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new WithdrawalHistoryFragment());
    }
}
