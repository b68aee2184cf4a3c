/*
 * Checks the rules the screens rest on. It covers JsonMessageService parsing of success, error and
 * malformed answers, and the DefaultPager counter. It checks that ZrcListFragment keeps its page
 * after a failed first load, and that AccountGlobal reads a user and school back from storage once
 * its in-memory copies are cleared. Last, it checks that SdFile finds and empties a download
 * folder. Only the failed-load test builds a screen; the rest call the services directly on top of
 * AppTestBase's reset.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.core.file.SdFile;
import com.wellemex.schoolhi.common.core.pager.entity.DefaultPager;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.School;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.view.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The rules the screens rest on: answer parsing, paging, the list's failed loads, the stored
 * account and the download folder.
 */
public class CoreRulesTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void answersParseOnlyOnSuccess() {
		JsonMessageService service = new JsonMessageService();
		// The two schools parse into School objects in answer order, so index 1 is the second
		// entry.
		JsonMessage list = service.parseList("{\"errorCode\":0,\"tip\":\"操作成功\",\"content\":[{\"id\":1,\"name\":\"东湖大学\"},{\"id\":2,\"name\":\"南山理工学院\"}]}", School.class);
		assertEquals("南山理工学院", ((List<School>) list.getContent()).get(1).getName());
		// The nested "school" object becomes the user's School, with only its id set.
		JsonMessage one = service.parseObject("{\"errorCode\":0,\"content\":{\"id\":7,\"nickname\":\"小明\",\"school\":{\"id\":2}}}", User.class);
		assertEquals(2, ((User) one.getContent()).getSchool().getId());
		// an error code keeps the answer and leaves its content unparsed
		JsonMessage denied = service.parseObject("{\"errorCode\":301,\"tip\":\"登录已失效\",\"content\":{\"id\":7}}", User.class);
		assertEquals(301, denied.getErrorCode());
		assertEquals("登录已失效", denied.getTip());
		assertFalse(denied.getContent() instanceof User);
		assertEquals(301, service.parseList("{\"errorCode\":301,\"tip\":\"登录已失效\"}", School.class).getErrorCode());
		// bad JSON, and a success without content, give null
		assertNull(service.parseList("<html>502</html>", School.class));
		assertNull(service.parseObject("<html>502</html>", User.class));
		assertNull(service.parseList("{\"errorCode\":0,\"tip\":\"操作成功\"}", School.class));
		assertNull(service.parseObject("{\"errorCode\":0,\"tip\":\"操作成功\"}", User.class));
	}

	@Test
	public void pagersCountAndReset() {
		DefaultPager pager = TankManager.me().tankPager().create();
		assertEquals(1, pager.page());
		// increment and decrement answer the new page: from 1 it goes to 2, then back to 1.
		assertEquals(2, pager.increment());
		assertEquals(1, pager.decrement());
		assertEquals(1, pager.set(5));// set and clear answer the old page
		// From 5, clear answers 5 and puts the pager back on 1.
		assertEquals(5, pager.clear());
		assertEquals(1, pager.page());
	}

	/**
	 * The news list of school 1 (12 rows, a page is 10): a failure on page 1 leaves the page and
	 * load-more alone (ListRefreshTest covers a failed later page).
	 */
	@Test
	public void failedFirstPageKeepsPageAndLoadMore() throws Exception {
		school(1, "东湖大学");
		// With a stored school, MainActivity goes straight to the home tabs. The news list is the
		// ViewPager's first page, found by the tag the support pager adapter gives position 0.
		FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ZrcListFragment news = (ZrcListFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		final ListView list = (ListView) news.getView().findViewById(R.id.tool_base_list_view);
		awaitCount(list, 11);// the slider row and page 1
		// updateFail is called after page 1 is already shown, so the pager must still read 1 and
		// load-more must still fire afterwards.
		news.updateFail();
		assertEquals(1, news.defaultPager().page());
		list.setSelection(list.getCount() - 1);// the user scrolls to the end
		// 13 rows is the slider row, 10 news and the last 2 of the 12, so load-more stayed enabled
		// after the failure.
		awaitCount(list, 13);
		assertEquals(2, news.defaultPager().page());
	}

	@Test
	public void storedAccountSurvivesARestart() throws Exception {
		User user = new User();
		user.setId(7);
		user.setAskAccess("k7");
		user.setNickname("小明");
		// school() also stores school 2 on its own, so both the user's nested school and
		// AccountGlobal's school are read back after the restart.
		user.setSchool(school(2, "南山理工学院"));
		AccountGlobal.setUser(app, user);
		// After forgetAccount the getters can only answer from storage. A different instance with
		// equal fields shows the user was read back rather than returned from memory.
		forgetAccount();
		User read = AccountGlobal.getUser(app);
		assertNotSame(user, read);
		assertEquals(7, read.getId());
		assertEquals("k7", read.getAskAccess());
		assertEquals("小明", read.getNickname());
		assertEquals("南山理工学院", read.getSchool().getName());
		assertEquals(2, AccountGlobal.getSchool(app).getId());
		// Setting null must also clear the stored copy, or the read after the next restart would
		// bring the old user back.
		AccountGlobal.setUser(app, null);
		forgetAccount();
		assertNull(AccountGlobal.getUser(app));
	}

	@Test
	public void downloadFolderFindsAndEmpties() throws Exception {
		// A file in the folder and one in its images subfolder let the test check both lookup and
		// emptying.
		SdFile sd = TankManager.me().tankFile().sdFile();
		File saved = new File(sd.path("tank"), "radio1.wav");
		assertTrue(saved.createNewFile());
		File cached = new File(sd.path("tank/images"), "logo.png");
		assertTrue(cached.createNewFile());
		// The saved file is matched to the URL ending in its name; radio2.wav was never saved, so
		// its lookup gives null.
		assertEquals(saved, sd.getFile(BASE + "files/radio1.wav", "tank"));
		assertNull(sd.getFile(BASE + "files/radio2.wav", "tank"));
		// deleteAll removes the files and the images subfolder but keeps the folder itself.
		sd.deleteAll("tank");
		assertTrue(new File(sd.path("tank")).isDirectory());
		assertEquals(0, new File(sd.path("tank")).list().length);
		assertNull(sd.getFile(BASE + "files/radio1.wav", "tank"));
	}

	/** A restarted process: the cached user and school are gone, the stored ones stay. */
	private static void forgetAccount() throws Exception {
		// Clears AccountGlobal's static "user" and "school" fields by reflection. Renaming those
		// fields makes this fail with NoSuchFieldException.
		for (String name : new String[] { "user", "school" }) {
			Field field = AccountGlobal.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
