/*
 * Exercises the wallet flows end to end: the wallet tab's figures and share, withdrawal checks and
 * refusals, binding and deleting three kinds of account, and the paged ledger and withdrawal
 * history. Figures follow from a starting balance of 15.30; withdrawals subtract whole amounts,
 * and the wallet tab shows the new balance only after a reload. Rows are read through row, which
 * binds a fresh view from the adapter, and counted through rows, which leaves out header and
 * footer views. Withdrawals go through withdraw, which resets toasts so each check sees only its
 * own toast.
 */
package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.BalanceActivity;
import com.priritra.androidadvertsystem.sns.activity.content.BalanceActivity2;
import com.priritra.androidadvertsystem.sns.activity.content.BankSelectorActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckAiplayActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckBankCarActivity;
import com.priritra.androidadvertsystem.sns.activity.content.CheckWeChatActivity;
import com.priritra.androidadvertsystem.sns.activity.content.TransactionDetailActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInstructionsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.WithdrawDetail;
import com.priritra.androidadvertsystem.sns.activity.content.WithdrawalHistoryActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.WalletFragment;
import com.priritra.androidadvertsystem.view.InputDescView202;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Start;

public class WalletTest extends AppTestCase {

	/**
	 * A balance of 15.30 less a withdrawal of 15 leaves 0.30, shown only after the pull-down
	 * reload.
	 */
	@Test
	public void theWalletTabShowsTheLedgerAndReloadsOnPullDown() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		WalletFragment wallet = wallet(main);
		View root = wallet.getView();
		assertEquals("35.30", text(root, R.id.history_earnings_number));
		// Today's earnings vary, so only their two-decimal form is checked.
		assertTrue(text(root, R.id.today_earnings_number).matches("\\d+\\.\\d\\d"));
		assertEquals("15.30", digits(root));
		// A separate BalanceActivity makes the withdrawal; the wallet fragment keeps its old
		// figure until it is pulled down.
		BalanceActivity balance = start(BalanceActivity.class, null);
		withdraw(balance, "15", PASSWORD);
		assertTrue(toastIs("提现申请已提交"));
		wallet.onPullDownToRefresh(null);
		assertTrue(idleUntil(() -> "0.30".equals(digits(root))));
		click(root, R.id.wallet_share_iv);
		// The wallet share starts a chooser whose inner intent carries the invitation text, a
		// space, then a link ending in the user's ui_id.
		String share = ((Intent) started(main).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(share, share.startsWith("我在示例APP转发广告赚零花钱，填我的邀请码一起来赚吧！ http"));
		assertTrue(share.endsWith("&ui_id=" + Globally.data.getUi_id()));
	}

