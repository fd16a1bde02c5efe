/*
 * Hosts BankSelectorFragment and intercepts the back key so that a result is handed to the caller
 * before the activity is closed.
 */
package com.priritra.androidadvertsystem.sns.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.BankSelectorFragment;

/**
 * 银行选择界面
 */
public class BankSelectorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new BankSelectorFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //返回键
            case KeyEvent.KEYCODE_BACK:

                // On back, the result code is 1 with bank_id "0" and an empty bank_name. setResult
                // only returns this intent to the caller, so its CheckBankCarActivity component is
                // never started.
                Intent intent = new Intent(BankSelectorActivity.this, CheckBankCarActivity.class);
                intent.putExtra("bank_id", "0");
                intent.putExtra("bank_name", "");
                setResult(1, intent);
                BaseApplication.finisActivity(BankSelectorActivity.class);
                break;
        }

        // The key event still reaches the superclass after the result is set and the finish is
        // requested, so default back handling also runs.
        return super.onKeyDown(keyCode, event);
    }
}
