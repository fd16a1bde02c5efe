/*
 * Form for binding a WeChat account. Name and account are checked for empty input, the name is
 * URL-encoded and a bind request is sent with fixed type values. On status 200 the request closes
 * CheckWeChatActivity and opens BalanceActivity. Unlike the Alipay form, there is no edit or
 * delete mode.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.content.BalanceActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckWeChatActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.InputDescView202;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CheckWeChatFragment extends BaseFragment {
	private InputDescView202 input_name, input_account;
	private Button commit_bt;
	/**
	 * Keeps the URL-encoded name; if encoding throws, it keeps its earlier value, which is null on
	 * the first attempt.
	 */
	private String bcarname;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		this.getRightView().setVisibility(View.GONE);
		getTitleView().setText("");
		View view = inflater.inflate(R.layout.fragment_checkwechat, null);
		input_name = (InputDescView202) view.findViewById(R.id.wechat_name);
		input_account = (InputDescView202) view.findViewById(R.id.wechat_admin);
		commit_bt = (Button) view.findViewById(R.id.wechat_commit_bt);
		
		// The fields always start empty with these labels and hints; nothing is prefilled from the
		// intent.
		input_name.setText("姓名:", "请输入姓名");
		input_account.setText("微信号:", "请输入微信号");
		commit_bt.setOnClickListener(this);
		rootBase.addView(view);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and only the commit button's id leads to the
		// request.
		super.onClick(v);
		if (v.getId() == R.id.wechat_commit_bt) {
			// Only the first empty field is reported, and the name is checked before the account.
			if (JudgeUtils.isInputEmpty(input_name.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "姓名不能为空");
			} else if (JudgeUtils.isInputEmpty(input_account.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "账号不能为空");
			} else {
				HttpParams params = new HttpParams();
				try {
					// The name is URL-encoded in UTF-8 before sending; the account is only
					// trimmed.
					bcarname = URLEncoder.encode(input_name.getEditText().getText().toString().trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// bank_id and bcar_type are fixed at "1" here, while the Alipay form uses "2".
				params.put("bank_id", "1");
				params.put("bank_order", null);
				params.put("bcar_bankaccount", input_account.getEditText().getText().toString().trim());
				params.put("bcar_name", bcarname);
				params.put("bcar_type", "1");
				AMRequester.bindOtherCard(getActivity(), params, new VolleyListener() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils.e(response.toString());
						int status = response.optInt("status");
						// A non-200 status is only logged, and a network error shows the net error
						// message. The user stays on the form.
						if (status == 200) {
							// The form activity is closed before the balance screen is started.
							BaseApplication.finisActivity(CheckWeChatActivity.class);
							startActivity(BalanceActivity.class);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e(error.toString());
						showNetError();
					}
				});
			}
		}
	}
}
