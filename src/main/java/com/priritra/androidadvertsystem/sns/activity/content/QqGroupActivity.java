/*
 * Shell activity whose onCreate runs BaseActivity setup, then starts a new QqGroupFragment, the
 * place where this screen's content is built.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.QqGroupFragment;

/**
 * QQ群界面
 */
public class QqGroupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new QqGroupFragment());
    }
}