	/**
	 * Walks BalanceActivity's checks in order (amount, account, password), then three server
	 * refusals. A successful withdrawal of 5 then sets result code 2, which makes the wallet
	 * reload to 15.30 − 5 = 10.30.
	 */
	@Test
	public void aWithdrawalIsCheckedRefusedByTheServerAndThenShownInTheWallet() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		WalletFragment wallet = wallet(main);
		click(wallet.getView(), R.id.balance_withdrawal);
		Intent request = started(main);
		// Built from the intent the wallet started, so the activity gets the same extras; the same
		// request is passed to receiveResult below.
		ActivityController<BalanceActivity> screen = Robolectric.buildActivity(BalanceActivity.class, request).setup();
		BalanceActivity balance = screen.get();
		// settle lets the account list load before its rows are read.
		settle();
		View root = balance.getWindow().getDecorView();
		click(root, R.id.balance_commit_bt);
		assertEquals("请输入提现金额", toast());
		type(root, R.id.balance_money_et, "5");
		click(root, R.id.balance_commit_bt);
		assertEquals("请选择账号", toast());
		// Row 0 is the one bound account; its checkbox must be ticked before commit gets past the
		// account check.
		View account = row(balance.findViewById(R.id.balance_lv), 0);
		assertEquals("xiaoming@example.com", text(account, R.id.balance_bcarname_tv));
		click(account, R.id.balance_item_cb);
		click(root, R.id.balance_commit_bt);
		Dialog pwd = ShadowDialog.getLatestDialog();
		assertTrue(pwd.isShowing());
		click(pwd.getWindow().getDecorView(), R.id.password_commit_bt);
		assertEquals("密码不能为空", toast());
		// Each refusal comes from the server: a wrong pay password, 100 above the 15.30 balance,
		// and 1.5 not being a whole amount.
		String[][] refusals = { { "5", "654321", "支付密码错误" }, { "100", PASSWORD, "余额不足" },
				{ "1.5", PASSWORD, "提现金额必须为整数元" } };
		for (String[] r : refusals) {
			withdraw(balance, r[0], r[1]);
			assertTrue(r[2], toastIs(r[2]));
		}
		withdraw(balance, "5", PASSWORD);
		assertTrue(toastIs("提现申请已提交"));
		// Cycling through stop and restart reloads the screen and drops the earlier tick, so
		// commit asks for an account again.
		screen.pause().stop().restart().start().resume();
		settle();
		click(root, R.id.balance_commit_bt);
		assertEquals("请选择账号", toast());
		// Passing the result code 2 back to MainActivity is what triggers the wallet reload
		// checked next.
		assertEquals(2, shadowOf(balance).getResultCode());
		shadowOf(main).receiveResult(request, 2, null);
		assertTrue(idleUntil(() -> "10.30".equals(digits(wallet.getView()))));
	}

	/**
	 * Binds an account through CheckAiplayActivity, reopens it from the list and deletes it; the
	 * list goes from 1 row to 2 and back to 1.
	 */
	@Test
	public void anAlipayAccountIsBoundAndDeleted() throws Exception {
		login(PHONE, PASSWORD);
		BalanceActivity balance = start(BalanceActivity.class, null);
		click(balance.getWindow().getDecorView(), R.id.base4_monery_desc);
		BalanceActivity2 add = next(balance);
		View root = add.getWindow().getDecorView();
		// The WeChat option is visible because no such account is bound yet, and tapping it raises
		// a dialog.
		assertEquals(View.VISIBLE, root.findViewById(R.id.wechat_pay).getVisibility());
		click(root, R.id.wechat_pay);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(root, R.id.ai_pay);
		CheckAiplayActivity alipay = next(add);
		View form = alipay.getWindow().getDecorView();
		// With every field empty, the name is checked first.
		click(form, R.id.ai_commit_bt);
		assertEquals("姓名不能为空", toast());
		input(form, R.id.ai_name, "小明");
		input(form, R.id.ai_admin, "13800000001");
		click(form, R.id.ai_commit_bt);
		assertTrue(toastIs("绑定成功"));
		// A successful bind finishes the form and returns to a new BalanceActivity that lists the
		// account.
		assertTrue(alipay.isFinishing());
		BalanceActivity again = next(alipay);
		ListView list = again.findViewById(R.id.balance_lv);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the new account. Opening it shows CheckAiplayActivity filled in, where commit
		// means delete and asks for confirmation.
		click(row(list, 1), R.id.balance_bankname_ll);
		CheckAiplayActivity shown = next(again);
		View card = shown.getWindow().getDecorView();
		assertEquals("13800000001", ((InputDescView202) card.findViewById(R.id.ai_admin)).getEditText().getText()
				.toString());
		click(card, R.id.ai_commit_bt);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.login_dialog_commit_bt);
		assertTrue(toastIs("删除成功"));
		BalanceActivity after = next(shown);
		assertEquals(1, ((ListView) after.findViewById(R.id.balance_lv)).getAdapter().getCount());
	}

	/**
	 * Binds a bank card with the bank picked in BankSelectorActivity, then opens the card from the
	 * list and deletes it.
	 */
	@Test
	public void aBankCardIsBoundWithTheBankPickerAndDeleted() throws Exception {
		login(PHONE, PASSWORD);
		CheckBankCarActivity bind = start(CheckBankCarActivity.class, null);
		View form = bind.getWindow().getDecorView();
		click(form, R.id.bank_commit_bt);
		// The bank is checked before any other field.
		assertEquals("请选择银行", toast());
		click(form, R.id.bank_name);
		Intent pick = started(bind);
		// Robolectric does not pass results between activities, so the picker is started by hand
		// from the requested intent and its result is fed back with receiveResult.
		BankSelectorActivity selector = start(BankSelectorActivity.class, pick);
		ListView banks = selector.findViewById(R.id.friends_lv);
		assertEquals(6, banks.getAdapter().getCount());
		View cmb = row(banks, 4);
		assertEquals("招商银行", text(cmb, R.id.bank_selector_name));
		assertTrue(cmb.performClick());
		// Clicking a bank sets the result and finishes the picker.
		assertTrue(selector.isFinishing());
		shadowOf(bind).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals("招商银行", text(form, R.id.bank_name));
		input(form, R.id.bank_car_number, "6225880000000001");
		input(form, R.id.bank_user_name, "小明");
		input(form, R.id.bank_city, "深圳");
		click(form, R.id.bank_commit_bt);
		assertTrue(toastIs("绑定成功"));
		BalanceActivity balance = next(bind);
		ListView list = balance.findViewById(R.id.balance_lv);
		assertEquals(2, list.getAdapter().getCount());
		click(row(list, 1), R.id.balance_bankname_ll);
		CheckBankCarActivity shown = next(balance);
		View card = shown.getWindow().getDecorView();
		assertEquals("招商银行", text(card, R.id.bank_name));
		assertEquals("深圳", ((InputDescView202) card.findViewById(R.id.bank_city)).getEditText().getText().toString());
		click(card, R.id.bank_commit_bt);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.login_dialog_commit_bt);
		assertTrue(toastIs("删除成功"));
		assertEquals(1, ((ListView) next(shown).findViewById(R.id.balance_lv)).getAdapter().getCount());
	}

	/**
	 * A bound WeChat account adds a row to the balance list and hides the WeChat option in
	 * BalanceActivity2.
	 */
	@Test
	public void aWeChatAccountBoundHidesTheWeChatRow() throws Exception {
		login(PHONE, PASSWORD);
		CheckWeChatActivity wechat = start(CheckWeChatActivity.class, null);
		View form = wechat.getWindow().getDecorView();
		input(form, R.id.wechat_name, "小明");
		// A name alone is not enough; the account field is checked next.
		click(form, R.id.wechat_commit_bt);
		assertEquals("账号不能为空", toast());
		input(form, R.id.wechat_admin, "xiaoming_wx");
		click(form, R.id.wechat_commit_bt);
		BalanceActivity balance = next(wechat);
		assertTrue(wechat.isFinishing());
		assertEquals(2, ((ListView) balance.findViewById(R.id.balance_lv)).getAdapter().getCount());
		BalanceActivity2 add = start(BalanceActivity2.class, null);
		assertEquals(View.GONE, add.findViewById(R.id.wechat_pay).getVisibility());
	}

	/**
	 * Two withdrawals of 1 put two -1.00 entries at the top of the ledger. The first page holds 10
	 * rows, and a failed pull-up must not skip page 2, whose one row is the oldest entry, +12.30.
	 */
	@Test
	public void transactionDetailsListTheLedgerPageByPage() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		BalanceActivity balance = start(BalanceActivity.class, null);
		for (int i = 0; i < 2; i++) {
			withdraw(balance, "1", PASSWORD);
			assertTrue(toastIs("提现申请已提交"));
		}
		click(wallet(main).getView(), R.id.transaction_detail);
		Intent intent = started(main);
		// The wallet passes a positive id extra, and the detail screen is started with that same
		// intent.
		assertTrue(intent.getIntExtra("id", 0) > 0);
		TransactionDetailActivity details = start(TransactionDetailActivity.class, intent);
		ListView list = ((PullToRefreshListView) details.findViewById(R.id.base5_fragment_refresh)).getRefreshableView();
		assertEquals(10, rows(list));
		assertEquals("-1.00", text(row(list, 0), R.id.transaction_money_tv));
		try (Offline net = Offline.from("/mewalletdetails?")) {
			pullUp(details); // fails: the next pull-up asks for page 2 again
			settle();
		}
		// The block has ended, so this pull-up reaches the endpoint and must load page 2, bringing
		// the count to 11.
		pullUp(details);
		assertTrue(idleUntil(() -> rows(list) == 11));
		assertEquals("+12.30", text(row(list, 10), R.id.transaction_money_tv));
	}

	/**
	 * Ten withdrawals of 1 fill a first page of 10, page 2 adds one row and page 3 is empty. A
	 * failed request for page 3 then follows, and pindex 3 after recovery shows that neither the
	 * empty page nor the failed one moved the counter.
	 */
	@Test
	public void theWithdrawalHistoryPagesAndOpensADetail() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		BalanceActivity balance = start(BalanceActivity.class, null);
		for (int i = 0; i < 10; i++) {
			withdraw(balance, "1", PASSWORD);
			assertTrue(toastIs("提现申请已提交"));
		}
		click(wallet(main).getView(), R.id.withdrawal_history);
		WithdrawalHistoryActivity history = next(main);
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.withdrawal_history_lv)).getRefreshableView();
		assertEquals(10, rows(list));
		// Waits until rows are laid out on screen before paging.
		assertTrue("rows laid out", idleUntil(() -> list.getChildCount() > 3));
		pullUp(history);
		assertTrue(idleUntil(() -> rows(list) == 11));
		// Row 10 is the one row that page 2 brought; its view is clicked later to open the detail.
		View first = row(list, 10);
		assertEquals("已支付", text(first, R.id.withdraw_history_item_state));
		pullUp(history);
		assertTrue(toastIs("暂无更多记录"));
		// neither the empty page nor a failed one is skipped by the next pull-up
		try (Offline net = Offline.from("/mebapplyfor?")) {
			pullUp(history);
			settle();
			net.up();
			pullUp(history);
			assertTrue(idleUntil(() -> "3".equals(net.last("pindex"))));
		}
		// The view came from the adapter, so its click listener opens WithdrawDetail for that
		// record.
		assertTrue(first.performClick());
		WithdrawDetail detail = next(history);
		assertEquals("20.00元", text(detail.getWindow().getDecorView(), R.id.withdrawal_detail_money));
		assertEquals("支付宝", text(detail.getWindow().getDecorView(), R.id.withdrawal_detail_way));
	}

	/**
	 * An account with no withdrawals gets the empty-history toast on its first load.
	 */
	@Test
	public void anEmptyWithdrawalHistorySaysSo() throws Exception {
		login("13800000004", PASSWORD);
		start(WithdrawalHistoryActivity.class, null);
		assertTrue(toastIs("暂无提现记录"));
	}

	/**
	 * The FAQ row opens a WebView on the server's readinfo URL. Progress 100 must close the
	 * loading dialog, and the same URL fetched outside the WebView must contain the rules text.
	 */
	@Test
	public void theFaqRowLoadsTheServersRulesPage() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		click(wallet(main).getView(), R.id.user_instructions);
		UserInstructionsActivity faq = next(main);
		assertEquals("示例APP用户佣金获取规则", text(faq.getWindow().getDecorView(), R.id.user_instructions_title_tv));
		WebView page = faq.findViewById(R.id.user_instructions_wb);
		// The shadow WebView only records the URL and loads nothing, so the URL is read here and
		// fetched separately below.
		String url = shadowOf(page).getLastLoadedUrl();
		Dialog loading = ShadowDialog.getLatestDialog();
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertFalse(loading.isShowing());
		assertTrue(url, url.startsWith("http://d.app-server.example/rest/user/api/readinfo?"));
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("佣金获取规则"));
		}
	}

	/** Shows the wallet tab and returns its fragment once its figures are in. */
	private static WalletFragment wallet(MainActivity main) {
		// The pager is a static field of MainActivity, and page 2 is the wallet.
		MainActivity.mPager.setCurrentItem(2);
		settle();
		WalletFragment wallet = (WalletFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":2");
		// A non-empty history_earnings_number is taken as the sign that the wallet's figures have
		// arrived.
		assertTrue(idleUntil(() -> text(wallet.getView(), R.id.history_earnings_number).length() > 0));
		return wallet;
	}

	/** Ticks the first account, types the amount and gives the pay password in its dialog. */
	private static void withdraw(BalanceActivity balance, String amount, String password) {
		View root = balance.getWindow().getDecorView();
		// Clears earlier toasts so a following toastIs sees only what this attempt shows.
		ShadowToast.reset();
		View account = row(balance.findViewById(R.id.balance_lv), 0);
		// row() binds a fresh view, so this click works through the listener the adapter set on
		// it, not through a view on screen.
		account.findViewById(R.id.balance_item_cb).performClick();
		type(root, R.id.balance_money_et, amount);
		click(root, R.id.balance_commit_bt);
		// Commit raises the pay-password dialog, whose input and button are found in the dialog's
		// own window.
		View pwd = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		type(pwd, R.id.passwrod_input_pv, password);
		click(pwd, R.id.password_commit_bt);
	}

	/** Pulls the list of the activity's fragment up, as PullToRefresh tells the fragment. */
	private static void pullUp(FragmentActivity activity) {
		((PullToRefreshBase.OnRefreshListener2<?>) activity.getSupportFragmentManager()
				.findFragmentById(R.id.base_content_fragment)).onPullUpToRefresh(null);
	}

	/** Row i of a list, as its adapter binds it (past any header). */
	private static View row(ListView list, int i) {
		assertTrue(idleUntil(() -> rows(list) > i));
		ListAdapter adapter = list.getAdapter();
		// Adapter positions include headers, so i is shifted past them; a null convertView makes
		// getView build a new view.
		return adapter.getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static int rows(ListView list) {
		// An adapter count of 12 with one header and one footer gives 10 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The balance as the wallet's digit boxes show it. */
	private static String digits(View wallet) {
		// Newlines are stripped so the separate digit boxes read as one figure, such as 15.30.
		return Start.texts(wallet.findViewById(R.id.string_count)).replace("\n", "");
	}

	private static void input(View root, int id, String text) {
		((InputDescView202) root.findViewById(id)).getEditText().setText(text);
	}

	private static String text(View root, int id) {
		// A missing id throws NullPointerException here, failing the test at the lookup.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
