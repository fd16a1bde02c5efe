/*
 * Builds a tabbed main screen: a ViewPager of five content fragments kept in step with a
 * RadioGroup of tab buttons. loadChilderView inflates the layout and finds the pager and group. It
 * then calls initData, which fills the page list, sets the adapter and wires one listener on each
 * widget, before checking the home tab and adding the view to rootBase. Checking a tab maps its id
 * to an index in mCurrentIndex and moves the pager there. Swiping to a page checks the matching
 * tab, so either control drives the other.
 */
package com.priritra.androidadvertsystem.sns.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.FriendsFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.HomeFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.ListFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.MeFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.WalletFragment;
import com.priritra.androidadvertsystem.utils.LogUtils;

import java.util.ArrayList;

public class MainFragment extends BaseFragment {
	private ViewPager mPager;
	private RadioGroup mGroup;
	/**
	 * Index of the page to show; the tab listener writes it, and it starts at 0, the home page.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Pages in tab order: home, friends, wallet, me, list. Position i here must match case i in
	 * the page listener and the index set for each tab id.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	@Override
	public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
		setRelativeLayoutVisibilityNo();
		initListFragment();
		View view = inflater.inflate(R.layout.activity_main, null);
		mPager = (ViewPager) view.findViewById(R.id.id_viewpager);
		mGroup = (RadioGroup) view.findViewById(R.id.content_rg);
		// Must run after both findViewById calls, because initData dereferences mPager and mGroup.
		initData();
		// The tab listener is already attached by initData, so this check sets mCurrentIndex to 0
		// and moves the pager to the home page.
		mGroup.check(R.id.tab_home);
		mPager.setCurrentItem(mCurrentIndex);
		rootBase.addView(view);

	}

	private void initData() {
		initListFragment();
		// The adapter reads mFragments live, so page count is its size, five here.
		mPager.setAdapter(new FragmentPagerAdapter(getActivity()
				.getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				LogUtils.e(position+"");
				switch (position) {
				case 0:
					// The tab is checked only when it differs. This keeps the tab listener from
					// calling setCurrentItem again for the page just selected.
					if (mGroup.getCheckedRadioButtonId() != R.id.tab_home) {
						mGroup.check(R.id.tab_home);
					}
					break;

				case 1:
					if (mGroup.getCheckedRadioButtonId() != R.id.tab_friends) {
						mGroup.check(R.id.tab_friends);
					}
					break;
				case 2:
					if (mGroup.getCheckedRadioButtonId() != R.id.tab_wallet) {
						mGroup.check(R.id.tab_wallet);
					}
					break;
				case 3:
					if (mGroup.getCheckedRadioButtonId() != R.id.tab_me) {
						mGroup.check(R.id.tab_me);
					}
					break;
				case 4:
					if (mGroup.getCheckedRadioButtonId() != R.id.tab_relation) {
						mGroup.check(R.id.tab_relation);
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// For example, tab_wallet gives index 2, so the pager shows WalletFragment, the
				// third entry in mFragments.
				switch (checkedId) {
				case R.id.tab_home:
					mCurrentIndex = 0;
					break;

				case R.id.tab_friends:
					mCurrentIndex = 1;
					break;
				case R.id.tab_wallet:
					mCurrentIndex = 2;
					break;
				case R.id.tab_me:
					mCurrentIndex = 3;
					break;
				case R.id.tab_relation:
					mCurrentIndex = 4;
					break;

				default:
					// An unknown id leaves mCurrentIndex at its previous value, so the pager stays
					// on the same page.
					break;
				}
				mPager.setCurrentItem(mCurrentIndex);
			}
		});
	}

	private void initListFragment() {
		// one page per tab; rebuilding must not append duplicates
		mFragments.clear();
		HomeFragment home = new HomeFragment();
		FriendsFragment friend = new FriendsFragment();
		WalletFragment wallet = new WalletFragment();
		MeFragment me = new MeFragment();
		ListFragment list = new ListFragment();
		mFragments.add(home);
		mFragments.add(friend);
		mFragments.add(wallet);
		mFragments.add(me);
		mFragments.add(list);
	}

	private class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}
}
