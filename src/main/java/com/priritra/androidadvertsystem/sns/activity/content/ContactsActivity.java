/*
 * Shell activity with a public onCreate that runs BaseActivity setup and then starts a new
 * ContactsFragment, where the contacts page lives.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.ContactsFragment;

/**
 * 通讯录 页
 */
public class ContactsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new ContactsFragment());
    }
}
