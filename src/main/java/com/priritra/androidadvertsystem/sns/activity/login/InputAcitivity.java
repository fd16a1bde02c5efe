/*
 * Collects one free-text profile field and stores it in SharedPreferences. The int extra "type"
 * decides which key the text goes under, and after any non-empty submit the user is sent to
 * RegistDetailsActivtiy.
 */
package com.priritra.androidadvertsystem.sns.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;

/**
 * 输入activity
 */
public class InputAcitivity extends BaseActivity implements View.OnClickListener {
	private EditText mInputEt;
	private Button mCommitBt;
	/**
	 * Chooses the preference key on submit: 0 name, 1 sex, 2 age, 3 profession, 4 region; any
	 * other value saves nothing.
	 */
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		mInputEt = (EditText) findViewById(R.id.input_content_et);
		mCommitBt = (Button) findViewById(R.id.input_commit_bt);
		mCommitBt.setOnClickListener(this);
		// A missing extra defaults to 0, so an intent without "type" writes the name field.
		mType = getIntent().getIntExtra("type", 0);
	}

	@Override
	public void onClick(View v) {
		String input = mInputEt.getText().toString();
		// The emptiness check runs on the untrimmed text, so input made only of spaces passes and
		// is saved as an empty string after trim.
		if (TextUtils.isEmpty(input)) {
			ToastUtils.showShortToast(this, "输入不能为空");
		} else {
			switch (mType) {
			case 0:
				String name = mInputEt.getText().toString().trim();
				SharedPreferencesUtils.put(this, "name", name);
				break;
			case 1:
				String sex = mInputEt.getText().toString().trim();
				SharedPreferencesUtils.put(this, "sex", sex);
				break;
			case 2:
				String age = mInputEt.getText().toString().trim();
				SharedPreferencesUtils.put(this, "age", age);
				break;
			case 3:
				String profession = mInputEt.getText().toString().trim();
				SharedPreferencesUtils.put(this, "profession", profession);
				break;
			case 4:
				String region = mInputEt.getText().toString().trim();
				SharedPreferencesUtils.put(this, "region", region);
				break;
			default:
				break;
			}
			// Runs for every type, including unmatched ones, so the user always goes on to the
			// details screen after a non-empty submit.
			startActivity(this, RegistDetailsActivtiy.class);
		}
	}
}
