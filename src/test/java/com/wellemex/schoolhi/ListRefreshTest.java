/*
 * Checks the pull-to-refresh and load-more rules on the news tab and the school list. Every
 * request passes through a ProxySelector installed before each test and restored after it. The
 * selector logs each request URI, so tests can count how often a page was asked for, and it can
 * route requests to a closed port to make them fail. drag feeds touch events to the pull views,
 * and awaitAnswered waits for both the request and the end of the loading state.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.school.SchoolListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The list rules on real list screens: pull-down reloads page 1, a load-more past the end steps the
 * pager back, a failed first page shows the wifi button.
 */
public class ListRefreshTest extends AppTestBase {

	/** Sees every request the app sends; while dead is set, sends them to a closed port. */
	private static class Route extends ProxySelector {
		/**
		 * The selector that was default before the test; unroute puts it back.
		 */
		final ProxySelector old = ProxySelector.getDefault();
		/**
		 * Written on network threads and counted on the test thread; iterating a copy-on-write
		 * list works on a snapshot, so count never sees a change mid-loop.
		 */
		final List<String> urls = new CopyOnWriteArrayList<String>();
		/**
		 * Null means a direct connection; otherwise every request goes through this HTTP proxy.
		 */
		volatile Proxy dead;

		@Override
		public List<Proxy> select(URI uri) {
			urls.add(uri.toString());
			return Collections.singletonList(dead == null ? Proxy.NO_PROXY : dead);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress sa, IOException e) {
		}

		/**
		 * Counts logged URIs containing part; for example, "page=3" counts every request for a
		 * third page, whatever the path.
		 */
		int count(String part) {
			int n = 0;
			for (String url : urls)
				n += url.contains(part) ? 1 : 0;
			return n;
		}
	}

	private Route route;

	@Before
	public void route() {
		route = new Route();
		ProxySelector.setDefault(route);
	}

	@After
	public void unroute() {
		ProxySelector.setDefault(route.old);
	}

	@Test
	public void newsListReloadsPageOneAndStepsBackPastTheEnd() {
		school(1, "东湖大学");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ZrcListFragment news = (ZrcListFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		final ListView list = (ListView) news.getView().findViewById(R.id.tool_base_list_view);
		awaitCount(list, 11);// 轮播一行 + 十条新闻
		final ViewPager slider = (ViewPager) list.findViewById(R.id.sliding_img_pager);
		// The slider's current page views are kept so the test can check that a refresh replaces
		// them rather than adds to them.
		final int pages = slider.getChildCount();
		final View shown = slider.getChildAt(0);
		// 滑到底：第二页两条，再到底：第三页是空的，页码退回 2
		list.setSelection(10);
		awaitCount(list, 13);
		list.setSelection(12);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Page 3 must be asked for exactly once and, being empty, move the pager back from
				// 3 to 2.
				return route.count("page=3") == 1 && news.defaultPager().page() == 2;
			}
		});
		// 下拉刷新重新加载第一页
		list.setSelection(0);
		// A 300 px downward drag from the top row pulls to refresh, which reloads page 1 and drops
		// the list back to 11 rows.
		drag(list, 300);
		awaitCount(list, 11);
		// 轮播换成新的页面，旧页面不留在轮播里
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shown.getParent() == null && slider.getChildCount() == pages;
			}
		});
	}

	@Test
	public void schoolListStepsBackPastTheEndAndReloadsPageOne() {
		SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
		ListView list = (ListView) schools.findViewById(R.id.activity_base_list_view);
		View pull = schools.findViewById(R.id.activity_list_pull_refresh_view);
		awaitCount(list, 10);
		// There are 10 schools per page; selecting the last row and dragging up 300 px on the pull
		// view asks for page 2, giving 13 rows.
		list.setSelection(9);
		drag(pull, -300);
		awaitCount(list, 13);
		// 第三页是空的：页码退回，下一次上拉仍然请求第三页
		list.setSelection(12);
		drag(pull, -300);
		// Waits for the answer as well as the request, so the next drag starts only after the
		// first load ended.
		awaitAnswered(pull, "school/list?page=3", 1);
		drag(pull, -300);
		awaitAnswered(pull, "school/list?page=3", 2);
		// No request for page 4 shows the pager stepped back to 2 after each empty third page, so
		// each pull-up asked for 3 again.
		assertEquals(0, route.count("page=4"));
		assertEquals(13, list.getAdapter().getCount());
		list.setSelection(0);
		drag(pull, 300);
		awaitCount(list, 10);
	}

	@Test
	public void failedFirstPageShowsWifiButtonThatReloads() throws IOException {
		// Binds a loopback port, keeps its address and closes it, so a proxy pointing there
		// refuses every connection and the first page fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		route.dead = new Proxy(Proxy.Type.HTTP, closed.getLocalSocketAddress());
		closed.close();
		SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
		final View wifi = schools.findViewById(R.id.activity_show_wifi);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return wifi.getVisibility() == View.VISIBLE;
			}
		});
		ListView list = (ListView) schools.findViewById(R.id.activity_base_list_view);
		assertEquals(0, list.getAdapter().getCount());
		// Clearing dead restores direct connections before the wifi button asks for page 1 again.
		route.dead = null;
		wifi.performClick();
		awaitCount(list, 10);
		assertTrue(wifi.getVisibility() != View.VISIBLE);
	}

	/** Waits until n requests for the part went out and the pull view's loading label is gone. */
	private void awaitAnswered(final View pull, final String part, final int n) {
		// This is the footer label the pull view shows while loading; once it is missing from the
		// visible texts, the load is over.
		final String loading = app.getString(R.string.pull_to_refresh_footer_refreshing_label);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return route.count(part) == n && !texts(pull).contains(loading);
			}
		});
	}

	/** A finger drag of dy px (down when positive) over the view, once it is laid out. */
	static void drag(View view, int dy) {
		// Idling first runs pending layout, so getWidth and getHeight give real sizes.
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		// A downward drag starts 20 px below the top and an upward one 20 px above the bottom; for
		// example, dy of -300 on a 600 px view moves from 580 to 280.
		float x = view.getWidth() / 2, y = dy > 0 ? 20 : view.getHeight() - 20;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of a tenth of dy each, 10 ms apart, with the up following at 120 ms.
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		// Idling after the up runs whatever the release posted, such as starting the load.
		ShadowLooper.idleMainLooper();
	}
}
