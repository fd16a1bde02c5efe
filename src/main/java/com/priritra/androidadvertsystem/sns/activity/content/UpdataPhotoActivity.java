/*
 * Shell activity: onCreate performs BaseActivity setup, then hands a new UpdataPhotoFragment to
 * startFragment, where the avatar-changing page is implemented.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.UpdataPhotoFragment;

/**
 * 修改头像页
 */
public class UpdataPhotoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new UpdataPhotoFragment());
    }
}
