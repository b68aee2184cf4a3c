/*
 * Follows the menu's group entry. Clicking the group button on MainActivity starts
 * GroupAllActivity, whose categories load from the stub server as one child view per category,
 * each with a grid of groups. A grid click starts GroupActivity for that group. The group's home
 * and department fragments are then hosted in a bare FragmentActivity given the same extras,
 * showing they read everything from the intent.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.view.group.FragmentGroupDepartment;
import com.wellemex.schoolhi.view.group.FragmentGroupFirst;
import com.wellemex.schoolhi.view.group.GroupActivity;
import com.wellemex.schoolhi.view.group.GroupAllActivity;
import com.wellemex.schoolhi.view.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * 菜单的社团入口：按分类列出社团，点社团打开 GroupActivity；社团首页与部门两个 Fragment
 */
public class GroupTest extends AppTestBase {

	@Test
	public void menuListsGroupsByCategoryAndOpensOne() {
		school(1, "东湖大学");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.group_btn_layout).performClick();
		Intent intent = nextStarted(main);
		assertEquals(GroupAllActivity.class.getName(), intent.getComponent().getClassName());
		GroupAllActivity all = Robolectric.buildActivity(GroupAllActivity.class, intent).setup().get();
		final ViewGroup categories = (ViewGroup) all.findViewById(R.id.group_all);
		// Categories arrive from the server later, so the test waits until at least one category
		// view has been added.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return categories.getChildCount() > 0;
			}
		});
		// texts() walks visible text in layout order, so each category name is followed by the
		// names of its groups.
		assertEquals(Arrays.asList("文艺", "东湖合唱团", "话剧社", "学术", "数学建模协会", "计算机爱好者协会", "体育", "登山协会"),
				texts(categories));

		ViewGroup grid = (ViewGroup) categories.getChildAt(0).findViewById(R.id.group_all_content_grid);
		// Child 1 of the first category's grid is its second group, which GroupActivity must show
		// as its title.
		grid.getChildAt(1).performClick();
		Intent open = nextStarted(all);
		GroupActivity group = Robolectric.buildActivity(GroupActivity.class, open).setup().get();
		assertEquals("话剧社", ((TextView) group.findViewById(R.id.title_text)).getText().toString());

		// 社团首页与部门列表读的是同一个 "group" 附加数据
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
				new Intent(app, FragmentActivity.class).putExtras(open)).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new FragmentGroupFirst())
				.add(android.R.id.content, new FragmentGroupDepartment()).commit();
		// Idling the main looper runs the commit, so both fragments have built their views before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("话剧社", ((TextView) host.findViewById(R.id.group_name)).getText().toString());
		assertEquals("规章制度：按时参加活动，爱护社团物品。", ((TextView) host.findViewById(R.id.group_rules)).getText().toString());
		ViewGroup stars = (ViewGroup) host.findViewById(R.id.group_content_star_group);
		// There are five star ImageViews: the first four use R.drawable.star and the fifth
		// R.drawable.unstar, checked through the resource each drawable was created from.
		assertEquals(5, stars.getChildCount());
		for (int i = 0; i < 5; i++)
			assertEquals(i < 4 ? R.drawable.star : R.drawable.unstar,
					shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
		ListView departments = (ListView) host.findViewById(R.id.department_list);
		// Three departments are listed; the first row shows its name, then its description.
		assertEquals(3, departments.getCount());
		assertEquals(Arrays.asList("宣传部", "负责海报与新媒体"), texts(departments.getChildAt(0)));
	}
}
