/*
 * Drives the app's social screens through Robolectric: the invitation share popup with its QR
 * code, the apprentice relation lists and subsidy claims, system messages and the push that opens
 * them, the feedback chat and the contacts list. Most tests log in with login, switch bottom tabs
 * with tab, then find widgets by id, popups through popup and started activities through next or
 * started. Request failures are made per endpoint with Offline, and paging is checked by the
 * pindex of the request that follows a failure. Claimed subsidies are checked against the wallet
 * balance that balance reads from standin.State. Contacts is a provider registered only by the
 * test that needs it.
 */
package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priritra.androidadvertsystem.sns.activity.content.ContactsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SuggestionActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SystemInfoActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInstructionsActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.FriendsFragment;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;
import standin.Start;

/** Issue 7: invitation sharing, relations and subsidies, system messages and pushes, feedback chat, contacts. */
public class SocialTest extends AppTestCase {
	/**
	 * The invitation text that every share target and the SMS invite carry, either alone, as the
	 * subject, or followed by the link.
	 */
	private static final String YQ_CONTENT = "我在示例APP转发广告赚零花钱，填我的邀请码一起来赚吧！";

	/**
	 * Opens the same share popup from three places: the Me tab, the Friends menu and the Relation
	 * banner. Each must show the fixed invite code and a QR code for the invite link, and each
	 * shares to a different target to cover the three text layouts.
	 */
	@Test
	public void theInvitationPopupShowsTheCodeAndQrAndSharesFromMeFriendsAndRelation() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		// The expected link is the saved yq_backurl plus the user's ui_id; a missing preference
		// makes pref return null, the string then contains "null" and the QR checks fail.
		String link = pref("yq_backurl") + "&ui_id=" + pref("ui_id");

