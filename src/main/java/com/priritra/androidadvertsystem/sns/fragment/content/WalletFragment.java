/*
 * Shows the user's wallet: today's, yesterday's, monthly and all-time earnings, a total amount, a
 * pull-down refresh header and a list of entries that open related screens. initWebData fetches
 * the wallet record into mInfo and initData writes it to the views. isFirstTime stays true until a
 * fetch returns status 200, so a rebuilt view reuses mInfo instead of fetching again. The header's
 * "last refreshed" label comes from a timestamp string stored in SharedPreferences under
 * "walletlasttime", which each pull-down rewrites. Returning from the balance screen with result
 * code 0x02 also triggers a refetch.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.MainActivity;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList6;
import com.priritra.androidadvertsystem.model.WalletInfo;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.BalanceActivity;
import com.priritra.androidadvertsystem.sns.activity.content.InviationCodeActivity;
import com.priritra.androidadvertsystem.sns.activity.content.TopListActivity;
import com.priritra.androidadvertsystem.sns.activity.content.TransactionDetailActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInstructionsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.WithdrawalHistoryActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.fragment.login.RegistDetailsFragment2;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DataUtils;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.share.ShareSDKUtils;
import com.priritra.androidadvertsystem.view.PointLinerLayoutView;
import com.priritra.androidadvertsystem.view.WalletItemView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

/**
 * Only the pull-down callback does work; the scroll view is limited to pulling from the start.
 */
