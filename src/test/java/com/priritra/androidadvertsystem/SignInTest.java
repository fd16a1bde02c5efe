/*
 * Covers sign-in and the session it leaves behind: the location saved at start, login checks,
 * registration with a picture code and an SMS code, the three-step password reset, token renewal
 * and log-out. The session is held in two places: Globally.token and Globally.data in memory, and
 * the prefs id, ui_id, ui_tel and islogin. Several tests clear or age the in-memory copy to force
 * a renewal or a login again with the saved credentials. Picture and SMS codes are read from
 * StandInServer under the same codeRandom, phone and sendtype that the screens send.
 */
package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.SecuritySettingsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SystemInfoActivity;
import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.activity.login.RegistActivity;
import com.priritra.androidadvertsystem.sns.activity.login.ResetPasswordActivity;
import com.priritra.androidadvertsystem.sns.activity.login.ResetPasswordActivity2;
import com.priritra.androidadvertsystem.sns.activity.login.ResetPasswordActivity3;
import com.priritra.androidadvertsystem.sns.fragment.content.MeFragment;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.view.InputDescView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.User;

public class SignInTest extends AppTestCase {
	/**
	 * This phone has no account when a test starts; the refusal test asserts that it still has
	 * none at the end.
	 */
	private static final String NEW_PHONE = "13700000009";

