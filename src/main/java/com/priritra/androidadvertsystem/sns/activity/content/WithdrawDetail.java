/*
 * Shell activity whose onCreate runs BaseActivity setup and then passes a new WithdrawFragment to
 * startFragment, the fragment that provides this screen.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.WithdrawFragment;

/**
 * 提现详情界面Activity
 */
public class WithdrawDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new WithdrawFragment());
    }
}
