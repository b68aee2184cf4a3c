/*
 * Walks the first start end to end. With no stored school, MainActivity hands off to
 * SchoolListActivity and finishes. The school list loads two pages from the stub server, a tap
 * stores the picked school and starts MainActivity again, and the news tab then shows server
 * content.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.school.SchoolListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The first start picks a school, then shows the home tabs.
 */
public class FirstStartTest extends AppTestBase {

	@Test
	public void firstStartPicksSchoolThenShowsHome() {
		MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = nextStarted(start);
		assertEquals(SchoolListActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(start.isFinishing());

		SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class, intent).setup().get();
		final ListView list = (ListView) schools.findViewById(R.id.activity_base_list_view);
		// The first page holds 10 schools; pulling up from the last row fetches the second page
		// and brings the list to 13.
		awaitCount(list, 10);
		// 上拉加载第二页
		list.setSelection(9);
		ListRefreshTest.drag(schools.findViewById(R.id.activity_list_pull_refresh_view), -300);
		awaitCount(list, 13);

		// Position 1 is the second school: its id 2 is stored, then the list finishes and starts
		// MainActivity.
		list.performItemClick(null, 1, 1);
		assertEquals(2, AccountGlobal.getSchool(app).getId());
		assertTrue(schools.isFinishing());
		intent = nextStarted(schools);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// With a school stored, the new MainActivity starts nothing else and stays on the home
		// tabs.
		assertNull(nextStarted(main));
		await(new Callable<Boolean>() {
			public Boolean call() {
				Fragment news = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
				return news != null && news.getView() != null && texts(news.getView()).toString().contains("作者:学生记者团");
			}
		});
	}
}
