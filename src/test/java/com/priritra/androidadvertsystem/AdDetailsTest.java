/*
 * Logs in, taps an advert in the home grid and drives its details screen against the freshly reset
 * server: comments and their counts, praise, replies, the share popup with a shielded channel, the
 * browser hand-off and the link copy. open finds the advert by name, loaded ends a page load by
 * hand, install registers a browser app, and counts reads the server's totals back over HTTP, so
 * the totals checked are those the server stored and not only those the screen shows.
 */
package com.priritra.androidadvertsystem;

import static com.priritra.androidadvertsystem.AdvertTest.cell;
import static com.priritra.androidadvertsystem.AdvertTest.pick;
import static com.priritra.androidadvertsystem.AdvertTest.popup;
import static com.priritra.androidadvertsystem.AdvertTest.row;
import static com.priritra.androidadvertsystem.AdvertTest.tab;
import static com.priritra.androidadvertsystem.AdvertTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.AdDetailsActivity2;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Advert details (both screens): comments, praise, share, open in a browser and copy the link. */
public class AdDetailsTest extends AppTestCase {
	/**
	 * The page URL for advert 1001 and the logged-in user; the share text and the copied link end
	 * with it too.
	 */
	private static final String LINK = "http://ad-platform.example/rest/sns/api/snsread?sns_id=1001&uiid=10001";

	@Test
	public void detailsListTheCommentsAndPraiseCommentAndReplyCountUp() throws Exception {
		AdDetailsActivity details = open(login(PHONE, PASSWORD), "冬季羽绒服五折");
		View root = details.getWindow().getDecorView();
		WebView web = (WebView) details.findViewById(R.id.addetails_wb);
		assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
		// Comments and counts are read only after the page reports progress 100, which loaded
		// triggers.
		loaded(web);
		AdapterView<?> comments = (AdapterView<?>) details.findViewById(R.id.addetails_lv);
		assertEquals(2, comments.getCount());
		assertEquals("已经下单了", text(row(comments, 0), R.id.comment_content));
		assertEquals("2", text(root, R.id.addetails_comment_count));
		assertEquals("12", text(root, R.id.addetails_thumb_count));

		click(root, R.id.addetails_thumb_iv);
		assertTrue(idleUntil(() -> "13".equals(text(root, R.id.addetails_thumb_count))));

		click(root, R.id.comment_send_bt);
		settle();
		assertEquals("2", text(root, R.id.addetails_comment_count));

		// Replying via row 1 posts a comment that goes to the top, shown as the reply, then ||,
		// then the quoted comment; the replied-to comment moves down to row 2.
		View xiaohong = row(comments, 1);
		click(xiaohong, R.id.comment_reply);
		type(root, R.id.addetails_comment_tv, "同感");
		click(root, R.id.comment_send_bt);
		assertTrue(idleUntil(() -> "3".equals(text(root, R.id.addetails_comment_count))));
		assertEquals("同感||小红:这件羽绒服真的很暖和", text(row(comments, 0), R.id.comment_content));

		xiaohong = row(comments, 2);
		click(xiaohong, R.id.comment_thumb_iv);
		assertTrue(toastIs("点赞成功"));
		assertEquals("1", text(xiaohong, R.id.comment_thumb_count));
		// The advert's totals on the server: shares still 35, comments 3, praise 13; praising a
		// comment leaves the advert's praise alone.
		assertEquals("转发 35 · 评论 3 · 赞 13", counts("1001"));

		// A reload fetches the list again, so the new comment and the comment's praise must have
		// been stored, not only shown.
		loaded(web);
		assertEquals(3, comments.getCount());
		assertEquals("1", text(row(comments, 2), R.id.comment_thumb_count));
	}