		// Index 3 is the pager page of the Me tab; tab() looks the fragment up by this index, so a
		// wrong index returns another tab's view.
		View me = tab(main, R.id.tab_me, 3);
		click(me, R.id.me_share_rl);
		PopupWindow popup = popup();
		assertEquals("邀请码:YQ10001", text(popup.getContentView(), R.id.share_request_code));
		// qr decodes the drawn bitmap itself, so this proves the picture encodes the link, not
		// just a stored string.
		assertEquals(link, qr(popup.getContentView()));
		// getQueryParameter finds ui_id only if the link has a real query part, which requires
		// yq_backurl to already contain a '?' before the appended "&ui_id=".
		assertEquals(pref("ui_id"), Uri.parse(link).getQueryParameter("ui_id"));
		Intent send = shareTo(main, popup, 0); // WechatMoments: the invite text as the title
		assertEquals(YQ_CONTENT, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
		// Sharing must dismiss the popup; this is checked only after the first share.
		assertFalse(popup.isShowing());

		View friends = tab(main, R.id.tab_friends, 1);
		// The Friends header button first opens a menu popup, and its share entry replaces it with
		// the share popup, so popup() is read twice.
		click(friends, R.id.base3_right_ib);
		click(popup().getContentView(), R.id.popupwindow_friends_by_shar);
		popup = popup();
		assertEquals("邀请码:YQ10001", text(popup.getContentView(), R.id.share_request_code));
		assertEquals(link, qr(popup.getContentView()));
		send = shareTo(main, popup, 5); // SinaWeibo: text and link
		// For this target the invitation and link are joined with no separator, unlike the SMS
		// target below, which puts a space between them.
		assertEquals(YQ_CONTENT + link, send.getStringExtra(Intent.EXTRA_TEXT));

		View relation = tab(main, R.id.tab_relation, 4);
		// On the relation tab the top banner image is what opens the share popup.
		click(relation, R.id.relation_top_iv);
		popup = popup();
		assertEquals("邀请码:YQ10001", text(popup.getContentView(), R.id.share_request_code));
		assertEquals(link, qr(popup.getContentView()));
		send = shareTo(main, popup, 6); // ShortMessage
		assertEquals(YQ_CONTENT + " " + link, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Claims one apprentice's subsidy, then every grand-apprentice subsidy at once, checking the
	 * shown totals and the wallet balance after each claim, then checks a repeated claim does
	 * nothing.
	 */
	@Test
	public void relationsListApprenticesWithTheirSubsidiesToClaimOneOrAll() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		// Balance before any claim; later checks compare against it with a 0.001 tolerance because
		// the values are doubles.
		double before = balance(PHONE);
		View relation = tab(main, R.id.tab_relation, 4);
		ImageView banner = (ImageView) relation.findViewById(R.id.relation_top_iv);
		// the stand-in's picture for the posit 3 advert, filled with the colour it draws for "relation.png"
		int colour = 0xff000000 | Math.abs("relation".hashCode()) % 0xffffff;
		// Polls until the banner holds a BitmapDrawable whose pixel (1,1) has the expected colour:
		// alpha forced opaque by the OR, RGB taken from the absolute hash of "relation" modulo
		// 0xffffff, so any other image fails.
		assertTrue("banner", idleUntil(() -> banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(1, 1) == colour));

		// Page 0 of the relation pager is the apprentice list; its header row carries the
		// claimable total.
		ListView sons = list(relation, 0);
		assertEquals("可领总收益 : 3.0", text(sons, R.id.relation_item_onekey_tv));
		View xiaohong = row(sons, "小红");
		assertEquals("贡献金额：2.0", text(xiaohong, R.id.relation_nearly_offer_tv));
		TextView claim = (TextView) xiaohong.findViewById(R.id.relation_get_reward_iv);
		// The claim button's background bitmap is sampled at its centre pixel, and the label
		// colour must differ from it so the text stays readable.
		Bitmap fill = ((BitmapDrawable) claim.getBackground()).getBitmap();
		assertNotEquals("red on red", claim.getCurrentTextColor(), fill.getPixel(fill.getWidth() / 2, fill.getHeight() / 2));
		assertNotNull(row(sons, "丽丽"));
		// Claiming this one row moves its 2.0 contribution to the wallet: the header total goes
		// from 3.0 to 1.0 and the balance rises by exactly 2.0.
		click(xiaohong, R.id.relation_get_reward_iv);
		assertTrue(idleUntil(() -> "可领总收益 : 1.0".equals(text(sons, R.id.relation_item_onekey_tv))));
		assertEquals("贡献金额：0.0", text(row(sons, "小红"), R.id.relation_nearly_offer_tv));
		assertEquals(before + 2.0, balance(PHONE), 0.001);

		// Switches the pager to grand-apprentices, whose list is the second PullToRefreshListView
		// in the relation view.
		click(relation, R.id.relation_tv_groundson);
		ListView grandsons = list(relation, 1);
		assertEquals("贡献金额：0.4", text(row(grandsons, "阿强"), R.id.relation_nearly_offer_tv));
		// The one-key claim takes this page's 0.4, so the balance ends 2.0 + 0.4 = 2.4 above the
		// starting figure and the total reads 0.0.
		click(grandsons, R.id.relation_item_onekey_reward_iv);
		assertTrue(idleUntil(() -> "可领总收益 : 0.0".equals(text(grandsons, R.id.relation_item_onekey_tv))));
		assertEquals(before + 2.4, balance(PHONE), 0.001);

		// nothing left to claim: the last reply says isReceive false, so no request goes out
		click(grandsons, R.id.relation_item_onekey_reward_iv);
		// No progress dialog may be up after the repeated click.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// settle lets any queued work run before the balance and total are checked as unchanged.
		settle();
		assertEquals(before + 2.4, balance(PHONE), 0.001);
		assertEquals("可领总收益 : 0.0", text(grandsons, R.id.relation_item_onekey_tv));
	}

	/**
	 * Makes one page request fail on the Friends tab and on both relation pages, then checks that
	 * the next pull asks for the same page instead of skipping ahead.
	 */
	@Test
	public void aPageThatFailsToLoadIsAskedForAgainInFriendsAndRelations() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		tab(main, R.id.tab_friends, 1);
		// The Friends fragment is found by its pager tag and driven through its refresh callbacks
		// directly, with a null refresh view.
		FriendsFragment friends = (FriendsFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":1");
		// Inside this block /snsdynamics requests fail until net.up(); the retried pull-up must
		// send pindex 2, so the failed page-2 request must not have moved the page counter on.
		try (Offline net = Offline.from("/snsdynamics?")) {
			friends.onPullUpToRefresh(null);
			// settle lets the failed reply be handled before the endpoint comes back.
			settle();
			net.up();
			friends.onPullUpToRefresh(null);
			assertTrue(idleUntil(() -> "2".equals(net.last("pindex"))));
		}

		View relation = tab(main, R.id.tab_relation, 4);
		click(relation, R.id.relation_tv_groundson);
		// Page 0 (apprentices) and page 1 (grand-apprentices) each go through the same failure and
		// retry with a pull-up.
		for (int page = 0; page < 2; page++) {
			aFailedPullIsAskedForAgain(pullToRefresh(relation, page), "/snsubsidylist?", true);
		}
	}

