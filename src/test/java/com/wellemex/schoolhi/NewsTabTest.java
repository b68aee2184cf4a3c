/*
 * Opens the main screen with a school set and a user logged in, finds the news list in the pager's
 * first fragment, and waits for its rows and a three-page slider. It checks that the slider
 * caption follows the current page. Both a row click and a tap on a slider page must start
 * NewsActivity with the chosen item. The detail page must load a URL that carries the user's id
 * and token.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.model.News;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.news.NewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * 新闻标签：置顶新闻进轮播，新闻进列表，点行或轮播页打开 NewsActivity
 */
public class NewsTabTest extends AppTestBase {

	@Test
	public void newsTabShowsSliderAndRowsAndOpensNews() {
		school(1, "东湖大学");
		User user = login("news-1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
		// ":0" finds the news fragment.
		final ListView list = (ListView) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView()
				.findViewById(R.id.tool_base_list_view);
		// The slider sits inside the list as its row 0 header.
		final ViewPager slider = (ViewPager) list.findViewById(R.id.sliding_img_pager);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// More than two children guarantees that row 2 exists for the later click.
				return list.getChildCount() > 2 && slider.getAdapter().getCount() == 3;
			}
		});
		TextView tip = (TextView) list.getChildAt(0).findViewById(R.id.sliding_p_text);
		assertEquals("新学期开学典礼隆重举行", tip.getText().toString());
		slider.setCurrentItem(1);
		assertEquals("图书馆延长开放时间", tip.getText().toString());
		assertTrue(texts(list.getChildAt(2)).contains("图书馆延长开放时间"));

		// 第0行是轮播，点它不打开新闻；第2行是第2条新闻
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(nextStarted(main));
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(2, news(nextStarted(main)).getId());

		slider.setCurrentItem(2);
		long t = SystemClock.uptimeMillis();
		// A down and an up only 2 px apart within 50 ms reads as a tap, not a swipe. The pager
		// therefore opens page 2's news, id 3, instead of moving.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 51, 0));
		Intent intent = nextStarted(main);
		assertEquals(3, news(intent).getId());

		NewsActivity page = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		assertEquals("校园春季运动会报名开始", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		// The expected URL is written out in full, including the doubled & separators, so any
		// change in how it is built fails here.
		assertEquals(BASE + "page/news?id=3&app=1&&userId=" + user.getId() + "&&askAccess=" + user.getAskAccess(),
				shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	/**
	 * Asserts the target first, so a wrong screen fails clearly before the serializable "news"
	 * extra is cast.
	 */
	private static News news(Intent intent) {
		assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
		return (News) intent.getSerializableExtra("news");
	}
}
