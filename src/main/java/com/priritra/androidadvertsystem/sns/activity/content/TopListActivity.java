/*
 * Shell activity: after BaseActivity's onCreate, a new ListFragment is passed to startFragment,
 * and that fragment builds the ranking page.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.ListFragment;

/**
 * 排行榜页
 */
public class TopListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new ListFragment());
    }
}