	/** The device's geocoder, which names the city of a fix. */
	@Implements(Geocoder.class)
	public static class ShenzhenGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setLocality("深圳市");
			return Collections.singletonList(a);
		}
	}

	@Test
	@Config(shadows = ShenzhenGeocoder.class)
	public void startSavesTheLocationFixAndTheShieldedChannels() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// LoadingActivity reads this last known GPS fix on start and saves the city and both
		// coordinates as strings.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Cleared first, so the wait below sees only the value loaded during this start.
		Globally.shieldingChannels = null;
		LoadingActivity loading = start(LoadingActivity.class, null);
		assertEquals("深圳市", pref("cityname"));
		assertEquals("22.54", pref("latitude"));
		// The key is spelled lontitude, as the app writes it.
		assertEquals("114.06", pref("lontitude"));
		assertTrue(idleUntil(() -> "0".equals(Globally.shieldingChannels)));
		loading.finish();
	}

	@Test
	public void loginChecksItsFieldsAndRefusesAWrongPassword() {
		LoginActivity login = start(LoginActivity.class, null);
		View root = login.getWindow().getDecorView();
		// Each case is {account, password, expected toast}. The ten-digit 2380000000 is refused as
		// a phone number, and only the last case reaches the password check on the server.
		String[][] cases = { { "", "x", "用户名不能为空" }, { "2380000000", "x", "请输入正确的手机号码" },
				{ PHONE, "", "密码不能为空" }, { PHONE, "654321", "密码错误" } };
		for (String[] c : cases) {
			type(root, R.id.login_admin, c[0]);
			type(root, R.id.login_password, c[1]);
			click(root, R.id.login_bt);
			assertTrue(c[2], toastIs(c[2]));
			// For the first three cases no password may be saved; the wrong-password case is left
			// out of this check.
			if (c != cases[3]) {
				assertNull(c[2], pref("login_input_password"));
			}
		}
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(0, SharedPreferencesUtils.getInt(login, "islogin", 0));
	}

	@Test
	public void loginSavesTheSessionAndOpensMain() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		assertEquals("登录成功", toast());
		// islogin set to 1 marks the saved session.
		assertEquals(1, SharedPreferencesUtils.getInt(main, "islogin", 0));
		assertEquals(PHONE, pref("ui_tel"));
		assertEquals("小明", Globally.data.getAu_nickname());
		// The token id is also saved under the pref id, so it can be restored after Globally is
		// cleared.
		assertEquals(Globally.token.getId(), pref("id"));
		// The expiration time is compared with the current time in milliseconds, so it must lie in
		// the future.
		assertTrue(Globally.token.getExpirationTime() > System.currentTimeMillis());
	}

	@Test
	public void registerWithPictureAndSmsCodesLogsTheNewUserIn() throws Exception {
		RegistActivity regist = openRegist();
		View root = regist.getWindow().getDecorView();
		type(root, R.id.telephone_number, NEW_PHONE);
		type(root, R.id.check_imager_code_et, pictureCode(regist));
		click(root, R.id.get_check_code_bt);
		assertTrue(toastIs("短信已发送，请注意接收"));
		// sendtype 1 is the registration kind of SMS code, as in the older SMS step.
		type(root, R.id.check_code_tv, StandInServer.smsCode(NEW_PHONE, "1"));
		type(root, R.id.passwold_et, "abc123");
		click(root, R.id.regist_next_bt);
		MainActivity main = next(regist);
		assertEquals(NEW_PHONE, pref("ui_tel"));
		assertEquals(1, SharedPreferencesUtils.getInt(main, "islogin", 0));
		// A new account starts with the nickname guest.
		assertEquals("guest", Globally.data.getAu_nickname());
		assertEquals("abc123", user(NEW_PHONE).pwd);
	}

	@Test
	public void registerRefusesAWrongPictureCodeARegisteredPhoneAndAWrongSmsCode() throws Exception {
		RegistActivity regist = openRegist();
		View root = regist.getWindow().getDecorView();
		String picture = pictureCode(regist);
		type(root, R.id.telephone_number, PHONE);
		click(root, R.id.get_check_code_bt);
		assertTrue(toastIs("图片验证码不能为空"));
		// Any four characters different from the real code will do; choosing between two fixed
		// values guarantees a mismatch.
		type(root, R.id.check_imager_code_et, picture.equals("0000") ? "0001" : "0000");
		click(root, R.id.get_check_code_bt);
		assertTrue(toastIs("图片验证码错误"));
		type(root, R.id.check_imager_code_et, picture);
		click(root, R.id.get_check_code_bt);
		// PHONE already has an account, so the SMS request is refused.
		assertTrue(toastIs("该手机号已注册"));
		type(root, R.id.telephone_number, NEW_PHONE);
		click(root, R.id.get_check_code_bt);
		assertTrue(toastIs("短信已发送，请注意接收"));
		// The SMS field is still empty.
		click(root, R.id.regist_next_bt);
		assertTrue(toastIs("验证码不能为空"));
		String code = StandInServer.smsCode(NEW_PHONE, "1");
		// The same trick with six digits gives an SMS code that is surely wrong.
		type(root, R.id.check_code_tv, code.equals("000000") ? "000001" : "000000");
		type(root, R.id.passwold_et, "abc123");
		click(root, R.id.regist_next_bt);
		assertTrue(toastIs("验证码错误"));
		// Every refusal left the server with no account for the new phone.
		assertNull(user(NEW_PHONE));
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordResetsTheLoginPasswordInThreeSteps() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login.getWindow().getDecorView(), R.id.login_forget_password);
		ResetPasswordActivity step1 = next(login);
		// From the login screen the reset runs with updatatype 2, which sends SMS codes of
		// sendtype 2; the pay-password reset uses sendtype 3.
		assertEquals(2, step1.getIntent().getIntExtra("updatatype", 0));
		LoginActivity again = resetSteps(step1, "重置登录密码", "2", "654321");
		assertEquals("654321", user(PHONE).pwd);
		// Only the login password changed; the pay password keeps its starting value.
		assertEquals("123456", user(PHONE).paypwd);
		View root = again.getWindow().getDecorView();
		type(root, R.id.login_admin, PHONE);
		type(root, R.id.login_password, "654321");
		click(root, R.id.login_bt);
		assertTrue(next(again) instanceof MainActivity);
	}

	@Test
	public void securitySettingsResetsThePayPasswordInThreeSteps() throws Exception {
		// The main screen is finished, so only the settings screen and the steps it opens remain.
		login(PHONE, PASSWORD).finish();
		SecuritySettingsActivity settings = start(SecuritySettingsActivity.class, null);
		click(settings.getWindow().getDecorView(), R.id.me_pay_password_rl);
		ResetPasswordActivity step1 = next(settings);
		// The first step is filled in with the phone of the logged-in account.
		assertEquals(PHONE, ((InputDescView) step1.findViewById(R.id.resetpassword_user_admin)).getEditTextView()
				.getText().toString());
		resetSteps(step1, "重置交易密码", "3", "888888");
		assertEquals("888888", user(PHONE).paypwd);
		// Only the pay password changed; the login password keeps its starting value.
		assertEquals(PASSWORD, user(PHONE).pwd);
	}

	@Test
	public void anExpiredTokenIsRenewedOrTheSavedLoginIsUsedAgain() throws Exception {
		login(PHONE, PASSWORD).finish();
		String first = Globally.token.getId();
		// An expiration time of 1 ms after the epoch is already past, so the next checked request
		// must renew the token first.
		Globally.token.setExpirationTime(1);
		// The news screen shows its 3 rows only after the renewal succeeded. The renewed id
		// differs from the old one and replaces the id pref.
		assertEquals(3, newsShown());
		String renewed = Globally.token.getId();
		assertNotEquals(first, renewed);
		assertEquals(renewed, pref("id"));
		assertTrue(Globally.token.getExpirationTime() > System.currentTimeMillis());

		// A stale id makes the renewal fail. The app then logs in again with the saved credentials
		// and gets an id different from both earlier ones.
		Globally.token.setId("stale");
		Globally.token.setExpirationTime(1);
		assertEquals(3, newsShown());
		assertNotEquals("stale", Globally.token.getId());
		assertNotEquals(renewed, Globally.token.getId());
		assertEquals(Globally.token.getId(), pref("id"));
	}

	@Test
	public void withNoTokenHeldTheSavedLoginFetchesOneOrSaysWhyItCannot() throws Exception {
		login(PHONE, PASSWORD).finish();
		Globally.token = null; // the app's process was restarted under an open screen
		Globally.data = null;
		// With nothing in memory, the token is fetched again with the saved login, and the user
		// data is loaded again with the saved ui_id.
		assertEquals(3, newsShown());
		assertEquals(pref("id"), Globally.token.getId());
		assertEquals(pref("ui_id"), Globally.data.getUi_id());

		user(PHONE).pwd = "654321"; // changed on another phone
		Globally.token.setId("stale");
		// Forcing the renewal to fail sends the request down the saved-login path again, where the
		// changed password is refused with the password-error toast.
		Globally.token.setExpirationTime(1);
		start(SystemInfoActivity.class, null).finish();
		assertTrue(toastIs("密码错误"));
	}

	@Test
	public void logOutFromTheMeTabClearsTheSessionAndTheNextStartShowsLogin() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		// mGroup is static, so checking the Me tab switches the pager without a reference through
		// main.
		MainActivity.mGroup.check(R.id.tab_me);
		settle();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, and the
		// Me tab is position 3.
		Fragment me = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":3");
		assertTrue(me instanceof MeFragment);
		click(me.getView(), R.id.me_exit_login_rl);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// performClick returns true only when a click listener ran.
		assertTrue(dialog.findViewById(R.id.login_dialog_commit_bt).performClick());
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The default is 1, so reading 0 proves that islogin was written as 0 and not merely left
		// unset.
		assertEquals(0, SharedPreferencesUtils.getInt(main, "islogin", 1));
		assertNull(pref("ui_id"));
		assertNull(pref("id"));

		// Set again before the start, as in the registration test, so that the start ends on
		// LoginActivity.
		SharedPreferencesUtils.putInt(main, "isclick", 1);
		LoadingActivity loading = start(LoadingActivity.class, null);
		assertTrue(next(loading) instanceof LoginActivity);
	}

	private static String pref(String key) {
		// Reads from the app's own context, so this works in tests that hold no activity.
		return SharedPreferencesUtils.getString(BaseApplication.getContext(), key, null);
	}

	private static RegistActivity openRegist() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login.getWindow().getDecorView(), R.id.login_regist);
		// The login screen finishes when it opens registration, so next() takes the started screen
		// from it.
		assertTrue(login.isFinishing());
		return next(login);
	}

	/** The picture code the screen's image shows (the stand-in keeps it by the screen's codeRandom). */
	private static String pictureCode(Activity screen) throws Exception {
		Fragment f = ((FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentById(R.id.base_content_fragment);
		// The screen's fragment keeps its random key in the private field mRandomNum, which is
		// read by reflection. String.valueOf gives the same text whether the field holds a number
		// or a string.
		Field random = f.getClass().getDeclaredField("mRandomNum");
		random.setAccessible(true);
		String codeRandom = String.valueOf(random.get(f));
		// The picture request runs in the background, so the code exists on the server only after
		// it has been answered.
		assertTrue(idleUntil(() -> StandInServer.pictureCode(codeRandom) != null));
		return StandInServer.pictureCode(codeRandom);
	}

	/** Goes through the three ResetPassword steps; returns the screen that step 3 opens. */
	private static <T extends Activity> T resetSteps(ResetPasswordActivity step1, String title, String sendtype,
			String pwd) throws Exception {
		View root = step1.getWindow().getDecorView();
		assertEquals(title, ((TextView) root.findViewById(R.id.base_title_tv)).getText().toString());
		((InputDescView) root.findViewById(R.id.resetpassword_user_admin)).getEditTextView().setText(PHONE);
		type(root, R.id.resetpassword_check_imager_code_et, pictureCode(step1));
		click(root, R.id.resetpassword_next_step);
		ResetPasswordActivity2 step2 = next(step1);
		assertEquals("验证码已发送", toast());
		root = step2.getWindow().getDecorView();
		((InputDescView) root.findViewById(R.id.resetpassword_check_code)).getEditTextView()
				.setText(StandInServer.smsCode(PHONE, sendtype));
		click(root, R.id.resetpassword_next_step2);
		ResetPasswordActivity3 step3 = next(step2);
		root = step3.getWindow().getDecorView();
		click(root, R.id.resetpassword_commit);
		// An empty new password is refused before any request is made.
		assertTrue(toastIs("新密码不能为空"));
		type(root, R.id.resetpassword_input_et, pwd);
		// Pressing the title's left button must not save the typed password. The check below
		// proves that neither password holds it yet, and step 3 is then used again to commit.
		click(root, R.id.base_left_ib);
		settle();
		assertFalse(pwd.equals(user(PHONE).pwd) || pwd.equals(user(PHONE).paypwd));
		click(root, R.id.resetpassword_commit);
		// Whatever step 3 starts is returned as the caller's T: LoginActivity for the login reset,
		// and unused for the pay reset.
		T after = next(step3);
		assertEquals("密码修改成功", toast());
		return after;
	}

	/** Opens the system news screen, whose list request goes through the token check; returns the rows shown. */
	private static int newsShown() {
		SystemInfoActivity news = start(SystemInfoActivity.class, null);
		ListView list = (ListView) news.findViewById(R.id.system_info_lv);
		// The list fills only after the token check passes, so the count is read after the wait; a
		// failed check leaves it empty.
		idleUntil(() -> list.getAdapter().getCount() > 0);
		news.finish();
		return list.getAdapter().getCount();
	}

	/** The stand-in's account of a phone, or null. */
	private static User user(String phone) {
		// byPhone returns the live account object, so a test can change pwd through it, as the
		// no-token test does.
		return standin.State.get().byPhone(phone);
	}
}
