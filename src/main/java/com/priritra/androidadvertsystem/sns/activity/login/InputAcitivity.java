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
	private EditText et;
	private Button bt;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		et = (EditText) findViewById(R.id.input_content_et);
		bt = (Button) findViewById(R.id.input_commit_bt);
		bt.setOnClickListener(this);
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	public void onClick(View v) {
		String input = et.getText().toString();
		if (TextUtils.isEmpty(input)) {
			ToastUtils.showShortToast(this, "输入不能为空");
		} else {
			switch (type) {
			case 0:
				String name = et.getText().toString().trim();
				SharedPreferencesUtils.put(this, "name", name);
				break;
			case 1:
				String sex = et.getText().toString().trim();
				SharedPreferencesUtils.put(this, "sex", sex);
				break;
			case 2:
				String age = et.getText().toString().trim();
				SharedPreferencesUtils.put(this, "age", age);
				break;
			case 3:
				String profession = et.getText().toString().trim();
				SharedPreferencesUtils.put(this, "profession", profession);
				break;
			case 4:
				String region = et.getText().toString().trim();
				SharedPreferencesUtils.put(this, "region", region);
				break;
			default:
				break;
			}
			startActivity(this, RegistDetailsActivtiy.class);
		}
	}
}
