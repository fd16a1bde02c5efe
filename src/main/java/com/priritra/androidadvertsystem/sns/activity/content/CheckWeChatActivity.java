/*
 * Shell activity: onCreate performs BaseActivity setup, then displays a newly created
 * CheckWeChatFragment via startFragment, which carries the screen's content.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.CheckWeChatFragment;

/**
 * 审核微信
 */
public class CheckWeChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new CheckWeChatFragment());
    }
}
