/*
 * Shell activity that is also the notification receiver's target. onCreate runs BaseActivity
 * setup, then starts a new SystemInfoFragmentNew, which holds the page content.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.SystemInfoFragmentNew;

/**
 * @Description: 系统消息页
 */
public class SystemInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new SystemInfoFragmentNew());
    }
}
