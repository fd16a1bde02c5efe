/*
 * Shell activity: onCreate runs BaseActivity setup, then shows a new ProfessionFragment through
 * startFragment, which supplies the whole editing page.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.ProfessionFragment;

/**
 * 职业编辑页
 */
public class ProfessionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new ProfessionFragment());
    }
}