	/**
	 * An account with no apprentices gets the empty-state view and no header row, so text() finds
	 * no total view and returns null.
	 */
	@Test
	public void aUserWithoutApprenticesSeesEmptyRelations() throws Exception {
		View relation = tab(login("13800000004", PASSWORD), R.id.tab_relation, 4);
		ListView sons = list(relation, 0);
		// The empty-state view sits three parents above the list, so it is searched from there
		// rather than inside the list.
		assertEquals(View.VISIBLE, ((View) sons.getParent().getParent().getParent())
				.findViewById(R.id.relation_son_pager_empty).getVisibility());
		assertNull(text(sons, R.id.relation_item_onekey_tv));
	}

	/**
	 * Lists three system messages, checks that paging neither adds nor repeats any, and opens one
	 * into a web page.
	 */
	@Test
	public void systemMessagesPageAndOpenAMessage() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		click(tab(main, R.id.tab_me, 3), R.id.me_system_info_rl);
		SystemInfoActivity info = next(main);
		ListView list = (ListView) info.findViewById(R.id.system_info_lv);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("钱包提现规则调整", text(list.getChildAt(0), R.id.system_info_title_tv));
		assertEquals("欢迎使用示例APP", text(list.getChildAt(2), R.id.system_info_title_tv));
		// Only the fixed prompt and its three spaces are checked; the rest of the time text is
		// not.
		assertTrue(text(list.getChildAt(0), R.id.system_info_time_tv).startsWith("点击查看   "));

		// pull-up asks for page 2, which has nothing more; pull-down reloads page 1
		PullToRefreshBase.OnRefreshListener2<android.widget.ScrollView> fragment = refreshListener(info);
		// The fragment in base_content_fragment is itself the refresh listener. A pull-up for the
		// empty page 2 must leave 3 rows, and a pull-down must replace page 1 rather than append
		// it.
		fragment.onPullUpToRefresh(null);
		settle();
		assertEquals(3, list.getAdapter().getCount());
		fragment.onPullDownToRefresh(null);
		settle();
		assertEquals(3, list.getAdapter().getCount());

