/*
 * Shell activity: after BaseActivity's onCreate, a new HomeAdListFragment is handed to
 * startFragment, and the list page's views and behaviour come from it.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.HomeAdListFragment;

/**
 * 打开一个列表页
 */
public class HomeAdListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new HomeAdListFragment());
    }

}
