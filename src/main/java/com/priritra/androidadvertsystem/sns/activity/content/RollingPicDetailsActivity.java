/*
 * Shell activity that, after BaseActivity's setup, displays the detail page through a new
 * WebViewFragment passed to startFragment; all loading happens in that fragment.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.WebViewFragment;

/**
 * 轮播图详情页
 */
public class RollingPicDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new WebViewFragment());
    }
}
