/*
 * Tests the profile screen UserInfoActivity, reached from the Me tab of a logged-in MainActivity
 * or from the ranking list. Each edit is made in the screen and saved with base2_monery_desc. The
 * test then reads the account from standin.State and, where the app stores it, from Globally.data
 * and SharedPreferences. The pickers are opened with pick(), which records the intent the profile
 * started in picked. back() then delivers the picker's result through that intent, so a picker
 * must be opened with pick() before back() is called. The avatar tests register content providers
 * that answer the camera's and the gallery's requests.
 */
package com.priritra.androidadvertsystem;

import static com.priritra.androidadvertsystem.MeTest.meTab;
import static com.priritra.androidadvertsystem.MeTest.root;
import static com.priritra.androidadvertsystem.MeTest.text;
import static com.priritra.androidadvertsystem.AdvertTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.ProfessionActivity;
import com.priritra.androidadvertsystem.sns.activity.content.TopListActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UpdataPhotoActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInfoActivity;
import com.priritra.androidadvertsystem.sns.activity.login.CircleActivity;
import com.priritra.androidadvertsystem.sns.activity.login.UpdataAreaActivity;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.view.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.State;
import standin.User;

/** The profile (UserInfoActivity) and the pickers and avatar upload it opens. */
public class ProfileTest extends AppTestCase {
	/**
	 * Kept by ownProfile() so that later steps can deliver results to it and read its Me tab.
	 */
	private MainActivity main;
	/** What opened the profile, and the picker that the profile opened last. */
	private Intent opened, picked;

	@Test
	public void theOwnProfileSavesItsEditsAndMeReloads() throws Exception {
		UserInfoActivity profile = ownProfile();
		View v = root(profile);
		// These values come from the account that standin.State holds for PHONE when the test
		// starts.
		assertEquals("三斗", text(v, R.id.userinfo_head_level));
		assertEquals("邀请码：YQ10001", text(v, R.id.userinfo_admin_user));
		assertEquals("男", text(v, R.id.userinfo_sex));
		assertEquals("28", text(v, R.id.userinfo_age_et));
		assertEquals("深圳市", text(v, R.id.userinfo_region));
		assertEquals("软件工程师", text(v, R.id.userinfo_profession));
		assertEquals("南山科技园", text(v, R.id.userinfo_circle));
		// A single space is refused as an empty nickname, so the name is trimmed before the check.
		type(v, R.id.userinfo_name_et, " ");
		click(v, R.id.base2_monery_desc);
		assertTrue(toastIs("昵称不能为空"));
		type(v, R.id.userinfo_name_et, "明哥");
		type(v, R.id.userinfo_age_et, "30");
		click(v, R.id.userinfo_sex_rl);
		// Item 1 of the sex dialog is 女, which the save stores as 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("女", text(v, R.id.userinfo_sex));
		click(v, R.id.base2_monery_desc);
		assertTrue(toastIs("修改成功"));
		User u = State.get().byPhone(PHONE);
		assertEquals("明哥", u.au_nickname);
		assertEquals(30, u.au_age);
		assertEquals(2, u.au_sex);

		profile.finish();
		// The profile was started from main, so main receives the cancelled result. The Me tab is
		// then expected to show the saved nickname.
		shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
		View me = meTab(main);
		assertTrue(idleUntil(() -> "明哥".equals(text(me, R.id.me_admin_user))));
		assertEquals("明哥", Globally.data.getAu_nickname());
		// A comment posted after the edit must carry the new nickname. The list grows to 3 rows,
		// and the new comment is row 0.
		AdDetailsActivity details = AdDetailsTest.open(main, "冬季羽绒服五折");
		AdDetailsTest.loaded((WebView) details.findViewById(R.id.addetails_wb));
		type(root(details), R.id.addetails_comment_tv, "好");
		click(root(details), R.id.comment_send_bt);
		AdapterView<?> comments = (AdapterView<?>) details.findViewById(R.id.addetails_lv);
		assertTrue(idleUntil(() -> comments.getCount() == 3));
		assertEquals("明哥", text(row(comments, 0), R.id.comment_nick_name));
	}

