/*
 * Logs in and checks the Me tab and the screens its rows start: the profile lines, binding an
 * inviter code, changing the login password, the QqGroupActivity links and the follow-us page.
 * meTab moves the static pager to page 3 and returns the fragment's view; results are checked on
 * screen, in started intents and in the server's State through byPhone. Text goes straight into
 * EditTexts, for the password fields the one inside InputDescViewPassword202.
 */
package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.priritra.androidadvertsystem.sns.activity.content.InviationCodeActivity;
import com.priritra.androidadvertsystem.sns.activity.content.QqGroupActivity;
import com.priritra.androidadvertsystem.sns.activity.content.RestPasswordActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SecuritySettingsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SystemInfoActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInfoActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInstructionsActivity;
import com.priritra.androidadvertsystem.sns.activity.login.ResetPasswordActivity;
import com.priritra.androidadvertsystem.view.InputDescViewPassword202;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

/** The Me tab and the screens its rows open, but the profile (ProfileTest). */
public class MeTest extends AppTestCase {

	@Test
	public void meTabShowsTheProfileAndEachRowOpensItsScreen() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		View me = meTab(main);
		assertEquals("小明", text(me, R.id.me_admin_user));
		assertEquals("邀请码：YQ10001", text(me, R.id.share_code));
		assertEquals("三斗", text(me, R.id.me_head_level));
		assertEquals("版本号:V1.0", text(me, R.id.me_version_name));
		assertEquals("绑定邀请人", text(me, R.id.bind_admin_title));

