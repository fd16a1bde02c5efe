/*
 * Shows the details of one withdrawal. On creation it sends the "detid" int extra from the host
 * activity's intent to the server, parses the returned "data" object, and fills in the amount,
 * time, bank name, batch number and a coloured status text. The back button finishes the screen
 * after BaseFragment's own click handling.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.WithdrawDitalModel;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import org.json.JSONObject;

public class WithdrawFragment extends BaseFragment {
	private TextView mMoney;
	private TextView mTime;
	private TextView mWay;
	private TextView mState;
	private TextView mNumber;
	private Button mBack;

	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		setViewIsVisibility(true, true, false);
		getTitleView().setText("提现详情");
		View view = inflater
				.inflate(R.layout.fragment_withdraw_detail, null);
		mMoney = (TextView) view.findViewById(R.id.withdrawal_detail_money);
		mTime = (TextView) view.findViewById(R.id.withdrawal_detail_time);
		mWay = (TextView) view.findViewById(R.id.withdrawal_detail_way);
		mState = (TextView) view.findViewById(R.id.withdrawal_detail_state);
		mNumber = (TextView) view.findViewById(R.id.withdrawal_detail_number);
		mBack = (Button) view.findViewById(R.id.withdrawal_detail_back);
		mBack.setOnClickListener(this);
		// The views are bound before the request is sent, so the asynchronous callback can fill
		// them once it arrives.
		initWebData();
		rootBase.addView(view);
	}

	private void initWebData() {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		// A missing extra is sent as "0".
		params.put("detid",
				getActivity().getIntent().getIntExtra("detid", 0) + "");
		AMRequester.getWithdrawalDetail(getActivity(), params,
				new VolleyListener() {

					@Override
					public void onResponse(JSONObject response) {
						DialogUtils.dismissPromptDialog();
						int status = response.optInt("status");
						// Any other status only dismisses the dialog and leaves every field empty.
						if (status == 200) {
							LogUtils.d(response.toString());
							Gson gson = new Gson();
							WithdrawDitalModel data = gson.fromJson(
									response.optJSONObject("data").toString()
											.trim(), WithdrawDitalModel.class);
							// Every "-" is removed before "元" is appended, so "-100.00" is shown
							// as "100.00元".
							mMoney.setText(data.for_amount.replace("-", "")
									+ "元");
							mTime.setText(data.for_regtime);
							mWay.setText(data.bank_name);
							mNumber.setText(data.for_batchnumber);
							// Status 0 is shown in red and statuses 1 to 4 in the
							// horizontal_divide colour; any other value leaves the state text
							// blank.
							switch (data.for_status) { // 表是提现状态
							case 0:
								mState.setText("已支付");
								mState.setTextColor(getResources().getColor(
										R.color.red));
								break;
							case 1:
								mState.setText("已申请");
								mState.setTextColor(getResources().getColor(
										R.color.horizontal_divide));
								break;
							case 2:
								mState.setText("锁定");
								mState.setTextColor(getResources().getColor(
										R.color.horizontal_divide));
								break;
							case 3:
								mState.setText("转账失败");
								mState.setTextColor(getResources().getColor(
										R.color.horizontal_divide));
								break;
							case 4:
								mState.setText("已退款");
								mState.setTextColor(getResources().getColor(
										R.color.horizontal_divide));
								break;
							default:
								break;
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; no error message is shown to the user.
						DialogUtils.dismissPromptDialog();

						LogUtils.e(error.toString());
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, then the back button closes this screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.withdrawal_detail_back:
			finish();
			break;

		default:
			break;
		}
	}
}
