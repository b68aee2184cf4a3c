/*
 * Opens the school list from the menu entry, picks the second school and switches to it from its
 * detail screen. The main activity is paused and stopped around the detail screen and restarted
 * afterwards. The checks on the menu label and the reloaded news list therefore cover what the
 * main screen does on return.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.school.SchoolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The menu's 学校 entry lists the schools; 切换学校 on a school stores it and the lists then
 * load that school's rows.
 */
public class SchoolSwitchTest extends AppTestBase {

	@Test
	public void switchingSchoolLoadsItsRows() {
		school(1, "东湖大学");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		main.findViewById(R.id.school_btn_layout).performClick();
		// Idles the looper so the click's content change is applied before the list is looked up.
		ShadowLooper.idleMainLooper();
		final ListView list = (ListView) main.findViewById(R.id.content_frame).findViewById(R.id.tool_base_list_view);
		// Waits for ten rows; row 1 is then the school with id 2.
		awaitCount(list, 10);
		list.performItemClick(null, 1, 1);
		Intent intent = nextStarted(main);
		assertEquals(SchoolActivity.class.getName(), intent.getComponent().getClassName());

		// Pausing and stopping the main screen before the detail screen opens mirrors a real
		// screen change, so the later restart exercises its return path.
		controller.pause().stop();
		SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class, intent).setup().get();
		assertEquals("南山理工学院", ((TextView) school.findViewById(R.id.school_name)).getText().toString());
		school.findViewById(R.id.school_change_button).performClick();
		// Id 2 is the school whose name the detail screen just showed.
		assertEquals(2, AccountGlobal.getSchool(app).getId());
		assertTrue(school.isFinishing());

		// Restart runs the main screen's return path, which must pick up the newly stored school.
		controller.restart().start().resume();
		assertEquals("当前学校：南山理工学院", ((TextView) main.findViewById(R.id.leftSchoolName)).getText().toString());
		main.findViewById(R.id.first_btn_layout).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// This author text appears in the second school's news, so seeing it shows the
				// list reloaded for id 2.
				return texts(main.findViewById(R.id.content_frame)).toString().contains("作者:学生记者团");
			}
		});
	}
}