	@Test
	public void anotherUsersProfileFromTheRankingIsReadOnly() throws Exception {
		login(PHONE, PASSWORD);
		TopListActivity ranking = start(TopListActivity.class, null);
		// PullToRefreshListView wraps the ListView that holds the rows; getRefreshableView returns
		// that inner list.
		ListView list = ((PullToRefreshListView) root(ranking).findViewById(R.id.base5_fragment_refresh)).getRefreshableView();
		assertTrue(idleUntil(() -> list.getAdapter().getCount() > 2));
		// The click waits until more than two items exist, so that position 2 is a loaded row.
		list.performItemClick(null, 2, 0);
		UserInfoActivity profile = next(ranking);
		View v = root(profile);
		assertFalse(text(v, R.id.userinfo_name_et).isEmpty());
		assertFalse(v.findViewById(R.id.userinfo_name_et).isEnabled());
		assertEquals(View.GONE, v.findViewById(R.id.userinfo_head_edit_rl).getVisibility());
		assertFalse(text(v, R.id.userinfo_circle).isEmpty());
		// performClick returns false when no click listener is set, so the sex row of another
		// user's profile has no listener.
		assertFalse(v.findViewById(R.id.userinfo_sex_rl).performClick());
	}

	@Test
	public void aNewAvatarIsUploadedAndTheProfileShowsItsUrl() throws Exception {
		// This must be registered before the camera intent is built, because the intent's output
		// file is resolved through a call to this provider.
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		UserInfoActivity profile = ownProfile();
		click(root(profile), R.id.userinfo_head_edit_rl);
		Intent open = started(profile);
		// The picker receives the current avatar URL of the account, taken from the profile.
		assertEquals("http://static.example/images/head1.png", open.getStringExtra("photo_url"));
		UpdataPhotoActivity photo = start(UpdataPhotoActivity.class, open);
		click(root(photo), R.id.updataphoto_taking_pictures_rl);
		Intent camera = started(photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes a 1280 by 960 JPEG to the file named in EXTRA_OUTPUT, as a camera would, and only
		// then returns RESULT_OK.
		Bitmap picture = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(toastIs("上传成功"));
		// The photo screen finishes with result code 4 after a successful upload. The same code is
		// handed back to the profile below.
		assertEquals(4, shadowOf(photo).getResultCode());
		// The temporary capture file is deleted after the upload.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "temHeadPhoto.jpg").exists());
		String head = State.get().byPhone(PHONE).ui_head;
		assertTrue(head.startsWith("http://static.example/avatar/"));
		// The account's new head URL serves the uploaded bytes, which begin with the JPEG start
		// marker FF D8.
		try (InputStream in = new URL(head).openStream()) {
			byte[] jpeg = in.readAllBytes();
			assertEquals((byte) 0xff, jpeg[0]);
			assertEquals((byte) 0xd8, jpeg[1]);
		}
		// A name typed before the result arrives is still shown afterwards, so result 4 does not
		// reload the form over unsaved edits.
		type(root(profile), R.id.userinfo_name_et, "明哥");
		shadowOf(profile).receiveResult(open, 4, null);
		settle();
		assertEquals("明哥", text(root(profile), R.id.userinfo_name_et));
		click(root(profile), R.id.userinfo_head_edit_rl);
		// The next opening of the picker passes the new URL, so the profile now holds the uploaded
		// head.
		assertEquals(head, started(profile).getStringExtra("photo_url"));
	}

	@Test
	public void aGalleryPickThatNamesNoFileSaysTheUploadFailed() throws Exception {
		// The content URI of the pick below resolves through this provider, whose query gives no
		// rows. The picked item therefore names no file.
		Robolectric.buildContentProvider(EmptyGallery.class).create("gallery.test");
		UserInfoActivity profile = ownProfile();
		click(root(profile), R.id.userinfo_head_edit_rl);
		UpdataPhotoActivity photo = start(UpdataPhotoActivity.class, started(profile));
		click(root(photo), R.id.updataphoto_photo_album_rl);
		shadowOf(photo).receiveResult(started(photo), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/1")));
		assertTrue(toastIs("上传失败"));
		// The failed upload leaves the account's head unchanged.
		assertEquals("http://static.example/images/head1.png", State.get().byPhone(PHONE).ui_head);
	}

	@Test
	public void theAreaPickerSetsTheProfilesArea() throws Exception {
		UserInfoActivity profile = ownProfile();
		UpdataAreaActivity picker = pick(profile, R.id.userinfo_region_rl, UpdataAreaActivity.class);
		// Province index 3 with city index 1 gives the text 益阳市 and the area code 430900 that the
		// save stores.
		View v = root(picker);
		((WheelView) v.findViewById(R.id.id_province)).setCurrentItem(3);
		((WheelView) v.findViewById(R.id.id_city)).setCurrentItem(1);
		click(v, R.id.btn_confirm);
		back(profile, picker);
		assertEquals("益阳市", text(root(profile), R.id.userinfo_region));
		save(profile);
		assertEquals("430900", State.get().byPhone(PHONE).au_area);
		assertEquals("430900", Globally.data.getAu_area());
		// The saved area is written to the server account, to Globally.data and to the au_area
		// pref.
		assertEquals("430900", SharedPreferencesUtils.getString(profile, "au_area", null));
	}

	@Test
	public void theProfessionPickerSetsTheProfilesProfession() throws Exception {
		UserInfoActivity profile = ownProfile();
		ProfessionActivity picker = pick(profile, R.id.userinfo_profession_rl, ProfessionActivity.class);
		View v = root(picker);
		assertEquals("选择职业", text(v, R.id.base2_title_tv));
		((ListView) v.findViewById(R.id.industry_root)).performItemClick(null, 1, 0);
		((ListView) v.findViewById(R.id.industry_details)).performItemClick(null, 1, 0);
		back(profile, picker);
		assertEquals("电子", text(root(profile), R.id.userinfo_profession));
		save(profile);
		assertEquals("电子", State.get().byPhone(PHONE).duty_name);
	}

	@Test
	public void theCirclePickerSetsTheProfilesCircle() throws Exception {
		UserInfoActivity profile = ownProfile();
		CircleActivity picker = pick(profile, R.id.userinfo_circle_rl, CircleActivity.class);
		((ListView) root(picker).findViewById(R.id.public_top_lv)).performItemClick(null, 2, 0);
		back(profile, picker);
		assertEquals("天河商圈", text(root(profile), R.id.userinfo_circle));
		save(profile);
		assertEquals("天河商圈", State.get().byPhone(PHONE).circle_name);
	}

	/**
	 * The device's media store, asked by Android to index the file that the camera is to write to an app that targets
	 * an SDK before 30. It answers with the file's own link, so the camera writes to the file that the app reads.
	 */
	public static class MediaScanner extends Provider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	/** A gallery whose picture has no row: it answers every query with no rows. */
	public static class EmptyGallery extends Provider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor has the requested columns and no rows.
			return new MatrixCursor(projection);
		}
	}

