/*
 * Logs in, then for four home tabs and the menu's recruitment page opens the second list row. It
 * checks the detail activity that row starts: its title and the URL its WebView last loaded. The
 * radio, sports and group pages get the stub server's page URL with the login parameters appended.
 * The merchant and recruitment pages use fixed share URLs that do not depend on BASE.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.view.group.GroupActivity;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.merchant.MerchantActivity;
import com.wellemex.schoolhi.view.radio.RadioActivity;
import com.wellemex.schoolhi.view.recruitment.RecruitmentActivity;
import com.wellemex.schoolhi.view.sports.SportsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * 电台、活动、社团、商家标签和菜单的招聘：列表来自服务器，点第二行打开它的页面
 */
public class HomeTabsTest extends AppTestBase {

	private MainActivity main;

	@Test
	public void tabsListRowsAndOpenTheirPages() {
		school(1, "东湖大学");
		User user = login("tabs-1");
		// This is the suffix expected on those page URLs: app=1, then the logged-in user's id and
		// askAccess, each joined with "&&".
		String params = "&&app=1&&userId=" + user.getId() + "&&askAccess=" + user.getAskAccess();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentManager fm = main.getSupportFragmentManager();

		// Each tab is given with its ViewPager position; position 4 is not opened here.
		openSecondRow(tab("电台", 1), "午间书话", RadioActivity.class, BASE + "page/radios?id=2" + params);
		openSecondRow(tab("活动", 2), "春季长跑", SportsActivity.class, BASE + "page/sports?id=2" + params);
		openSecondRow(tab("社团", 3), "话剧社", GroupActivity.class, BASE + "page/groups?id=2" + params);
		openSecondRow(tab("商家", 5), "东区打印店", MerchantActivity.class,
				"http://app.campus.example/app/share?type=merchant&id=2&app=1");

		main.findViewById(R.id.recruitment_btn_layout).performClick();
		// The recruitment button replaces the content fragment; idling runs that commit so
		// findFragmentById returns the new one.
		shadowOf(Looper.getMainLooper()).idle();
		openSecondRow(fm.findFragmentById(R.id.content_frame), "家教", RecruitmentActivity.class,
				"http://app.example/web/share?type=recruitment&id=2");
	}

	/** 点标签，返回该页的列表 Fragment */
	private Fragment tab(String name, int position) {
		FragmentManager fm = main.getSupportFragmentManager();
		// Clicks the tab label found by its text in the content fragment, then looks up the page
		// by the tag the pager adapter gives that position.
		withText(fm.findFragmentById(R.id.content_frame).getView(), name).performClick();
		return fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	private void openSecondRow(Fragment page, String title, Class<? extends Activity> detail, String url) {
		final ListView list = (ListView) page.getView().findViewById(R.id.tool_base_list_view);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// More than one child means row 1 exists, since row 0 is the list's first child.
				return list.getChildCount() > 1;
			}
		});
		assertTrue(texts(list.getChildAt(1)).contains(title));
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The detail intent is read from main, the activity hosting the list fragment.
		Intent intent = nextStarted(main);
		assertEquals(detail.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(detail, intent).setup().get();
		assertEquals(title, ((TextView) shown.findViewById(R.id.title_text)).getText().toString());
		// Robolectric's WebView shadow records the last URL passed to loadUrl.
		assertEquals(url, shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
