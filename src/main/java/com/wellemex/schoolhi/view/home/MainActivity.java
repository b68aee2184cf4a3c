package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.view.school.SchoolListActivity;

/**
 * 主界面：左侧侧滑菜单 + 内容区
 */
public class MainActivity extends BaseActivity {

	private SlidingMenu leftMenu;// 侧滑菜单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu and the lists all need a school, so without one the user picks it first;
		// SchoolListActivity starts this activity again afterwards.
		if (AccountGlobal.getSchool(this) == null) {
			Intent intent = new Intent(this, SchoolListActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		initView();
		// When recreated, the fragment manager puts the menu and the content back itself.
		if (savedInstanceState == null) {
			initData();
		}
	}

	@Override
	public void initView() {
		leftMenu = new SlidingMenu(this);
		leftMenu.setContent(getLayoutInflater().inflate(R.layout.activity_main, null));
		leftMenu.setMenu(getLayoutInflater().inflate(R.layout.main_left_layout, null));
		// Home starts on its first page, where a swipe anywhere may open the menu.
		leftMenu.setTouchModeAbove(1);
		setContentView(leftMenu);
	}

	@Override
	public void initData() {
		LeftSlidingMenuFragment leftFragment = new LeftSlidingMenuFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_left_fragment, leftFragment)
				.replace(R.id.content_frame, leftFragment.defaultFragment)
				.commit();
	}

	/**
	 * 侧滑菜单
	 */
	public SlidingMenu getLeftMenu() {
		return leftMenu;
	}

	/**
	 * 切换内容区的Fragment并收起菜单
	 */
	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment)
				.commit();
		leftMenu.showContent();
	}
}
