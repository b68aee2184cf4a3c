package com.wellemex.schoolhi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.School;
import com.wellemex.schoolhi.model.User;
import com.wellemex.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the stub server of stubs/. The server starts, and
 * schoolhi.baseUrl points at it, before any service class reads C.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final String BASE = StubServer.start();

	protected Application app;

	@Before
	public void resetApp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountGlobal.setUser(app, null);
		AccountGlobal.setSchool(app, null);
	}

	/**
	 * Runs the main looper until the condition holds: answers come from the server on other
	 * threads and are posted to the main thread.
	 */
	protected void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call()))
					return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Runs the main looper until the list holds count rows. */
	protected void awaitCount(final ListView list, final int count) {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == count;
			}
		});
	}

	protected School school(long id, String name) {
		School school = new School();
		school.setId(id);
		school.setName(name);
		AccountGlobal.setSchool(app, school);
		return school;
	}

	/** Logs in through the app's own UserService and stores the user the server answers. */
	protected User login(String otherId) {
		final User[] user = new User[1];
		final com.wellemex.schoolhi.service.UserService service = new com.wellemex.schoolhi.service.UserService();
		service.login(otherId, "qq", BASE + "files/head.png", "tester" + otherId, new com.wellemex.afinal.http.AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				user[0] = (User) service.parseObject(t, User.class).getContent();
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return user[0] != null;
			}
		});
		AccountGlobal.setUser(app, user[0]);
		return user[0];
	}

	/** The next activity the given one started, or null. */
	protected Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The first TextView under the view that shows exactly this text, or null. */
	protected static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Every visible text under the view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> list = new ArrayList<String>();
		collect(view, list);
		return list;
	}

	private static void collect(View view, List<String> list) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			list.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), list);
	}
}
