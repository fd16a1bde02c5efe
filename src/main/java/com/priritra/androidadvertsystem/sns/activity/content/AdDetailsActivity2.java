/*
 * Shell activity whose onCreate runs BaseActivity setup first and then shows a new
 * AdDetailsFragment2 through startFragment, leaving all page behaviour to it.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.AdDetailsFragment2;

/**
 * 我的广告详情页
 */
public class AdDetailsActivity2 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new AdDetailsFragment2());
    }
}
