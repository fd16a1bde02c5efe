/*
 * Base of the app's Robolectric tests: before each test the app is installed through Start and the
 * server is started and reset, and after each the shared loading dialog is closed. Its static
 * helpers drive the main looper and the screens; idleUntil runs until a condition holds or its
 * 8000 limit passes, settle passes a condition that never holds so it always runs its full 600,
 * and login chains start, type, click and next.
 */
package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.utils.DialogUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Start;

/**
 * The app installed as a device installs it, and the stand-in server, fresh from its seed, behind every test; helpers
 * to drive the screens. One graphics mode for all, so that all share one sandbox and so one server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
	protected static final String PHONE = "13800000001", PASSWORD = "123456";

	@Before
	public void freshServer() throws Exception {
		Start.install();
		StandInServer.start();
		StandInServer.reset();
	}

	/** The loading dialog is one static object of the app: a test that leaves it up must not hand it on. */
	@After
	public void closeLoadingDialog() {
		DialogUtils.dismissPromptDialog();
	}

	protected static boolean idleUntil(BooleanSupplier done) {
		return Start.idleUntil(done, 8000);
	}

	/** Lets the replies to what the screen asked for come in. */
	protected static void settle() {
		Start.idleUntil(() -> false, 600);
	}

	/** Lets the network replies in, then builds the activity the given one started. */
	protected static <T extends Activity> T next(Activity from) throws Exception {
		// Waits for a started intent before Start.next builds it, then settles so the new screen's
		// first requests answer before the test reads it.
		assertTrue("no activity started", idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
		T next = Start.next(from);
		assertNotNull(next);
		settle();
		return next;
	}

	protected static Intent started(Activity from) {
		// The wait's result is not checked, and getNextStartedActivity takes the intent off the
		// queue, unlike the peek in next, so each call sees a later one.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start, resume and visible.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static boolean toastIs(String text) {
		// Holds at once if the latest toast already has this text, so two checks of the same text
		// in a row do not show a second toast.
		return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	protected static void click(View root, int id) {
		// performClick is false when the view has no click listener, so this also checks that one
		// is set.
		assertTrue(root.findViewById(id).performClick());
	}

	/** A content provider of the device, for a test to fill in: it holds nothing. */
	public abstract static class Provider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Logs in through LoginActivity as the program does and returns the MainActivity it opens. */
	protected static MainActivity login(String phone, String password) throws Exception {
		// Starts with no intent and enters the credentials; next waits for the login reply and
		// builds the MainActivity it starts.
		LoginActivity login = start(LoginActivity.class, null);
		View root = login.getWindow().getDecorView();
		type(root, R.id.login_admin, phone);
		type(root, R.id.login_password, password);
		click(root, R.id.login_bt);
		return next(login);
	}
}
