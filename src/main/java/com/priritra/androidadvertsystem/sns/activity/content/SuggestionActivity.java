/*
 * Shell activity whose onCreate runs BaseActivity setup and then shows SuggestionFragment2 through
 * startFragment; the feedback page itself lives in that fragment.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.SuggestionFragment2;

/**
 * 意见反馈界面
 */
public class SuggestionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new SuggestionFragment2());
    }
}
