/*
 * Withdraws wallet balance to a bound account: the user enters an amount, ticks one account in a
 * list loaded from the server, and confirms with a pay password in a dialog. creatView builds the
 * views and both dialogs and shows the info dialog at once. onResume reloads the account list on
 * every resume, which also clears the selection. The checkbox handler in BankAdapter records the
 * chosen account in bcar_id, and onClick checks the amount and that choice before showing the
 * password dialog, whose commit button posts the account id, amount and password. Tapping a row's
 * name area opens a detail screen chosen by the account type.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.BindCardInfo;
import com.priritra.androidadvertsystem.model.DataList7;
import com.priritra.androidadvertsystem.sns.activity.content.BalanceActivity2;
import com.priritra.androidadvertsystem.sns.activity.content.CheckAiplayActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckBankCarActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment4;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.UIUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 余额提现界面
 */
public class BalanceFragment extends BaseFragment4 implements
		AdapterView.OnItemClickListener {

	private Button commit;
	private EditText money_count;
	private ListView bankList;
	private List<BindCardInfo> list;
	/**
	 * A value of 0 means no account is chosen. The checkbox handler sets it, each reload of the
	 * list clears it, and the commit button refuses to continue while it is 0.
	 */
	private int bcar_id;
	private BankAdapter mAdapter;
	private Dialog pwdDialog;
	private EditText password;
	private Button pwdCommit;
	private Button pwdCancel;
	private PopupWindow mPopupWindow;
	private Dialog mInfoDialog;
	private Button mInfoDiaCommitBu;
	private TextView mDialogTv;

	@Override
	public View creatView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_balance, null);
		setViewIsVisibility(true, true, true);
		getTitleView().setText("余额提现");
		getDescView().setText("添加");
		getBackView().setText("钱包");
		commit = (Button) view.findViewById(R.id.balance_commit_bt);
		money_count = (EditText) view.findViewById(R.id.balance_money_et);
		bankList = (ListView) view.findViewById(R.id.balance_lv);
		// The list stays hidden until a response with at least one parsed account arrives.
		bankList.setVisibility(View.GONE);
		mAdapter = new BankAdapter();
		list = new ArrayList<BindCardInfo>();
		bankList.setAdapter(mAdapter);
		bankList.setOnItemClickListener(this);
		getDescView().setOnClickListener(this);
		commit.setOnClickListener(this);
		// initDialog shows the info dialog right away, so it appears each time this view is
		// created.
		initDialog();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here refreshes the accounts whenever the screen comes back to the front, and
		// each reload sets bcar_id back to 0.
		initWebData();
	}

	private void initDialog() {
		pwdDialog = new Dialog(getActivity(), R.style.dialog);
		pwdDialog.setContentView(R.layout.password_layout2);
		password = (EditText) pwdDialog.findViewById(R.id.passwrod_input_pv);
		pwdCommit = (Button) pwdDialog.findViewById(R.id.password_commit_bt);
		pwdCancel = (Button) pwdDialog.findViewById(R.id.password_cancle_bt);

		pwdCommit.setOnClickListener(this);
		pwdCancel.setOnClickListener(this);

		mInfoDialog = new Dialog(getActivity(), R.style.dialog);
		mInfoDialog.setContentView(R.layout.normal_dialog_layout);
		mInfoDiaCommitBu = (Button) mInfoDialog
				.findViewById(R.id.normal_dialog_commit_bt);
		mDialogTv = (TextView) mInfoDialog.findViewById(R.id.normal_dialog_msg);
		mDialogTv.setText(R.string.balance_dialog_info);
		mInfoDiaCommitBu.setOnClickListener(this);
		mInfoDialog.setCancelable(true);
		mInfoDialog.show();
	}

	private void initWebData() {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		AMRequester.getBankCard(getActivity(), params, new VolleyListener() {
			@Override
			public void onResponse(JSONObject json) {
				DialogUtils.dismissPromptDialog();
				LogUtils.e(json.toString());
				// A non-200 status changes nothing: the old rows and any chosen bcar_id remain.
				if (json.optInt("status") == 200) {
					Gson gson = new Gson();

					JSONObject datalist = json.optJSONObject("datalist");
					// No "datalist" object means no bound accounts, so the list is emptied and
					// hidden and the choice is cleared.
					if (datalist == null) {
						// js空
						list.clear();
						bcar_id = 0;
						bankList.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
						// Resizes the ListView to fit its current rows after each change to the
						// data.
						UIUtils.setListViewHeightBasedOnChildren(bankList);
					} else {
						// If the parsed DataList7 or its inner list is null, this branch skips all
						// updates, so the old rows and any chosen bcar_id stay as they were.
						if(gson.fromJson(datalist.toString(), DataList7.class) != null && gson.fromJson(datalist.toString(), DataList7.class).getDatalist()!=null){
							List<BindCardInfo> cards = gson.fromJson(datalist.toString(),
									DataList7.class).getDatalist();

							list.clear();
							list.addAll(cards);
							// the reloaded rows are all unticked, so no account is chosen
							bcar_id = 0;
							bankList.setVisibility(View.VISIBLE);

							mAdapter.notifyDataSetChanged();
							UIUtils.setListViewHeightBasedOnChildren(bankList);
						
						}
					

					}

				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissPromptDialog();
				// Only the progress dialog is closed; the list keeps whatever it showed before.
				showNetError();
			}

		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		final int id = v.getId();
		switch (id) {
		case R.id.normal_dialog_commit_bt:
			mInfoDialog.dismiss();
			break;
		// Checks run in order: first an empty amount, then a missing account; the amount is only
		// checked for emptiness here, not for its format.
		case R.id.balance_commit_bt:
			if (JudgeUtils.isInputEmpty(money_count)) {
				ToastUtils.showShortToast(getActivity(), "请输入提现金额");
			} else if (bcar_id == 0) {
				LogUtils.e(bcar_id + "------------------");
				ToastUtils.showShortToast(getActivity(), "请选择账号");
			} else {
				pwdDialog.show();
				LogUtils.e(bcar_id + "----------bcar_id---------------");
			}

			break;
		case R.id.base4_monery_desc:
			LogUtils.e(id + "");
			startActivity(BalanceActivity2.class);
			break;
		case R.id.password_commit_bt:
			LogUtils.e(id + "");
			// An empty password stops here with the dialog still open, so the user can type again.
			if (JudgeUtils.isInputEmpty(password)) {
				ToastUtils.showShortToast(getActivity(), "密码不能为空");
				break;
			}
			HttpParams params = new HttpParams();
			// The id of the ticked account is sent as a string, together with the trimmed amount
			// and password.
			params.put("bcar_id", bcar_id + "");
			params.put("for_amount", money_count.getText().toString().trim());
			params.put("ui_paypwd", password.getText().toString().trim());
			AMRequester.getWalletPush(getActivity(), params,
					new VolleyListener() {
						@Override
						public void onResponse(JSONObject json) {
							// The success and error handlers both toggle the soft keyboard when
							// the input method is active, close the dialog and clear the password
							// field, so the next attempt starts with an empty field.
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.toggleSoftInput(
										InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
							}
							pwdDialog.dismiss();
							password.setText("");
							LogUtils.e(json.toString());
							if (json.optInt("status") == 200) {
								ToastUtils.showShortToast(getActivity(),
										json.optString("message"));
								// Result code 2 is only recorded for the host activity's caller;
								// the screen stays open and the amount field keeps its value.
								getActivity().setResult(2);
							} else {
								ToastUtils.showShortToast(getActivity(),
										json.optString("message"));
							}

						}

						@Override
						public void onErrorResponse(VolleyError error) {
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.toggleSoftInput(
										InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
							}
							pwdDialog.dismiss();
							password.setText("");
							LogUtils.e(error.toString());
							showNetError();
						}
					});
			break;
		case R.id.password_cancle_bt:
			LogUtils.e(id + "");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Guards against a dialog that is already closed, so dismiss is only called on a
			// showing dialog.
			if (pwdDialog != null && pwdDialog.isShowing()) {
				pwdDialog.dismiss();
			}
			break;
		}
	}

	/**
	 * Rows react through the listeners that getView sets on each row's name area and checkbox, not
	 * through this list-level callback.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Caches one row's subviews in the row's tag, so recycled rows skip findViewById.
	 */
	class Holder {
		private TextView bankname;
		private TextView bcardname;
		private ImageView icon;
		private LinearLayout linLayout;
		private CheckBox cb;
	}

	/**
	 * Binds rows straight from the fragment's list; getItem and getItemId return fixed values, so
	 * nothing should rely on them.
	 */
	class BankAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			Holder holder = null;
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(getActivity(), R.layout.fragment_balance_item,
						null);
				holder = new Holder();
				holder.icon = (ImageView) view.findViewById(R.id.balance_item_iv);
				holder.bankname = (TextView) view
						.findViewById(R.id.balance_bankname_tv);
				holder.bcardname = (TextView) view
						.findViewById(R.id.balance_bcarname_tv);
				holder.linLayout = (LinearLayout) view
						.findViewById(R.id.balance_bankname_ll);
				holder.cb = (CheckBox) view.findViewById(R.id.balance_item_cb);
				view.setTag(holder);
			}

			ImageLoader loader = VolleyTools.getInstance(getActivity())
					.getImageLoader();
			// default_head is used both while the logo loads and if loading fails; a logo is
			// requested only when the URL is not null.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon,
					R.drawable.default_head, R.drawable.default_head);
			if (list
					.get(position)
					.getBank_logo() != null) {
				loader.get(
						list.get(position)
								.getBank_logo(),
						listener);
			}

			holder.bankname.setText(list
					.get(position).getBank_name());

			holder.bcardname
					.setText(list.get(position).getBcar_bankaccount()
							+ "");
			// The position goes into the tag because rows are recycled: the click handler reads
			// the current tag, not the position captured when the listener was made.
			holder.linLayout.setTag(position);
			holder.linLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int pos = (Integer) v.getTag();
					Intent intent = null;
					// Type 0 opens CheckBankCarActivity, type 2 opens CheckAiplayActivity, and any
					// other type, for example 1, returns without opening anything.
					if (list.get(pos)
							.getBcar_type() == 0) {
						intent = new Intent(getActivity(),
								CheckBankCarActivity.class);
					} else if (list.get(pos).getBcar_type() == 2) {
						// 支付宝
						intent = new Intent(getActivity(),
								CheckAiplayActivity.class);
					} else {

						return;
					}
					// The card is passed as Serializable, so BindCardInfo must implement it for
					// this call.
					intent.putExtra("bankinfo",
							list.get(pos));
					startActivity(intent);

				}
			});

			// Same pattern as the name area: the checkbox handler reads its position from the tag
			// when clicked.
			holder.cb.setTag(position);
			holder.cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();

					// Keeps exactly one account ticked: if row 0 was ticked and row 2 is tapped,
					// row 0 drops to 0, row 2 becomes 1, and bcar_id takes row 2's id.
					for (BindCardInfo card : list) {
						card.setIsChecked(0);
					}
					list.get(pos).setIsChecked(1);
					bcar_id = list.get(pos).getBcar_id();
					mAdapter.notifyDataSetChanged();

					UIUtils.setListViewHeightBasedOnChildren(bankList);
				}

			});

			// The checked state is always set from the model, because a recycled or just-tapped
			// checkbox may show a state that no longer matches isChecked.
			if (list.get(position).getIsChecked() == 1) {
				holder.cb.setChecked(true);
			} else {
				holder.cb.setChecked(false);

			}

			return view;
		}

	}
}