	@Test
	public void shareHidesAShieldedChannelAndHandsTheTextAndLinkToTheChooser() throws Exception {
		// shieldingChannels is static and shared by all tests, hence the save here and the restore
		// in finally.
		String shielding = Globally.shieldingChannels;
		Globally.shieldingChannels = "23";
		try {
			AdDetailsActivity details = open(login(PHONE, PASSWORD), "冬季羽绒服五折");
			loaded((WebView) details.findViewById(R.id.addetails_wb));
			click(details.getWindow().getDecorView(), R.id.addetails_share_iv);
			AdapterView<?> channels = (AdapterView<?>) popup().getContentView().findViewById(R.id.share_html5_gv);
			// With channel 23 shielded two channels remain; the chooser wraps a send intent whose
			// text is the description, a space, then LINK.
			assertEquals(2, channels.getCount());
			assertEquals("新浪微博", text(row(channels, 0), R.id.share_item_title));
			assertEquals("微信好友", text(row(channels, 1), R.id.share_item_title));
			pick(channels, 1);
			Intent chooser = started(details);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("全场羽绒服五折起，限时三天。 " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
		} finally {
			Globally.shieldingChannels = shielding;
		}
	}

	@Test
	public void anInstalledBrowserOpensTheLinkACopyTakesItAndTheServerCountsBoth() throws Exception {
		AdDetailsActivity details = open(login(PHONE, PASSWORD), "冬季羽绒服五折");
		loaded((WebView) details.findViewById(R.id.addetails_wb));
		click(details.getWindow().getDecorView(), R.id.addetails_share_iv);
		AdapterView<?> browsers = (AdapterView<?>) popup().getContentView().findViewById(R.id.brower_html5_gv);
		// Position 0 targets the package that install adds below: before that only the
		// missing-browser toast appears; after it the same pick starts ACTION_VIEW on LINK.
		pick(browsers, 0);
		assertTrue(toastIs("没有安装UC浏览器!"));

		install(details, "com.UCMobile");
		pick(browsers, 0);
		Intent view = started(details);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(LINK, view.getDataString());

		pick(browsers, 5);
		assertTrue(toastIs("复制链接成功!"));
		ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(LINK, clipboard.getText().toString());
		pick(browsers, 5);
		assertTrue(toastIs("已经复制该内容!"));
		settle();
		// Shares rise by two from 35, counting the browser open and the copy; comments and praise
		// keep their seed 2 and 12.
		assertEquals("转发 37 · 评论 2 · 赞 12", counts("1001"));
	}

	@Test
	public void detailsForAtId3LabelTheShareButtonAndShare() throws Exception {
		// This advert opens AdDetailsActivity2, which loads advert 1002 into html5_wb and labels
		// its share button per advert, as the second advert's different label shows.
		MainActivity main = login(PHONE, PASSWORD);
		AdDetailsActivity2 lucky = open(main, "新款手机预售");
		WebView web = (WebView) lucky.findViewById(R.id.html5_wb);
		assertEquals("http://ad-platform.example/rest/sns/api/snsread?sns_id=1002&uiid=10001", shadowOf(web).getLastLoadedUrl());
		View root = lucky.getWindow().getDecorView();
		assertEquals("拼手气分享", text(root, R.id.share_bt));
		click(root, R.id.share_bt);
		pick((AdapterView<?>) popup().getContentView().findViewById(R.id.share_html5_gv), 2);
		Intent send = started(lucky).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("新款手机开启预售，转发领红包。 http://ad-platform.example/rest/sns/api/snsread?sns_id=1002&uiid=10001",
				send.getStringExtra(Intent.EXTRA_TEXT));
		lucky.finish();

		AdDetailsActivity2 free = open(main, "网红甜品店");
		assertEquals("无偿分享", text(free.getWindow().getDecorView(), R.id.share_bt));
	}

	/** Taps the advert of that name in the home grid and builds the details screen it opens. */
	static <T extends Activity> T open(MainActivity main, String name) throws Exception {
		// Clicks every cell whose title equals name, so a duplicate name starts several screens
		// and next builds the first; with no match next fails after its wait.
		AdapterView<?> grid = (AdapterView<?>) tab(main, 0).getView().findViewById(R.id.home_advert_gv);
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(cell(grid, i))) {
				grid.performItemClick(null, i, 0);
			}
		}
		return next(main);
	}

	/** The page has loaded (a WebView loads nothing here): its client hears progress 100. */
	static void loaded(WebView web) {
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		settle();
	}

	/** A browser app with a launcher activity. */
	private static void install(Activity activity, String pkg) {
		// Adds both a package record and a launcher entry scoped to pkg, so a lookup by package
		// and a launcher query for it each find the app.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(activity.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
	}

	/** What the stand-in's page of the advert counts: "转发 n · 评论 n · 赞 n". */
	private static String counts(String snsId) throws Exception {
		// Takes the page text from the first 转发 up to, not including, the last </p>; if either
		// marker is missing an index is -1 and substring throws.
		try (InputStream in = new URL("http://ad-platform.example/rest/sns/api/snsread?sns_id=" + snsId).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return page.substring(page.indexOf("转发"), page.lastIndexOf("</p>"));
		}
	}
}
