/*
 * Activity with no behaviour of its own; onCreate only runs BaseActivity's setup.
 */
package com.priritra.androidadvertsystem.sns.activity;

import android.os.Bundle;

import com.priritra.androidadvertsystem.sns.base.BaseActivity;

public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
