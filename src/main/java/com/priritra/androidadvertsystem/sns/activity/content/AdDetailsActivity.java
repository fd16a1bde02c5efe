/*
 * Shell activity: after BaseActivity's setup, it passes a new AdDetailsFragment to startFragment,
 * so the page's views and logic belong to that fragment.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.AdDetailsFragment;

/**
 * 广告详情页
 * 实际内容在Fragment页
 */
public class AdDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment instance is built on every onCreate call, including when the activity
        // is recreated.
        startFragment(new AdDetailsFragment());
    }
}
