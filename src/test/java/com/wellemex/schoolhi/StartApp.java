package com.wellemex.schoolhi;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.wellemex.schoolhi.view.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The README's start command: starts the launcher activity against the stub server, follows it to
 * the first screen it opens and prints that screen's visible texts. Not part of the test run.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		System.out.println("stub server: " + BASE);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = nextStarted(main);
		final Activity first = next == null ? main : Robolectric.buildActivity(activityClass(next), next).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) first.findViewById(R.id.activity_base_list_view);
				return list == null || list.getAdapter().getCount() > 0;
			}
		});
		System.out.println("first screen: " + first.getClass().getSimpleName());
		for (String text : texts(first.getWindow().getDecorView()))
			System.out.println("  " + text);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
