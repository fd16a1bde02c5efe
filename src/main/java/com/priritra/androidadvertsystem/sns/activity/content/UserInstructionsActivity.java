/*
 * Shell activity: onCreate runs BaseActivity setup, then shows a new UserInstructionsFragmetn via
 * startFragment, which carries the entire instructions page content.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.UserInstructionsFragmetn;

/**
 * 使用说明界面
 */
public class UserInstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new UserInstructionsFragmetn());
    }
}