public class WalletFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private WalletItemView inviation_code;
	private WalletItemView wealth_ranking;
	private WalletItemView balance_withdrawal;
	private WalletItemView transaction_detail;
	private WalletItemView user_instructions;
	private WalletItemView withdrawal_history;
	private WalletItemView top_list;

	private TextView today_number;
	private TextView yesterday_number;
	private TextView monthly_number;
	private TextView history_number;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private PointLinerLayoutView mTotalAmount;
	/**
	 * Wallet record id narrowed to int by initData; sent as the "id" extra to the transaction
	 * detail screen.
	 */
	private int walletId;

	/**
	 * Timestamp string for the refresh label; the substring calls need it to be at least 11
	 * characters long.
	 */
	private String fromstart;
	private ImageButton share_iv;
	/**
	 * Null until a fetch returns status 200; initData dereferences it without a check.
	 */
	private WalletInfo mInfo;
	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		// Inflated with no parent; it is attached to rootBase only after initView has bound and
		// filled it.
		View rootview = View.inflate(getActivity(), R.layout.fragment_wallet2,
				null);
		setViewIsVisibility(true, false, false);
		getTitleView().setText("钱包");
		getRightView().setVisibility(View.GONE);
		initView(rootview);
		rootBase.addView(rootview);
	}

	private void initView(View view) {
		inviation_code = (WalletItemView) view.findViewById(R.id.inviation_code);
		wealth_ranking = (WalletItemView) view.findViewById(R.id.wealth_ranking);
		balance_withdrawal = (WalletItemView) view.findViewById(R.id.balance_withdrawal);
		transaction_detail = (WalletItemView) view.findViewById(R.id.transaction_detail);
		user_instructions = (WalletItemView) view.findViewById(R.id.user_instructions);
		withdrawal_history = (WalletItemView) view.findViewById(R.id.withdrawal_history);
		top_list = (WalletItemView) view.findViewById(R.id.top_list);
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.wallet_pull_refresh_scrollview);
		//时间处理
		if (SharedPreferencesUtils.getString(getActivity(), "walletlasttime", null)==null) {
			fromstart = DataUtils.getStringDate();
		}else {
			fromstart = SharedPreferencesUtils.getString(getActivity(), "walletlasttime", null);
		}
		LogUtils.e("-----------------------------------"+fromstart);
		// A result of exactly 1 shows the first 11 characters of the stored string; any other
		// result shows "今天" plus the part from index 11 on.
		int difference = DataUtils.getTimeDifference2(fromstart, DataUtils.getStringDate());
		if (difference==1) {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("最后刷新时间：" +fromstart.substring(0, 11));
		}else {
			mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel("最后刷新时间：" +"今天" + fromstart.substring(11));
		}
		
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("放开刷新");
		// Only the start-side header shows a last-updated label; the end-side one is blanked.
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.setOnRefreshListener(this);
		// 排名先隐藏
		wealth_ranking.setVisibility(View.GONE);
		inviation_code.setVisibility(View.GONE);
		
		balance_withdrawal.setVisiblity(true, false, false, true, true);
		transaction_detail.setVisiblity(true, false, false, true, true);
		user_instructions.setVisiblity(true, false, false, true, true);
		withdrawal_history.setVisiblity(true, false, false, true, true);
		top_list.setVisiblity(true, false, false, true, true);

		inviation_code.getTextView().setText("邀请码");
		wealth_ranking.getTextView().setText("财富排行");
		balance_withdrawal.getTextView().setText("余额提现");
		transaction_detail.getTextView().setText("交易明细");
		user_instructions.getTextView().setText("常见问题");
		withdrawal_history.getTextView().setText("提现记录");
		top_list.getTextView().setText("红人榜");

		inviation_code.getImageView().setImageResource(R.drawable.ico_gift);
		wealth_ranking.getImageView().setImageResource(R.drawable.ico_list_2);
		balance_withdrawal.getImageView().setImageResource(R.drawable.ico_money_2);
		transaction_detail.getImageView().setImageResource(R.drawable.ico_question);
		user_instructions.getImageView().setImageResource(R.drawable.ico_rule);
		withdrawal_history.getImageView().setImageResource(R.drawable.icon_withdrawal_history);
		top_list.getImageView().setImageResource(R.drawable.icon_top_list);

		inviation_code.getDesc().setText("  填写可为好友获得5元钱");
		wealth_ranking.getDesc2().setText("003名");

		inviation_code.setOnClickListener(this);
		wealth_ranking.setOnClickListener(this);
		balance_withdrawal.setOnClickListener(this);
		transaction_detail.setOnClickListener(this);
		user_instructions.setOnClickListener(this);
		withdrawal_history.setOnClickListener(this);
		top_list.setOnClickListener(this);

		today_number = (TextView) view.findViewById(R.id.today_earnings_number);
		yesterday_number = (TextView) view.findViewById(R.id.yesterday_earnings_number);
		monthly_number = (TextView) view.findViewById(R.id.monthly_earnings_number);
		history_number = (TextView) view.findViewById(R.id.history_earnings_number);
		share_iv = (ImageButton) view.findViewById(R.id.wallet_share_iv);
		mTotalAmount = (PointLinerLayoutView) view.findViewById(R.id.string_count);
		share_iv.setOnClickListener(this);
		
		// First creation fetches from the server; later view rebuilds redraw from the cached
		// mInfo.
		if (isFirstTime) {
			initWebData();
		}else {
			initData();
		}
	}

	/**
	 * Cleared only inside the status-200 branch of initWebData, so a failed or non-200 fetch is
	 * retried on the next view build.
	 */
	private boolean isFirstTime = true;

	/**
	 * Shows a blocking prompt dialog and requests the wallet info with empty params; every
	 * response path dismisses the dialog.
	 */
	private void initWebData() {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		AMRequester.getWalletInfo(getActivity(), params, new VolleyListener() {

			@Override
			public void onResponse(JSONObject response) {
				DialogUtils.dismissPromptDialog();
				int status = response.optInt("status");
				// Any other status leaves mInfo, isFirstTime and the views unchanged, with no
				// message shown.
				if (status == 200) {
					isFirstTime = false;
					Gson gson = new Gson();
					JSONObject datalist = response.optJSONObject("datalist");
					// The "datalist" object is parsed as DataList6 and only the first entry of its
					// list becomes mInfo; an empty list would throw here.
					mInfo = gson.fromJson(datalist.toString(), DataList6.class).getDatalist().get(0);
					LogUtils.d(datalist.toString());
					initData();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissPromptDialog();
				showNetError();
			}
		});
	}

	/**
	 * Requires mInfo to be set; each amount is padded to two decimals before display.
	 */
	private void initData() {
		today_number.setText(fixNum(mInfo.getTotal_today()));
		yesterday_number.setText(fixNum(mInfo.getTotal_yesterday()));
		monthly_number.setText(fixNum(mInfo.getTotal_month()));
		history_number.setText(fixNum(mInfo.getTotal_history()));
		mTotalAmount.setDataString(fixNum(mInfo.getTotal_amount()));
		walletId = (int) mInfo.getId();
	}
	
	/**
	 * Pads a non-null amount string to two decimals: "12" becomes "12.00", "12.5" becomes "12.50",
	 * while "12.34" and "12.345" come back unchanged.
	 */
	public String fixNum(String num){
		if(num.contains(".")){
			String[] parts = num.split("\\.");
			if(parts[1].length() == 1){
				num = num + "0";
			}
		}
		else{
			num = num + ".00";
		}
		return num;
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the title bar, the share button and the wallet rows; ids without a
		// case do nothing.
		switch (v.getId()) {
		// Both left title-bar controls switch the main screen to the friends tab and pager page 1
		// through MainActivity's static fields.
		case R.id.base_left_ib:
			MainActivity.mGroup.check(R.id.tab_friends);
			MainActivity.mPager.setCurrentItem(1);
			break;
		case R.id.base_left_tv:
			MainActivity.mGroup.check(R.id.tab_friends);
			MainActivity.mPager.setCurrentItem(1);
			break;
		case R.id.wallet_share_iv:
			//点击邀请按钮
			LogUtils.e("炫耀一下");
			// The shared link is the stored "yq_backurl" with "&ui_id=" and the current user's id
			// appended; the text is the stored "yq_content". Missing keys fall back to empty
			// strings.
			ShareSDKUtils
					.showShare(
							getActivity(),
							SharedPreferencesUtils.getString(getActivity(),
									"yq_backurl", "")+"&ui_id="+Globally.data.getUi_id(),
							SharedPreferencesUtils.getString(getActivity(),
									"yq_content", ""));
			break;
		case R.id.inviation_code:
			//邀请码
			startActivity(InviationCodeActivity.class);
			break;
		case R.id.balance_withdrawal:
		    //余额提现
			Intent balanceIntent = new Intent(getActivity(), BalanceActivity.class);
			// Started for a result so onActivityResult can refetch the wallet when this screen
			// reports code 0x02.
			startActivityForResult(balanceIntent, 0);
			break;
		case R.id.transaction_detail:
		    //交易明细
			Intent detailIntent = new Intent(getActivity(), TransactionDetailActivity.class);
			// walletId is 0 until initData has run.
			detailIntent.putExtra("id", walletId);
			startActivity(detailIntent);
			break;
		case R.id.user_instructions:
		    //用户说明
			Intent instructionsIntent = new Intent(getActivity(), UserInstructionsActivity.class);
			// The extra's key is RegistDetailsFragment2's simple name and its value this class's
			// simple name.
			instructionsIntent.putExtra(RegistDetailsFragment2.class.getSimpleName(), WalletFragment.class.getSimpleName());
			startActivity(instructionsIntent);
			break;
		case R.id.top_list:
			//红人榜
			Intent topListIntent=new Intent(getActivity(), TopListActivity.class);
			startActivity(topListIntent);
			break;
		case R.id.withdrawal_history:
			//提现记录
			Intent historyIntent=new Intent(getActivity(), WithdrawalHistoryActivity.class);
			startActivity(historyIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; any request code returning 0x02 reloads the wallet from
		// the server.
		if (resultCode==0x02) {
			initWebData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 下拉刷新
		initWebData();//请求最新数据
		mPullRefreshScrollView.onRefreshComplete();
		fromstart = DataUtils.getStringDate();
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("最后刷新时间：" +"今天" + fromstart.substring(11));
		// Stored whether or not the fetch succeeds; the next initView reads it back to build the
		// label.
		SharedPreferencesUtils.put(getActivity(), "walletlasttime", fromstart);
	
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 上拉加载
	
	}
}