		click(me, R.id.me_head_iv);
		Intent intent = started(main);
		assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
		// The classname extra tells the profile screen which screen opened it.
		assertEquals("MeFragment", intent.getStringExtra("classname"));
		click(me, R.id.me_bind_admin_rl);
		intent = started(main);
		assertEquals(InviationCodeActivity.class.getName(), intent.getComponent().getClassName());
		// The rule text reaches the bind screen as the yqgz extra.
		assertTrue(intent.getStringExtra("yqgz").startsWith("1. 填写好友的邀请码"));
		int[] rows = { R.id.me_qq_group_rl, R.id.me_system_info_rl, R.id.me_attention_rl, R.id.me_security_rl };
		Class<?>[] screens = { QqGroupActivity.class, SystemInfoActivity.class, UserInstructionsActivity.class,
				SecuritySettingsActivity.class };
		// rows and screens are parallel: row i must start screens[i].
		for (int i = 0; i < rows.length; i++) {
			click(me, rows[i]);
			assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
		}
	}

	@Test
	public void anInviterCodeIsCheckedThenBindsAndMeShowsTheInviter() throws Exception {
		// A second account, with no inviter yet, whose own code YQ10004 is among the refusals.
		MainActivity main = login("13800000004", PASSWORD);
		View me = meTab(main);
		click(me, R.id.me_bind_admin_rl);
		Intent open = started(main);
		InviationCodeActivity bind = start(InviationCodeActivity.class, open);
		View v = root(bind);
		assertTrue(text(v, R.id.inviation_rule_desc_tv).startsWith("1. 填写好友的邀请码"));
		// Each pair is an input and its refusal toast: empty, an unknown code, the account's own
		// code; none of them closes the screen.
		String[][] refused = { { "", "验证码不能为空" }, { "YQ99999", "邀请码不存在" }, { "YQ10004", "不能填写自己的邀请码" } };
		for (String[] r : refused) {
			type(v, R.id.inviation_input_et_202, r[0]);
			click(v, R.id.inviation_commit_bt);
			assertTrue(r[1], toastIs(r[1]));
		}
		assertFalse(bind.isFinishing());
		// The code padded with spaces still binds, so the input is trimmed before it is sent or
		// checked.
		type(v, R.id.inviation_input_et_202, " YQ10001 ");
		click(v, R.id.inviation_commit_bt);
		assertTrue(toastIs("绑定成功"));
		assertTrue(bind.isFinishing());
		assertEquals("小明", State.get().byPhone("13800000004").inviter.au_nickname);

		// Robolectric does not pass results back by itself, so the bind screen's result is handed
		// to main, and Me then shows the inviter.
		shadowOf(main).receiveResult(open, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertTrue(idleUntil(() -> "小明".equals(text(me, R.id.bind_admin_name))));
		assertEquals("邀请人", text(me, R.id.bind_admin_title));
		// Once an inviter is bound the row starts nothing.
		click(me, R.id.me_bind_admin_rl);
		settle();
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// A second inviter is refused by the server, also on a screen re-created as on a rotation.
		ActivityController<InviationCodeActivity> again = Robolectric.buildActivity(InviationCodeActivity.class, open)
				.setup().recreate();
		v = root(again.get());
		assertTrue(text(v, R.id.inviation_rule_desc_tv).startsWith("1. 填写好友的邀请码"));
		type(v, R.id.inviation_input_et_202, "YQ10002");
		click(v, R.id.inviation_commit_bt);
		assertTrue(toastIs("您已经绑定过邀请人"));
		assertEquals("小明", State.get().byPhone("13800000004").inviter.au_nickname);
	}

	@Test
	public void securitySettingsChangeTheLoginPasswordAfterItsChecks() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		click(meTab(main), R.id.me_security_rl);
		SecuritySettingsActivity security = next(main);
		View s = root(security);
		// The pay-password row starts ResetPasswordActivity with updatatype 3.
		click(s, R.id.me_pay_password_rl);
		Intent pay = started(security);
		assertEquals(ResetPasswordActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(3, pay.getIntExtra("updatatype", 0));
		click(s, R.id.me_user_password_rl);
		RestPasswordActivity rest = next(security);
		View v = root(rest);
		assertEquals("重置登录密码", text(v, R.id.base2_title_tv));
		// Each row is old, new, repeat and the toast expected; each fails one check and leaves the
		// screen open.
		String[][] tries = { { "", "654321", "654321", "旧密码不能为空" }, { PASSWORD, "654321", "654322", "两次密码不一致" },
				{ "111111", "654321", "654321", "旧密码错误" } };
		for (String[] t : tries) {
			password(v, R.id.rest_password_old, t[0]);
			password(v, R.id.rest_password_new, t[1]);
			password(v, R.id.rest_password_re, t[2]);
			click(v, R.id.rest_password_commit);
			assertTrue(t[3], toastIs(t[3]));
		}
		assertFalse(rest.isFinishing());
		// Only the old field is set again; new and repeat still hold 654321 from the last try, so
		// this submit passes.
		password(v, R.id.rest_password_old, PASSWORD);
		click(v, R.id.rest_password_commit);
		assertTrue(toastIs("密码修改成功"));
		assertTrue(rest.isFinishing());
		assertEquals("654321", State.get().byPhone(PHONE).pwd);
	}

	@Test
	public void aQqGroupRowHandsItsLinkToAndroidOrSaysQqIsMissing() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		click(meTab(main), R.id.me_qq_group_rl);
		QqGroupActivity groups = next(main);
		View v = root(groups);
		assertEquals("官方交流群", text(v, R.id.base_title_tv));
		click(v, R.id.qq_group_num1);
		Intent link = started(groups);
		// The first group hands Android an mqqopensdkapi link; no app handles it, but Robolectric
		// records it anyway until checkActivities is on.
		assertTrue(link.getData().toString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
		// With checkActivities(true), an intent no activity resolves throws
		// ActivityNotFoundException, after which the second row shows the not-installed toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(v, R.id.qq_group_num2);
		assertTrue(toastIs("您手机当前未安装手机QQ或安装版本不支持,请下载并安装最新版本后再尝试"));
	}

	@Test
	public void theFollowUsRowOpensTheServedUsPage() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		click(meTab(main), R.id.me_attention_rl);
		UserInstructionsActivity page = next(main);
		View v = root(page);
		assertEquals("关注我们", text(v, R.id.base2_title_tv));
		WebView web = (WebView) v.findViewById(R.id.user_instructions_wb);
		String url = shadowOf(web).getLastLoadedUrl();
		// The URL comes from the AttentionUsUrl extra, and the page served there must hold the
		// follow-us heading.
		assertEquals(page.getIntent().getStringExtra("AttentionUsUrl"), url);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>关注我们</h3>"));
		}
	}

	/**
	 * Same lookup as AdvertTest.tab at page 3, also asserting the fragment exists.
	 */
	static View meTab(MainActivity main) {
		MainActivity.mPager.setCurrentItem(3);
		settle();
		Fragment me = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":3");
		assertNotNull(me);
		return me.getView();
	}

	static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the EditText inside the custom field directly.
	 */
	private static void password(View root, int id, String text) {
		((InputDescViewPassword202) root.findViewById(id)).getEditText().setText(text);
	}
}
