/*
 * Shell activity: onCreate runs BaseActivity setup, then hands a newly built AdMoreTypeFragment to
 * startFragment, which carries the screen's actual content.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.AdMoreTypeFragment;

/**
 * 新手，卡券，积分，系统广告界面
 */
public class AdMoreTypeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new AdMoreTypeFragment());
    }

}
