/*
 * Logs in and checks the advert lists against the freshly reset server: the home tab's city,
 * banners, task popup, paged grid and city picker; a category list with its sort, channel and area
 * menus; all categories; banner pages; the ranking; and the friends feed. Some steps first run
 * inside Offline.from(HOST), and the test then checks the screen fetches again once that block
 * ends. The static helpers at the end are imported by the other test classes.
 */
package com.priritra.androidadvertsystem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priritra.androidadvertsystem.model.DeatilsModel;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.AdMoreTypeActivity;
import com.priritra.androidadvertsystem.sns.activity.content.HomeAdListActivity;
import com.priritra.androidadvertsystem.sns.activity.content.RollingPicDetailsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.TopListActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInfoActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.FriendsFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.HomeAdListFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.HomeFragment;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

/** The advert lists: home tab, category lists, all categories, banner page, ranking and friends feed. */
public class AdvertTest extends AppTestCase {
	/** The host of all the app's requests. */
	private static final String HOST = "//ad-platform.example/";

	@Test
	public void homeShowsBannersTasksAndTheGridOfTheSavedLocationAndPagesOn() throws Exception {
		// Coordinates saved before login decide which city and grid home shows.
		SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "latitude", "23.13");
		SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "lontitude", "113.26");
		MainActivity main = login(PHONE, PASSWORD);
		HomeFragment home = (HomeFragment) tab(main, 0);
		View root = home.getView();
		assertEquals("广州市", text(root, R.id.home_left_ib));
		AdapterView<?> grid = (AdapterView<?>) root.findViewById(R.id.home_advert_gv);
		// The first page holds 10 adverts, and the banner pager 2.
		assertEquals(10, grid.getCount());
		assertEquals("数控技工招聘", cell(grid, 1));
		assertEquals(2, ((ViewPager) root.findViewById(R.id.rolling_pricture_vp)).getAdapter().getCount());

		click(root, R.id.home_right_ib);
		// The right button's popup lists the tasks, each with its progress such as 0/3.
		ListView tasks = (ListView) popup().getContentView().findViewById(R.id.details_pupupwindow_lv);
		assertEquals("1.冬季羽绒服五折", text(row(tasks, 0), R.id.popupwindow_details_tv));
		assertEquals("0/3", text(row(tasks, 0), R.id.popupwindow_details_num));
		popup().dismiss();

		// A pull-up while offline must not use up a page: the next online pull-up still takes the
		// grid from 10 to 14.
		try (Offline net = Offline.from(HOST)) {
			home.onPullUpToRefresh(null);
			settle();
		}
		home.onPullUpToRefresh(null);
		assertTrue(idleUntil(() -> grid.getCount() == 14));
		// getChildCount counts views laid out, so this checks all 14 cells were drawn, not only
		// that the adapter grew.
		assertTrue("every advert laid out", idleUntil(() -> grid.getChildCount() == 14));
		// Past the last page a pull-up only toasts and keeps 14; a pull-down starts again from the
		// first page of 10.
		home.onPullUpToRefresh(null);
		assertTrue(toastIs("暂无更多数据"));
		assertEquals(14, grid.getCount());
		home.onPullDownToRefresh(null);
		assertTrue(idleUntil(() -> grid.getCount() == 10));

		// Cell 1 is advert 1004; the intent carries it as a serialized DeatilsModel under ad_info.
		grid.performItemClick(null, 1, 0);
		Intent details = started(main);
		assertEquals(AdDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1004", ((DeatilsModel) details.getSerializableExtra("ad_info")).getSns_id());
	}

	@Test
	public void homeLeftWhileItsListAndBannerAreLoadingTakesTheLateRepliesCalmly() throws Exception {
		login(PHONE, PASSWORD);
		// A second MainActivity has its home refresh begun after stop and is destroyed before the
		// replies come; settle then delivers them, and the test passes if nothing throws.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		HomeFragment home = (HomeFragment) tab(main.get(), 0);
		main.pause().stop();
		home.onPullDownToRefresh(null);
		main.destroy();
		settle();
	}

	@Test
	public void theCityPickerOnHomeReloadsTheGridForTheChosenCity() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		View root = tab(main, 0).getView();
		AdapterView<?> grid = (AdapterView<?>) root.findViewById(R.id.home_advert_gv);
		// The first tap is offline, so the city list fails to load; the second tap must fetch it
		// again.
		try (Offline net = Offline.from(HOST)) {
			click(root, R.id.home_left_iv);
			settle();
			popup().dismiss();
		}
		click(root, R.id.home_left_iv);
		settle();
		View picker = popup().getContentView();
		// First-level row 3, then its first second-level row; the grid reloads for that city and
		// the left button shows its name.
		pick((AdapterView<?>) picker.findViewById(R.id.type_popupwindow_first_lv), 3);
		pick((AdapterView<?>) picker.findViewById(R.id.type_popupwindow_second_lv), 0);
		assertTrue(idleUntil(() -> "湘菜馆开业特惠".equals(cell(grid, 1))));
		assertEquals("长沙市", text(root, R.id.home_left_ib));
	}

	@Test
	public void aCategoryListSortsFiltersByChannelAndCityAndPages() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		// Tile page 0 holds the first tiles; the first one opens a category list of two adverts.
		View tiles = ((ViewPager) tab(main, 0).getView().findViewById(R.id.home_type_lvp)).getChildAt(0);
		click(tiles, R.id.home_type1_rl_1);
		HomeAdListActivity list = next(main);
		View root = list.getWindow().getDecorView();
		AdapterView<?> grid = (AdapterView<?>) root.findViewById(R.id.home_adlist_gv);
		assertEquals(2, grid.getCount());
		assertEquals("新款手机预售", cell(grid, 0));

		// The low sort puts the other advert first.
		click(root, R.id.home_adlist_sort_bt);
		click(popup().getContentView(), R.id.popupwindow_sort_low);
		assertTrue(idleUntil(() -> "冬季羽绒服五折".equals(cell(grid, 0))));

		// The list's fragment sits in base_content_fragment; with both adverts already shown, a
		// pull-up finds no more.
		HomeAdListFragment fragment = (HomeAdListFragment) list.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
		fragment.onPullUpToRefresh(null);
		assertTrue(toastIs("暂无更多数据"));
		assertEquals(2, grid.getCount());

		click(root, R.id.home_adlist_type_bt);
		settle();
		// The first sub-channel narrows the grid to one advert and retitles the screen.
		pick((AdapterView<?>) popup().getContentView().findViewById(R.id.type_popupwindow_second_lv), 0);
		assertTrue(idleUntil(() -> grid.getCount() == 1));
		assertEquals("冬季羽绒服五折", cell(grid, 0));
		assertEquals("服装", text(root, R.id.base_title_tv));
		click(root, R.id.home_adlist_type_bt);
		AdapterView<?> first = (AdapterView<?>) popup().getContentView().findViewById(R.id.type_popupwindow_first_lv);
		// Picking first-level row 1 with no second-level pick is not kept: after the button closes
		// and reopens the menu, row 0 is marked chosen again.
		pick(first, 1);
		click(root, R.id.home_adlist_type_bt);
		click(root, R.id.home_adlist_type_bt);
		assertTrue(highlighted(first, 0));

		click(root, R.id.home_adlist_area_bt);
		settle();
		View picker = popup().getContentView();
		// An area with no adverts empties the grid and shows the empty view.
		pick((AdapterView<?>) picker.findViewById(R.id.type_popupwindow_first_lv), 1);
		pick((AdapterView<?>) picker.findViewById(R.id.type_popupwindow_second_lv), 0);
		assertTrue(idleUntil(() -> grid.getCount() == 0));
		assertEquals(View.VISIBLE, root.findViewById(R.id.home_adlist_empty).getVisibility());
	}

	@Test
	public void aCategoryListsMenusFetchAgainAfterAFailedFetch() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		View tiles = ((ViewPager) tab(main, 0).getView().findViewById(R.id.home_type_lvp)).getChildAt(0);
		click(tiles, R.id.home_type1_rl_1);
		View root = ((HomeAdListActivity) next(main)).getWindow().getDecorView();
		// Both menus open and close once while offline; afterwards each must fetch its data again,
		// the channel menu its sub-channels and the area menu its four first-level rows.
		try (Offline net = Offline.from(HOST)) {
			for (int menu : new int[] { R.id.home_adlist_type_bt, R.id.home_adlist_area_bt }) {
				click(root, menu);
				settle();
				popup().dismiss();
			}
		}
		click(root, R.id.home_adlist_type_bt);
		settle();
		assertEquals("服装", text(row((AdapterView<?>) popup().getContentView().findViewById(R.id.type_popupwindow_second_lv), 0),
				R.id.ad_list_type_item_tv));
		popup().dismiss();
		click(root, R.id.home_adlist_area_bt);
		settle();
		assertEquals(4, ((AdapterView<?>) popup().getContentView().findViewById(R.id.type_popupwindow_first_lv)).getCount());
	}

	@Test
	public void allCategoriesListsTheChannelsAndOpensOne() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		View tiles = ((ViewPager) tab(main, 0).getView().findViewById(R.id.home_type_lvp)).getChildAt(1);
		// Tile page 1 holds the tile that opens all categories.
		click(tiles, R.id.home_type2_rl_5);
		AdMoreTypeActivity more = next(main);
		AdapterView<?> grid = (AdapterView<?>) more.findViewById(R.id.ad_more_type_gv);
		assertEquals("所有分类", text(more.getWindow().getDecorView(), R.id.base_title_tv));
		assertEquals("公益", text(row(grid, 9), R.id.ad_more_type_tv));
		// Picking row 9 opens that channel's list, and its channel menu then marks the same row 9
		// as chosen.
		pick(grid, 9);
		HomeAdListActivity list = next(more);
		assertEquals("公益", text(list.getWindow().getDecorView(), R.id.base_title_tv));
		assertEquals("垃圾分类从我做起", cell((AdapterView<?>) list.findViewById(R.id.home_adlist_gv), 0));
		click(list.getWindow().getDecorView(), R.id.home_adlist_type_bt);
		settle();
		assertTrue(highlighted((AdapterView<?>) popup().getContentView().findViewById(R.id.type_popupwindow_first_lv), 9));
	}

	@Test
	public void aBannerWithALinkOpensItsPage() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		ViewGroup banners = (ViewGroup) tab(main, 0).getView().findViewById(R.id.rolling_pricture_vp);
		// Every banner is clicked; next builds the first screen any of them started.
		for (int i = 0; i < banners.getChildCount(); i++) {
			banners.getChildAt(i).performClick();
		}
		RollingPicDetailsActivity page = next(main);
		WebView web = (WebView) page.findViewById(R.id.user_instructions_wb);
		assertEquals("http://ad-platform.example/rest/sns/api/snsread?sns_id=1001", shadowOf(web).getLastLoadedUrl());
		// A loading dialog shows until the page reports progress 100.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theBannersFollowARefreshAndStopWithTheirScreen() throws Exception {
		// The login's MainActivity is finished and a new one built under a controller, so the test
		// can pause, stop and destroy the screen that owns the banners.
		login(PHONE, PASSWORD).finish();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		HomeFragment home = (HomeFragment) tab(screen.get(), 0);
		ViewPager banners = (ViewPager) home.getView().findViewById(R.id.rolling_pricture_vp);
		assertEquals(2, banners.getChildCount());
		// State's private banners list is what the server serves; removing entry 1 and adding it
		// back changes the next refresh from 2 banners to 1 and back to 2.
		Field f = State.class.getDeclaredField("banners");
		f.setAccessible(true);
		List<Object> served = (List<Object>) f.get(State.get());
		Object second = served.remove(1);
		home.onPullDownToRefresh(null);
		assertTrue(idleUntil(() -> banners.getAdapter().getCount() == 1));
		assertEquals(1, banners.getChildCount());

		served.add(second);
		home.onPullDownToRefresh(null);
		assertTrue(idleUntil(() -> banners.getChildCount() == 2));
		settle();
		screen.pause().stop().destroy();
		// After destroy the shown page is sampled three times a second apart; any rolling still
		// running would change it.
		int shown = banners.getCurrentItem();
		for (int i = 0; i < 3; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(shown, banners.getCurrentItem());
		}
	}

	@Test
	public void theRankingListsTheEarnersAndARowOpensTheirProfile() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		// Tab 2 holds the ranking entry.
		click(tab(main, 2).getView(), R.id.top_list);
		TopListActivity top = next(main);
		ListView rows = ((PullToRefreshListView) top.findViewById(R.id.base5_fragment_refresh)).getRefreshableView();
		View first = row(rows, 1);
		assertEquals("总收益：35.30", text(first, R.id.list_histroy_tv));
		pick(rows, 1);
		// The profile intent carries the earner's id as the string extra ui_id.
		Intent profile = started(top);
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("小明", text(first, R.id.list_name_tv));
		assertEquals("10001", profile.getStringExtra("ui_id"));
	}

	@Test
	public void theFriendsFeedShowsTheFriendsSharesAndCommentsAndOpensTheAdvert() throws Exception {
		MainActivity main = login(PHONE, PASSWORD);
		FriendsFragment friends = (FriendsFragment) tab(main, 1);
		ListView feed = (ListView) friends.getView().findViewById(R.id.friends_lv);
		// Four items; an item with no comment hides its comment line.
		assertEquals(4, feed.getAdapter().getCount());
		View newest = row(feed, 0);
		assertEquals("小红", text(newest, R.id.friends_nick_name_tv));
		assertEquals("这件羽绒服真的很暖和", text(newest, R.id.friends_comment_tv));
		assertEquals(View.GONE, row(feed, 1).findViewById(R.id.friends_comment_tv).getVisibility());

		// With no further page a pull-up leaves four items.
		friends.onPullUpToRefresh(null);
		settle();
		assertEquals(4, feed.getAdapter().getCount());

		// The advert block of a feed item opens that advert's details.
		click(newest, R.id.friends_ad_rl);
		Intent details = started(main);
		assertEquals(AdDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1001", ((DeatilsModel) details.getSerializableExtra("ad_info")).getSns_id());

		click(friends.getView(), R.id.base3_right_ib);
		click(popup().getContentView(), R.id.popupwindow_friends_from_contact);
		assertEquals("com.priritra.androidadvertsystem.sns.activity.content.ContactsActivity",
				started(main).getComponent().getClassName());
	}

	/** The main tab at index, shown. */
	static Fragment tab(MainActivity main, int index) {
		// Moves the static pager, lets the page attach and load, then finds its fragment by the
		// tag FragmentPagerAdapter gives each page, android:switcher:<pager id>:<index>.
		MainActivity.mPager.setCurrentItem(index);
		settle();
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + index);
	}

	static PopupWindow popup() {
		// The latest popup the app has shown, even after it is dismissed, so tests open a popup
		// before reading it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View row(AdapterView<?> list, int position) {
		// Asks the adapter for a new view with no convertView, so it holds the current data but is
		// not the child on screen; clicking its buttons still runs whatever listeners the adapter
		// gave them.
		return list.getAdapter().getView(position, null, list);
	}

	static void pick(AdapterView<?> list, int position) {
		// Hands that new row to the item listener, with id 0.
		list.performItemClick(row(list, position), position, 0);
	}

	/** Whether a first-level row shows as the chosen one (the chosen row hides its divider). */
	static boolean highlighted(AdapterView<?> list, int position) {
		return row(list, position).findViewById(R.id.ad_list_type_item_divider).getVisibility() == View.GONE;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The advert name in a grid cell. */
	static String cell(AdapterView<?> grid, int position) {
		// Gives null past the end rather than throwing, so an idleUntil condition can poll a grid
		// that is still filling.
		return position < grid.getCount() ? text(row(grid, position), R.id.itme2_grid_home_title_tv) : null;
	}
}
