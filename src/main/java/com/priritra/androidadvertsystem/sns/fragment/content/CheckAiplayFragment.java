/*
 * Form for an Alipay-style account that either binds a new account or deletes an existing one,
 * depending on the "bankinfo" extra in the host activity's intent. With no extra, the name and
 * account fields start empty; the commit button checks them, URL-encodes the name and sends a bind
 * request. With an extra, the fields are filled from it, the button reads "删除", and a confirmation
 * dialog sends a delete request for that card's id. Either request, on status 200, closes
 * CheckAiplayActivity and opens BalanceActivity.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.BindCardInfo;
import com.priritra.androidadvertsystem.sns.activity.content.BalanceActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckAiplayActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.InputDescView202;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CheckAiplayFragment extends BaseFragment {
	private InputDescView202 input_name, input_account;
	private Button commit_bt, dialogCommit, dialogCancel;
	/**
	 * Null selects bind mode. It decides both how the view is built and which branch onClick
	 * takes.
	 */
	private BindCardInfo info;
	private TextView tvHint;
	/**
	 * Created only when info is non-null, and onClick shows it only in that same case.
	 */
	private Dialog dialog;
	/**
	 * Keeps the URL-encoded name; if encoding throws, it keeps its earlier value, which is null on
	 * the first attempt.
	 */
	private String bcarname;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		info = (BindCardInfo) this.getActivity().getIntent().getSerializableExtra("bankinfo");
		this.getRightView().setVisibility(View.GONE);
		getTitleView().setText("");
		View view = inflater.inflate(R.layout.fragment_checkaipay, null);
		input_name = (InputDescView202) view.findViewById(R.id.ai_name);
		input_account = (InputDescView202) view.findViewById(R.id.ai_admin);
		commit_bt = (Button) view.findViewById(R.id.ai_commit_bt);
		if (info == null) {
			input_name.setText("姓名:", "请输入姓名");
			input_account.setText("支付宝账号:", "请输入账号");
		} else {
			LogUtils.e("info.getBcar_name()" + info.getBcar_name());
			input_name.setViewText("姓名:", info.getBcar_name());
			input_account.setViewText("支付宝账号:", info.getBcar_bankaccount());
			// The same button becomes the delete trigger. onClick routes it to the confirmation
			// dialog instead of validation.
			commit_bt.setText("删除");

			dialog = new Dialog(getActivity(), R.style.dialog);
			dialog.setContentView(R.layout.login_dialog_layout);
			dialogCommit = (Button) dialog.findViewById(R.id.login_dialog_commit_bt);
			dialogCancel = (Button) dialog.findViewById(R.id.login_dialog_cancle_bt);
			tvHint = (TextView) dialog.findViewById(R.id.login_dialog_hint);
			tvHint.setText("确定删除吗？");

			dialogCommit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirmation closes first, then a progress prompt covers the request;
					// both callbacks dismiss that prompt.
					dialog.dismiss();
					HttpParams params = new HttpParams();
					// The numeric id is turned into a string by appending it to an empty string.
					params.put("bcar_id", info.getBcar_id() + "");
					DialogUtils.showPromptDialog(getActivity(), "正在加载中");
					AMRequester.deleteBank(getActivity(), params, new VolleyListener() {
						@Override
						public void onResponse(JSONObject response) {
						    DialogUtils.dismissPromptDialog();
							LogUtils.e(response.toString());
							int status = response.optInt("status");
							String message = response.optString("message");
							// The server's message is shown on success and failure alike; only
							// success also leaves this screen for the balance screen.
							if (status == 200) {
								BaseApplication.finisActivity(CheckAiplayActivity.class);
								startActivity(BalanceActivity.class);
								ToastUtils.showShortToast(getActivity(), message);
							} else {
								ToastUtils.showShortToast(getActivity(), message);
							}

						}

						@Override
						public void onErrorResponse(VolleyError error) {
						    DialogUtils.dismissPromptDialog();
							LogUtils.e(error.toString());
							showNetError();
						}
					});
				}
			});
			dialogCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// One listener serves both modes; onClick tells them apart by whether info is set.
		commit_bt.setOnClickListener(this);
		rootBase.addView(view);
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, so its own views keep working.
		super.onClick(v);
		if (v.getId() == R.id.ai_commit_bt) {
			// Only the first empty field is reported. An empty name stops the check before the
			// account is examined.
			if (info == null) {
				if (JudgeUtils.isInputEmpty(input_name.getEditText())) {
					ToastUtils.showShortToast(getActivity(), "姓名不能为空");
				} else if (JudgeUtils.isInputEmpty(input_account.getEditText())) {
					ToastUtils.showShortToast(getActivity(), "账号不能为空");
				} else {
					HttpParams params = new HttpParams();
					try {
						// Only the name is URL-encoded. For example, "张三" becomes
						// "%E5%BC%A0%E4%B8%89", while the account is sent as typed, only trimmed.
						bcarname = URLEncoder.encode(input_name.getEditText().getText().toString().trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// This form always sends bank_id "2" and bcar_type "2"; the WeChat form sends
					// "1" for both.
					params.put("bank_id", "2");
					params.put("bank_order", null);
					params.put("bcar_bankaccount", input_account.getEditText().getText().toString().trim());
					params.put("bcar_name", bcarname);
					params.put("bcar_type", "2");
					// Unlike the delete request, no progress prompt is shown while binding.
					AMRequester.bindOtherCard(getActivity(), params, new VolleyListener() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils.e(response.toString());
							int status = response.optInt("status");
							if (status == 200) {
								ToastUtils.showShortToast(getActivity(),"绑定成功");
								BaseApplication.finisActivity(CheckAiplayActivity.class);
								startActivity(BalanceActivity.class);
							}else{
								ToastUtils.showShortToast(getActivity(),"绑定失败");
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							LogUtils.e(error.toString());
							showNetError();
						}
					});
				}
			} else {
				// In delete mode the button only opens the confirmation. The request is sent from
				// the dialog's commit button.
				dialog.show();
			}
		}
	}
}
