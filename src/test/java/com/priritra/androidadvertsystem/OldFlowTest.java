/*
 * Drives the older registration screens through their real button handlers under Robolectric, and
 * checks both the toasts and the accounts held by standin.State. The registration path is:
 * LoadingActivity to LoginActivity, then the SMS verification done through plain HTTP by smsStep,
 * then RegistDetailsActivtiy. Each details row goes to InputAcitivity or UpdataAreaActivity and
 * back. The entered values pass between these screens through SharedPreferences keys, which the
 * tests also set directly to reach a later check. The remaining tests cover HomeActivity,
 * StartAppReceiver and the two ShareSDK callback activities.
 */
package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.priritra.androidadvertsystem.apshare.ShareEntryActivity;
import com.priritra.androidadvertsystem.crash.StartAppReceiver;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.HomeActivity;
import com.priritra.androidadvertsystem.sns.activity.login.InputAcitivity;
import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.activity.login.RegistDetailsActivtiy;
import com.priritra.androidadvertsystem.sns.activity.login.UpdataAreaActivity;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.InputDescView;
import com.priritra.androidadvertsystem.view.RegistDetailsItem;
import com.priritra.androidadvertsystem.view.wheel.WheelView;
import com.priritra.androidadvertsystem.yxapi.YXEntryActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The older registration screens, the empty HomeActivity, the receiver and the ShareSDK callbacks. */
public class OldFlowTest extends AppTestCase {
	/**
	 * This phone has no account when a test starts; the registration tests create one for it.
	 */
	private static final String NEW_PHONE = "13700000009";

