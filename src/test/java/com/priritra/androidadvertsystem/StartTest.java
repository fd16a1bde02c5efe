/*
 * Covers the splash screen's three paths. A first run shows a five-page guide whose start button
 * on the last page opens login. Two Back presses finish the splash, and nothing starts even after
 * a five-second wait. A saved login with isclick set opens MainActivity with five tabs.
 */
package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.HomeFragment;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {

	@Test
	public void firstRunShowsTheGuideAndItsStartButtonOpensLogin() throws Exception {
		LoadingActivity loading = start(LoadingActivity.class, null);
		ViewPager pager = (ViewPager) loading.findViewById(R.id.guide_pager);
		assertEquals(5, pager.getAdapter().getCount());
		// Page 4 is the last of the five, where the start button is checked.
		pager.setCurrentItem(4);
		View button = loading.findViewById(R.id.guide_btn_start);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertTrue(next(loading) instanceof LoginActivity);
	}

	@Test
	public void backTwiceOnTheSplashQuitsAndOpensNothingAfter() {
		SharedPreferencesUtils.putInt(BaseApplication.getContext(), "isclick", 1);
		ActivityController<LoadingActivity> screen = Robolectric.buildActivity(LoadingActivity.class).setup();
		LoadingActivity loading = screen.get();
		// Each press is a down and up pair; two presses must finish the splash.
		for (int i = 0; i < 2; i++) {
			loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		assertTrue(loading.isFinishing());
		screen.pause().stop().destroy();
		// Idling the main looper five seconds after destroy lets any delayed start run, so an
		// empty started queue shows none was posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void aSavedLoginOpensTheFiveMainTabs() throws Exception {
		login(PHONE, PASSWORD).finish();
		SharedPreferencesUtils.putInt(BaseApplication.getContext(), "isclick", 1);
		LoadingActivity loading = start(LoadingActivity.class, null);
		MainActivity main = next(loading);
		// The pager and RadioGroup are static fields of MainActivity; page 0 must be HomeFragment.
		assertEquals(5, MainActivity.mPager.getAdapter().getCount());
		assertEquals(5, MainActivity.mGroup.getChildCount());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":0")
				instanceof HomeFragment);
	}
}
