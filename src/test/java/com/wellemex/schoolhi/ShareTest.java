/*
 * Checks both share paths: the share button on the first news item's detail screen, and the menu's
 * invite entry. For each, it asserts a chooser that wraps an ACTION_SEND whose subject contains
 * the title and whose text contains both the title and the link. No user is logged in here, and
 * the expected news link ends in app=0.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.news.NewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * A detail screen's share button and the menu's invite open the share chooser with the
 * title and the link.
 */
public class ShareTest extends AppTestBase {

	@Test
	public void detailShareAndMenuInviteOpenTheChooser() {
		school(1, "东湖大学");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// FragmentPagerAdapter's tag for position 0 finds the news fragment.
		Fragment news = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		final ListView list = (ListView) news.getView().findViewById(R.id.tool_base_list_view);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// More than one item means a news row exists after the slider.
				return list.getAdapter().getCount() > 1;
			}
		});
		// 第0行是轮播，第1行是第一条新闻
		list.performItemClick(null, 1, 1);
		NewsActivity detail = Robolectric.buildActivity(NewsActivity.class, nextStarted(main)).setup().get();
		detail.findViewById(R.id.other_but).performClick();
		assertShare(nextStarted(detail), "新学期开学典礼隆重举行", BASE + "page/news?id=1&app=0");

		main.findViewById(R.id.inviteFriendBtnLayout).performClick();
		// The invite carries a fixed message and link instead of a news item.
		assertShare(nextStarted(main), "我在使用校园Hi客户端浏览校园信息", "http://app.campus-share.example/share?");
	}

	/**
	 * Unwraps EXTRA_INTENT from the chooser; the share text is the failure message, so a mismatch
	 * shows the whole text.
	 */
	private static void assertShare(Intent chooser, String title, String link) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains(title));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(title) && text.contains(link));
	}
}