	@Test
	public void registrationDetailsFilledRowByRowCreateTheUser() throws Exception {
		// Nobody is signed in while registering: a normal start leaves an empty login.
		SharedPreferencesUtils.putInt(context(), "isclick", 1);
		assertTrue(next(start(LoadingActivity.class, null)) instanceof LoginActivity);
		// The server must have verified the phone before the final submit. Without this step the
		// finish button stops at the phone-verification message, as the last case of the next test
		// shows.
		smsStep(NEW_PHONE);
		// The details screen reads the phone from this pref, not from an extra.
		SharedPreferencesUtils.put(context(), "phone", NEW_PHONE);
		RegistDetailsActivtiy details = start(RegistDetailsActivtiy.class, null);
		// The row order matches the type extra that InputAcitivity receives: 0 to 3, as asserted
		// on each round.
		int[] rows = { R.id.registdeatils_user_name, R.id.registdeatils_sex, R.id.registdeatils_age,
				R.id.registdeatils_profession };
		String[] values = { "小新", "女", "25", "设计" };
		for (int i = 0; i < rows.length; i++) {
			click(root(details), rows[i]);
			// The details screen finishes itself when it opens an input screen, and the commit
			// opens a fresh details screen. That is why details is reassigned on every round.
			assertTrue(details.isFinishing());
			InputAcitivity input = next(details);
			assertEquals(i, input.getIntent().getIntExtra("type", -1));
			type(root(input), R.id.input_content_et, values[i]);
			click(root(input), R.id.input_commit_bt);
			details = next(input);
			// The fresh screen shows the value just committed, so the saved value must be read
			// back when the screen is created.
			assertEquals(values[i], row(details, rows[i]));
		}
		click(root(details), R.id.registdeatils_region);
		UpdataAreaActivity area = next(details);
		// Unlike the text rows, the region row opens the area picker with type 4.
		assertEquals(4, area.getIntent().getIntExtra("type", 0));
		// The wheels are filled after the screen starts, so the city index is set only once the
		// adapter exists.
		idleUntil(() -> ((WheelView) area.findViewById(R.id.id_city)).getViewAdapter() != null);
		((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(1);
		click(root(area), R.id.btn_confirm);
		details = next(area);
		assertEquals("广州市", row(details, R.id.registdeatils_region));
		// Both password fields are InputDescView widgets, so their inner EditText is filled
		// directly.
		password(details, R.id.registdeatils_user_password, "abc123");
		password(details, R.id.registdeatils_user_repassword, "abc123");
		click(root(details), R.id.registdeatils_finish_bt);
		assertTrue(toastIs("注册成功"));
		assertTrue(next(details) instanceof LoginActivity);
		// The sex row's text 女 is stored on the account as 2; the age text "25" is stored as the
		// int 25.
		assertEquals(2, standin.State.get().byPhone(NEW_PHONE).au_sex);
		assertEquals(25, standin.State.get().byPhone(NEW_PHONE).au_age);
		login(NEW_PHONE, "abc123");
		assertEquals("小新", Globally.data.getAu_nickname());
		assertEquals("440100", Globally.data.getAu_area());
	}

	@Test
	public void registrationDetailsCheckEveryRowThePasswordsAndThePhone() throws Exception {
		// The keys are the pref names of the rows, in the order the finish button checks them, and
		// each message belongs to the row with the same index.
		String[] keys = { "name", "sex", "age", "profession", "region" };
		String[] messages = { "昵称不能为空", "性别不能为空", "年龄不能为空", "职业不能为空", "地区不能为空" };
		for (int i = 0; i < keys.length; i++) {
			// Each round starts a new screen in which rows 0 to i-1 were filled by earlier rounds.
			// The finish check therefore stops at row i, and row i is then filled for the next
			// round.
			RegistDetailsActivtiy details = start(RegistDetailsActivtiy.class, null);
			click(root(details), R.id.registdeatils_finish_bt);
			assertEquals(messages[i], toast());
			SharedPreferencesUtils.put(context(), keys[i], "x");
		}
		// The phone is set, but no SMS step is run, so the last password case reaches the
		// phone-verification check.
		SharedPreferencesUtils.put(context(), "phone", NEW_PHONE);
		RegistDetailsActivtiy details = start(RegistDetailsActivtiy.class, null);
		// Each case is {password, repeat, expected toast}, and each case passes one more check
		// than the one before it.
		String[][] cases = { { "", "", "密码不能为空" }, { "abc123", "", "请确认密码" }, { "abc123", "abc124", "两次密码不一致" },
				{ "abc123", "abc123", "请先验证手机号码" } };
		for (String[] c : cases) {
			password(details, R.id.registdeatils_user_password, c[0]);
			password(details, R.id.registdeatils_user_repassword, c[1]);
			click(root(details), R.id.registdeatils_finish_bt);
			assertTrue(c[2], toastIs(c[2]));
		}
		// None of the refused attempts opened another screen.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void textInputRefusesEmptyAndSavesUnderTheRowsPref() throws Exception {
		// Type 4 is the region row, so the typed text is saved under the pref "region".
		InputAcitivity input = start(InputAcitivity.class, new Intent(context(), InputAcitivity.class).putExtra("type", 4));
		click(root(input), R.id.input_commit_bt);
		assertEquals("输入不能为空", toast());
		assertNull(shadowOf(input).getNextStartedActivity());
		// The surrounding spaces are trimmed before the value is saved; this is also why an input
		// of only spaces counts as empty.
		type(root(input), R.id.input_content_et, " 深圳 ");
		click(root(input), R.id.input_commit_bt);
		assertEquals("深圳", SharedPreferencesUtils.getString(context(), "region", null));
		assertTrue(next(input) instanceof RegistDetailsActivtiy);
	}

	@Test
	public void homeActivityOpensEmpty() {
		HomeActivity home = start(HomeActivity.class, null);
		assertFalse(home.isFinishing());
		// The activity sets no content of its own, so its content frame holds no children.
		assertEquals(0, ((ViewGroup) home.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void aBroadcastToStartAppReceiverOpensTheLauncherActivity() throws Exception {
		Context context = context();
		ComponentName receiver = new ComponentName(context, StartAppReceiver.class);
		// This throws NameNotFoundException when the receiver is not declared in the manifest, so
		// the call also checks the manifest entry.
		context.getPackageManager().getReceiverInfo(receiver, 0);
		context.sendBroadcast(new Intent().setComponent(receiver));
		// The receiver starts its activity from a context that is not an activity, so the start is
		// read from the application's shadow.
		Intent started = started(shadowOf(RuntimeEnvironment.getApplication()));
		assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void shareSdkCallbackActivitiesOpenAndClose() throws Exception {
		PackageManager pm = context().getPackageManager();
		for (Class<? extends Activity> cls : Arrays.asList(YXEntryActivity.class, ShareEntryActivity.class)) {
			// As with the receiver, this fails if the activity is not declared in the manifest.
			pm.getActivityInfo(new ComponentName(context(), cls), 0);
			// setup() runs create, start and resume, and the activity has already called finish()
			// by the end of them.
			assertTrue(Robolectric.buildActivity(cls).setup().get().isFinishing());
		}
	}

	private static Intent started(org.robolectric.shadows.ShadowApplication app) {
		// peek waits without taking the intent; the get below then removes it, so a later call
		// sees the next start.
		idleUntil(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Searching from the decor view finds the ids in the whole window, including views outside the
	 * content frame.
	 */
	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static String row(Activity details, int id) {
		return ((RegistDetailsItem) details.findViewById(id)).getDesc2View().getText().toString();
	}

	private static void password(Activity details, int id, String text) {
		((InputDescView) details.findViewById(id)).getEditTextView().setText(text);
	}

	/** The SMS step of the older RegistFragment (nothing hosts it): a code for sendtype 1, sent and checked. */
	private static void smsStep(String phone) throws Exception {
		HttpParams picture = new HttpParams();
		// The image request is made first so that StandInServer holds a picture code for this
		// codeRandom. The SMS request then sends the same codeRandom together with that code.
		picture.put("codeRandom", "4711");
		get(AMRequester.getCheackImageUrl(picture));
		HttpParams sms = new HttpParams();
		sms.put("phone", phone);
		sms.put("sendtype", "1");
		sms.put("codeRandom", "4711");
		sms.put("codeResult", StandInServer.pictureCode("4711"));
		// Success is read as the substring "status":200 in the JSON reply, without parsing it.
		assertTrue(get(AMRequester.getBaseUrl(AMRequester.GET_SMS, sms)).contains("\"status\":200"));
		HttpParams check = new HttpParams();
		check.put("phone", phone);
		check.put("sendtype", "1");
		// The parameter name is spelled vilidate, as the check endpoint reads it.
		check.put("vilidate", StandInServer.smsCode(phone, "1"));
		assertTrue(get(AMRequester.getBaseUrl(AMRequester.CHECHK_CODE, check)).contains("\"status\":200"));
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The delimiter \A matches only at the start of input, so the whole body comes back as
			// one token; an empty body gives "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}
}
