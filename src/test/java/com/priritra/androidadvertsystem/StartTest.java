package com.priritra.androidadvertsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.HomeFragment;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;

import org.junit.Test;

public class StartTest extends AppTestCase {

	@Test
	public void firstRunShowsTheGuideAndItsStartButtonOpensLogin() throws Exception {
		LoadingActivity loading = start(LoadingActivity.class, null);
		ViewPager pager = (ViewPager) loading.findViewById(R.id.guide_pager);
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(4);
		View button = loading.findViewById(R.id.guide_btn_start);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertTrue(next(loading) instanceof LoginActivity);
	}

	@Test
	public void aSavedLoginOpensTheFiveMainTabs() throws Exception {
		login(PHONE, PASSWORD).finish();
		SharedPreferencesUtils.putInt(BaseApplication.getContext(), "isclick", 1);
		LoadingActivity loading = start(LoadingActivity.class, null);
		MainActivity main = next(loading);
		assertEquals(5, MainActivity.mPager.getAdapter().getCount());
		assertEquals(5, MainActivity.mGroup.getChildCount());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":0")
				instanceof HomeFragment);
	}
}
