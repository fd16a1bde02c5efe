/*
 * Lets the user either bind a bank card or remove the bound one. In bind mode a tap on the bank
 * name opens the picker, onActivityResult keeps the chosen id and name, and the commit button
 * validates the form before bind sends it. In delete mode the fields only display the card, and
 * the button asks for confirmation before calling deleteBank. Either success finishes every open
 * CheckBankCarActivity and opens BalanceActivity.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.app.Dialog;
import android.content.Intent;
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
import com.priritra.androidadvertsystem.sns.activity.content.BankSelectorActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckBankCarActivity;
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

/**
 * 银行卡: two modes, chosen by the "bankinfo" extra, as CheckAiplayFragment. Without it the screen
 * is a bind form (bank picked in BankSelectorActivity, card number, holder, city); with it the
 * screen shows the bound card and the button deletes it.
 */
public class CheckBankCarFragment extends BaseFragment {
	private TextView bank_name;
	private InputDescView202 input_number, input_name, input_city;
	private Button commit_bt;
	/**
	 * Set only in delete mode. It fills the fields in loadChilderView and supplies bcar_id to the
	 * delete request.
	 */
	private BindCardInfo info;
	/** From BankSelectorActivity; "0" or null means no bank chosen. */
	private String bank_id;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		// getSerializableExtra returns null when no card was passed in, and that null selects the
		// bind form.
		info = (BindCardInfo) this.getActivity().getIntent().getSerializableExtra("bankinfo");
		this.getRightView().setVisibility(View.GONE);
		getTitleView().setText("");
		View view = inflater.inflate(R.layout.fragment_checkbank, null);
		bank_name = (TextView) view.findViewById(R.id.bank_name);
		input_number = (InputDescView202) view.findViewById(R.id.bank_car_number);
		input_name = (InputDescView202) view.findViewById(R.id.bank_user_name);
		input_city = (InputDescView202) view.findViewById(R.id.bank_city);
		commit_bt = (Button) view.findViewById(R.id.bank_commit_bt);
		// Only bind mode makes the bank name clickable, so a card that is only shown cannot have
		// its bank changed through the picker.
		if (info == null) {
			input_number.setText("卡号:", "请输入银行卡号");
			input_name.setText("姓名:", "请输入姓名");
			input_city.setText("开户城市:", "请输入开户城市");
			bank_name.setOnClickListener(this);
		} else {
			bank_name.setText(info.getBank_name());
			input_number.setViewText("卡号:", info.getBcar_bankaccount());
			input_name.setViewText("姓名:", info.getBcar_name());
			input_city.setViewText("开户城市:", info.getBank_city());
			commit_bt.setText("删除");
		}
		// The same button serves both modes, and onClick tells them apart by whether info is set.
		commit_bt.setOnClickListener(this);
		rootBase.addView(view);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bank_name) {
			startActivityForResult(new Intent(getActivity(), BankSelectorActivity.class), 1);
		} else if (v.getId() == R.id.bank_commit_bt) {
			// info is checked first, so delete mode never runs the bind checks. In bind mode the
			// checks go bank, number, name, city and stop at the first failure with one toast. For
			// example, a chosen bank with an empty number shows 卡号不能为空 and never checks name or
			// city.
			if (info != null) {
				showDeleteDialog();
			} else if (bank_id == null || "0".equals(bank_id)) {
				ToastUtils.showShortToast(getActivity(), "请选择银行");
			} else if (JudgeUtils.isInputEmpty(input_number.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "卡号不能为空");
			} else if (JudgeUtils.isInputEmpty(input_name.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "姓名不能为空");
			} else if (JudgeUtils.isInputEmpty(input_city.getEditText())) {
				ToastUtils.showShortToast(getActivity(), "开户城市不能为空");
			} else {
				bind();
			}
		}
	}

	/**
	 * BankSelectorActivity always answers with result code 1; "bank_id" is "0" when nothing was
	 * picked.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is ignored, and only result code 1 with a non-null intent is taken. Any
		// other result, such as a back press, keeps the earlier choice.
		if (resultCode == 1 && data != null) {
			bank_id = data.getStringExtra("bank_id");
			bank_name.setText(data.getStringExtra("bank_name"));
		}
	}

	/**
	 * Builds the bind request: name and city are URL-encoded, the bank id and the trimmed card
	 * number are sent as they are, and bcar_type is always "0".
	 */
	private void bind() {
		HttpParams params = new HttpParams();
		try {
			// Name and city are URL-encoded as the other bind forms do with the name.
			params.put("bcar_name", URLEncoder.encode(input_name.getEditText().getText().toString().trim(), "UTF-8"));
			params.put("bank_city", URLEncoder.encode(input_city.getEditText().getText().toString().trim(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported in Java, so this branch is not expected to run. If it did,
			// name and city would be missing while the request still went out.
			e.printStackTrace();
		}
		params.put("bank_id", bank_id);
		params.put("bcar_bankaccount", input_number.getEditText().getText().toString().trim());
		params.put("bcar_type", "0");
		AMRequester.bindBankCard(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e(response.toString());
				// For any status other than 200 the server's message is shown and the form stays
				// filled, so the user can correct it and send again.
				if (response.optInt("status") == 200) {
					ToastUtils.showShortToast(getActivity(), "绑定成功");
					// Every CheckBankCarActivity that BaseApplication tracks is finished before
					// the balance screen opens, so going back does not return to this form.
					BaseApplication.finisActivity(CheckBankCarActivity.class);
					startActivity(BalanceActivity.class);
				} else {
					ToastUtils.showShortToast(getActivity(), response.optString("message"));
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(error.toString());
				showNetError();
			}
		});
	}

	private void showDeleteDialog() {
		// The confirmation reuses the login dialog layout with its hint text replaced. Cancel only
		// dismisses the dialog, and no request is sent.
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setContentView(R.layout.login_dialog_layout);
		((TextView) dialog.findViewById(R.id.login_dialog_hint)).setText("确定删除吗？");
		dialog.findViewById(R.id.login_dialog_cancle_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.login_dialog_commit_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				HttpParams params = new HttpParams();
				// Appending an empty string turns the id into text whatever its type.
				params.put("bcar_id", info.getBcar_id() + "");
				// The prompt stays up until one of the two callbacks dismisses it.
				DialogUtils.showPromptDialog(getActivity(), "正在加载中");
				AMRequester.deleteBank(getActivity(), params, new VolleyListener() {
					@Override
					public void onResponse(JSONObject response) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(response.toString());
						// The server's message is toasted either way; only 200 leaves the screen.
						if (response.optInt("status") == 200) {
							BaseApplication.finisActivity(CheckBankCarActivity.class);
							startActivity(BalanceActivity.class);
						}
						ToastUtils.showShortToast(getActivity(), response.optString("message"));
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
		dialog.show();
	}
}