		// Row 1 is the middle message; clicking its container opens UserInstructionsActivity for
		// it.
		click(list.getChildAt(1), R.id.system_info_ll);
		UserInstructionsActivity page = next(info);
		WebView web = findFirst(page.getWindow().getDecorView(), WebView.class);
		// Robolectric's WebView loads nothing, so progress 100 is reported by hand through the
		// captured WebChromeClient before the page's texts are read.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertTrue(Start.texts(page.getWindow().getDecorView()).contains("邀请好友赚补贴"));
		// The message body is checked in the data handed to loadDataWithBaseURL, which the shadow
		// WebView only records.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("补贴在“师徒关系”页面领取"));
	}

	/**
	 * Sends the notification-opened broadcast twice. With no running task it must go through
	 * LoadingActivity; with MainActivity on top of a running task it must start SystemInfoActivity
	 * directly.
	 */
	@Test
	public void anOpenedPushShowsSystemMessagesWhetherOrNotTheAppRuns() throws Exception {
		// Logs in once and closes the MainActivity, so the splash below starts from a saved login,
		// as in StartTest.
		login(PHONE, PASSWORD).finish();
		// The same preference StartTest sets before expecting the splash to skip the guide.
		SharedPreferencesUtils.putInt(BaseApplication.getContext(), "isclick", 1);
		Context app = RuntimeEnvironment.getApplication();
		// The package name as category means only receivers whose filters list that category match
		// the broadcast.
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName());

		// not running: through the splash, which hands jumpTo on to MainActivity
		app.sendBroadcast(opened);
		// The ActivityManager shadow has no tasks yet, so the receiver sees the app as not
		// running. It starts the splash from a non-activity context, which is why started() reads
		// the application shadow.
		Intent cold = started();
		assertEquals(LoadingActivity.class.getName(), cold.getComponent().getClassName());
		assertEquals("SystemInfo", cold.getStringExtra("jumpTo"));
		LoadingActivity loading = start(LoadingActivity.class, cold);
		// LoadingActivity passes jumpTo on to MainActivity, which then opens SystemInfoActivity
		// itself.
		MainActivity main = next(loading);
		assertEquals("SystemInfo", main.getIntent().getStringExtra("jumpTo"));
		assertTrue(next(main) instanceof SystemInfoActivity);

		// running: straight to the messages
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// This must come after the cold case, which relies on the empty task list; from here on
		// the receiver sees MainActivity as both top and base of a running task.
		task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
		ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		am.setTasks(Arrays.asList(task));
		app.sendBroadcast(opened);
		Intent warm = started();
		assertEquals(SystemInfoActivity.class.getName(), warm.getComponent().getClassName());
		// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a receiver's
		// non-activity context.
		assertTrue((warm.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/**
	 * Sends a feedback message, reopens the chat to see the server's reply, and checks that a
	 * failed history page is asked for again.
	 */
	@Test
	public void theFeedbackChatSendsMessagesAndShowsTheReplies() throws Exception {
		login(PHONE, PASSWORD).finish();
		SuggestionActivity chat = start(SuggestionActivity.class, null);
		View root = chat.getWindow().getDecorView();
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.feedback2_pull_refresh_scrollview))
				.getRefreshableView();
		// bubbles counts only rows that have a suggest_user view, so an empty chat yields zero.
		assertEquals(0, bubbles(list).size()); // no messages yet

		// Whitespace-only content is treated as empty and refused with the toast.
		type(root, R.id.suggestion2_content_et, "   ");
		click(root, R.id.suggestion2_send_tv);
		assertEquals("内容不能为空", toast());

		type(root, R.id.suggestion2_content_et, "提现什么时候到账？");
		click(root, R.id.suggestion2_send_tv);
		assertTrue(toastIs("发送成功"));
		settle();
		// Right after sending, only the user's own message shows; the reply appears once the chat
		// loads again.
		assertEquals(Arrays.asList("我:提现什么时候到账？"), bubbles(list));
		chat.finish();

		// A fresh activity loads the history, which now holds the message and then the automatic
		// reply.
		chat = start(SuggestionActivity.class, null);
		ListView again = ((PullToRefreshListView) chat.findViewById(R.id.feedback2_pull_refresh_scrollview))
				.getRefreshableView();
		assertEquals(Arrays.asList("我:提现什么时候到账？", "回复:您好，您的反馈我们已经收到，会尽快处理，感谢您的支持！"), bubbles(again));

		// a pull-down for older messages that fails ends, and the next one asks for the same page
		aFailedPullIsAskedForAgain((PullToRefreshListView) chat.findViewById(R.id.feedback2_pull_refresh_scrollview), "/getmsgs?",
				false);
	}

	/**
	 * While the StandInServer class lock is held, no request gets a reply. The first chat is
	 * therefore left before its load completes, and the second's load dialog can be cancelled; the
	 * send must then show its own sending prompt.
	 */
	@Test
	public void theFeedbackChatShowsItsOwnPromptAfterALeftOrCancelledLoad() throws Exception {
		login(PHONE, PASSWORD).finish();
		synchronized (StandInServer.class) { // a slow network: no reply comes in meanwhile
			// The next assertions require the latest dialog to belong to the second activity, not
			// to this finished one.
			Robolectric.buildActivity(SuggestionActivity.class).setup().get().finish(); // left before it loaded
			SuggestionActivity chat = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// A Dialog wraps its context, so the activity is reached through getBaseContext;
			// assertSame ties the showing dialog to the second chat.
			assertSame(chat, ((ContextWrapper) loading.getContext()).getBaseContext());

			loading.cancel(); // Back while the messages load
			View root = chat.getWindow().getDecorView();
			type(root, R.id.suggestion2_content_et, "提现什么时候到账？");
			click(root, R.id.suggestion2_send_tv);
			// Sending must raise a dialog again, with the sending text in loading_tv, even though
			// the load dialog was cancelled.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("正在发送", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.loading_tv));
		}
		// Once the lock is released, the held requests get their replies and the send completes
		// with the success toast.
		assertTrue(toastIs("发送成功"));
	}

	/**
	 * Registers the Contacts provider, opens the contacts screen from the Friends menu, checks the
	 * letter headers, jumps with the side letter bar and invites a row by SMS.
	 */
	@Test
	public void contactsAreGroupedByLetterAndARowInvitesBySms() throws Exception {
		// Registering under ContactsContract.AUTHORITY makes the app's contacts query reach this
		// provider, so it must happen before the screen opens.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		MainActivity main = login(PHONE, PASSWORD);
		click(tab(main, R.id.tab_friends, 1), R.id.base3_right_ib);
		click(popup().getContentView(), R.id.popupwindow_friends_from_contact);
		ContactsActivity contacts = next(main);
		ListView list = (ListView) contacts.findViewById(R.id.contacts_lv);
		// Every provider row, including the nameless one, becomes one list row.
		assertEquals(Contacts.KEYS.length, list.getAdapter().getCount());
		// Under sort_key order, "10086" sorts before any letter, so the first header is "#". "A
		// 阿强" precedes "AN 安娜" because a space sorts before 'N', so the second A row hides its
		// title.
		assertEquals("#", text(list.getChildAt(0), R.id.contact_title_tv));
		assertEquals("A", text(list.getChildAt(1), R.id.contact_title_tv));
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.contact_title_tv).getVisibility());
		assertEquals("B", text(list.getChildAt(3), R.id.contact_title_tv));

		View bar = contacts.findViewById(R.id.contacts_assort);
		// touch() maps 'D' to the centre of the fourth of 27 bands of the bar. ACTION_DOWN shows
		// the letter popup, and ACTION_UP hides it and scrolls.
		touch(bar, MotionEvent.ACTION_DOWN, 'D');
		PopupWindow letter = popup();
		assertEquals("D", ((TextView) letter.getContentView().findViewById(R.id.contacts_alert_tv)).getText());
		touch(bar, MotionEvent.ACTION_UP, 'D');
		assertFalse(letter.isShowing());
		settle();
		// The sorted order begins 10086, A, AN, BAI, BEN, CHEN, DING, so the D row lands at
		// position 6 and becomes the first visible child.
		assertEquals(6, list.getFirstVisiblePosition());
		assertEquals("丁丁", text(list.getChildAt(0), R.id.contact_name_tv));

		// The D row's invite starts an smsto intent; its number follows the provider's format with
		// that contact's id, 6.
		click(list.getChildAt(0), R.id.contact_inviation_bt);
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(Uri.parse("smsto:13700000006"), sms.getData());
		// The SMS body is the invitation text alone, without the link.
		assertEquals(YQ_CONTENT, sms.getStringExtra("sms_body"));
	}

	/**
	 * A contacts provider holding a few phone rows (sort keys as Android makes them, one row without a name), answering
	 * the Phone query of a caller that holds READ_CONTACTS, as the real one does.
	 */
	public static class Contacts extends Provider {
		/**
		 * Sort keys in the form shown. The number-only first key and the nameless last key
		 * exercise the "#" header and the null-name paths.
		 */
		static final String[] KEYS = { "10086", "A 阿强", "AN 安娜", "BAI 白雪", "CHEN 陈晨", "DING 丁丁", "FANG 方圆",
				"GAO 高山", "HUANG 黄河", "JIN 金鑫", "LI 李雷", "MA 马丽", "NING 宁静", "QIN 秦岭", "SONG 宋词", "TANG 唐诗",
				"WU 吴芳", "XU 徐峰", "YANG 杨洋", "ZHANG 张伟", "BEN " };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Throws SecurityException unless the calling side holds READ_CONTACTS, so the app
			// must declare that permission.
			getContext().enforceCallingOrSelfPermission(android.Manifest.permission.READ_CONTACTS, "contacts");
			List<String> keys = new ArrayList<>(Arrays.asList(KEYS));
			// Only the exact order "sort_key" sorts; any other value returns KEYS as declared.
			// sort(null) uses natural String order by UTF-16 unit, so digits come before capital
			// letters and a space before any letter.
			if ("sort_key".equals(sortOrder)) {
				keys.sort(null);
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String key : keys) {
				// The id comes from the position in the unsorted KEYS plus one, so each contact
				// keeps the same id and number whatever the sort order.
				int id = Arrays.asList(KEYS).indexOf(key) + 1;
				MatrixCursor.RowBuilder row = cursor.newRow();
				// The name is the text after the last space. "10086" has no space, so lastIndexOf
				// gives -1 and the whole key is the name; "BEN " leaves an empty name, which is
				// stored as null.
				String name = key.substring(key.lastIndexOf(' ') + 1);
				row.add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name.isEmpty() ? null : name);
				row.add("sort_key", key);
				row.add(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
				// %02d pads the id to two digits: id 6 ends the number in 06 and id 21 in 21. KEYS
				// has 21 entries, so ids never exceed two digits.
				row.add(ContactsContract.CommonDataKinds.Phone.NUMBER, String.format("137000000%02d", id));
				row.add(ContactsContract.CommonDataKinds.Phone.PHOTO_ID, 0);
			}
			return cursor;
		}
	}

	private static String pref(String key) {
		// A missing key comes back as null, the default passed here.
		return SharedPreferencesUtils.getString(BaseApplication.getContext(), key, null);
	}

	/** Checks a bottom tab and returns its fragment's view once its replies are in. */
	private static View tab(MainActivity main, int tab, int index) {
		// The RadioGroup is a static field of MainActivity, not read from the main argument.
		MainActivity.mGroup.check(tab);
		settle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so index
		// must be the page position of the tab checked.
		Fragment f = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + index);
		assertNotNull(f);
		return f.getView();
	}

	private static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails if no popup was shown or if the latest one has been dismissed.
		assertTrue(popup != null && popup.isShowing());
		return popup;
	}

	/** Taps a share target of the popup and returns what the share SDK handed to Android. */
	private static Intent shareTo(MainActivity main, PopupWindow popup, int position) {
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.share_friend_gv);
		// GridView may not have laid out a child at this position, so the view is bound from the
		// adapter instead and carries the click listener set by getView.
		View target = grid.getChildCount() > position ? grid.getChildAt(position)
				: grid.getAdapter().getView(position, null, grid);
		// performClick returns false when no click listener is set, so this fails if the target
		// does nothing.
		assertTrue(target.performClick());
		Intent chooser = started(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent carries
		// the subject and text.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** The QR code an ImageView share_code shows, decoded. */
	private static String qr(View root) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.share_code)).getDrawable()).getBitmap();
		// A stride equal to the width fills the array row by row, the layout RGBLuminanceSource
		// expects.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// HybridBinarizer turns luminance into black and white; decode throws when it finds no QR
		// code, failing the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	private static String text(View root, int id) {
		TextView view = (TextView) root.findViewById(id);
		// Returns null when the id is absent, so callers can assert that a view is missing; a view
		// that is not a TextView throws ClassCastException.
		return view == null ? null : view.getText().toString();
	}

	/** The list of a relation pager page (0 apprentices, 1 grand-apprentices). */
	private static ListView list(View relation, int page) {
		return pullToRefresh(relation, page).getRefreshableView();
	}

	private static PullToRefreshListView pullToRefresh(View relation, int page) {
		List<PullToRefreshListView> lists = new ArrayList<>();
		collect(relation, PullToRefreshListView.class, lists);
		// collect walks depth-first in child order, so page follows the order of the lists in the
		// view tree; a page not yet created throws IndexOutOfBoundsException.
		return lists.get(page);
	}

	/** A pull whose request to the endpoint fails ends its refresh, and the next pull asks for the same page 2 again. */
	private static void aFailedPullIsAskedForAgain(PullToRefreshListView list, String endpoint, boolean up) throws Exception {
		// endpoint is a path prefix ending in '?'. The wait on isRefreshing proves the failed
		// request ended the refresh, and pindex 2 after up() proves the page counter did not move.
		try (Offline net = Offline.from(endpoint)) {
			pull(list, up);
			assertTrue("refresh ends", idleUntil(() -> !list.isRefreshing()));
			net.up();
			pull(list, up);
			assertTrue(idleUntil(() -> "2".equals(net.last("pindex"))));
		}
	}

	/** Pulls a list up past its end (or down past its start) and lets go: it refreshes and tells its listener. */
	@SuppressWarnings("unchecked")
	private static void pull(PullToRefreshListView list, boolean up) throws Exception {
		// mOnRefreshListener2 is a private field of the PullToRefresh library, so it is read by
		// reflection; renaming it there would throw NoSuchFieldException.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field
				.get(list);
		// setRefreshing(false) puts the widget in its refreshing state without the scroll
		// animation, so isRefreshing stays true until the listener completes the refresh.
		list.setRefreshing(false);
		if (up) {
			// Calls the listener directly with the list, as the widget does once it is released.
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}

	/** The shown row of a list whose relation_name_tv reads name. */
	private static View row(ListView list, String name) {
		// Only laid-out children are searched, so a row scrolled out of view gives null.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(text(list.getChildAt(i), R.id.relation_name_tv))) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The chat bubbles shown, "我:" for the user's own, "回复:" for replies. */
	private static List<String> bubbles(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows without suggest_user, such as header rows, are skipped.
			if (row.findViewById(R.id.suggest_user) == null) {
				continue;
			}
			// A visible suggest_user marks the user's own bubble; otherwise the row is read as a
			// reply from suggest_am_content.
			out.add(row.findViewById(R.id.suggest_user).getVisibility() == View.VISIBLE
					? "我:" + text(row, R.id.suggest_user_content)
					: "回复:" + text(row, R.id.suggest_am_content));
		}
		return out;
	}

	private static void touch(View bar, int action, char letter) {
		// Splits the bar into 27 equal bands, A to Z then "#", and aims at the centre of the
		// letter's band: 'D' is index 3, so y = 3.5 × height / 27. A letter outside the string
		// gives index -1, placing y above the bar.
		float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * bar.getHeight() / 27f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
	}

	@SuppressWarnings("unchecked")
	private static PullToRefreshBase.OnRefreshListener2<android.widget.ScrollView> refreshListener(
			SystemInfoActivity info) {
		// The content fragment itself must implement OnRefreshListener2, or this cast throws
		// ClassCastException.
		return (PullToRefreshBase.OnRefreshListener2<android.widget.ScrollView>) info.getSupportFragmentManager()
				.findFragmentById(R.id.base_content_fragment);
	}

	private static Intent started() {
		// Activities started from the application or a receiver are recorded on the application
		// shadow; if none comes before idleUntil gives up, getNextStartedActivity returns null.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static <T extends View> T findFirst(View root, Class<T> cls) {
		List<T> found = new ArrayList<>();
		collect(root, cls, found);
		// Returns the first match in depth-first order, or null.
		return found.isEmpty() ? null : found.get(0);
	}

	private static <T extends View> void collect(View view, Class<T> cls, List<T> out) {
		// Pre-order: a matching group is added before its children, so outer matches come before
		// nested ones.
		if (cls.isInstance(view)) {
			out.add(cls.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), cls, out);
			}
		}
	}

	/** The wallet balance the stand-in holds for a phone. */
	private static double balance(String phone) {
		return standin.Wallet.balance(standin.State.get().byPhone(phone));
	}
}
