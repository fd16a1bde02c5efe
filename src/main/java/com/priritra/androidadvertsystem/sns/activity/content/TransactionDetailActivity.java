/*
 * Shell activity whose onCreate runs BaseActivity setup, then displays a newly created
 * TransactionDetailFragment via startFragment, which supplies the details screen.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.TransactionDetailFragment;

/**
 * 交易明细界面
 */
public class TransactionDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new TransactionDetailFragment());
    }
}
