/*
 * Shell activity whose onCreate runs BaseActivity setup and then passes a new CheckBankCarFragment
 * to startFragment, which holds all the page logic.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.CheckBankCarFragment;

/**
 * 审核银行卡
 */
public class CheckBankCarActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new CheckBankCarFragment());
    }


}