	/** Logs in and opens the profile from the Me tab's avatar. */
	private UserInfoActivity ownProfile() throws Exception {
		// The result of login is stored in the field, because later steps deliver results to this
		// activity.
		main = login(PHONE, PASSWORD);
		click(meTab(main), R.id.me_head_iv);
		// The profile is opened with the exact intent that main started, so that a result can be
		// matched back to it.
		opened = started(main);
		UserInfoActivity profile = start(UserInfoActivity.class, opened);
		// Waits for the profile's request to fill the name with the account's nickname 小明.
		assertTrue(idleUntil(() -> "小明".equals(text(root(profile), R.id.userinfo_name_et))));
		return profile;
	}

	private <T extends Activity> T pick(Activity from, int row, Class<T> cls) {
		click(root(from), row);
		// Overwrites picked, so back() always answers the most recent pick().
		picked = started(from);
		assertEquals(cls.getName(), picked.getComponent().getClassName());
		// started() only records the intent, so the picker is built from that intent here and run
		// through create, start and resume.
		T picker = Robolectric.buildActivity(cls, picked).setup().get();
		settle();
		return picker;
	}

	/** Hands the finished picker's result to the screen that opened it. */
	private void back(Activity to, Activity picker) {
		assertTrue(picker.isFinishing());
		// Passes the code and data that the picker set with setResult, unchanged, as the system
		// would.
		shadowOf(to).receiveResult(picked, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	private static void save(Activity profile) {
		// base2_monery_desc is the profile's save button; every save is expected to end with the
		// success toast.
		click(root(profile), R.id.base2_monery_desc);
		assertTrue(toastIs("修改成功"));
	}
}
