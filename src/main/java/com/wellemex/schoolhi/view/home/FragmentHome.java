package com.wellemex.schoolhi.view.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.fragment.BaseFragment;
import com.wellemex.schoolhi.common.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：标签 + 翻页的学校列表
 */
public class FragmentHome extends BaseFragment {

	private static final String[] TITLES = { "新闻", "电台", "活动", "社团", "投票", "商家" };

	private LinearLayout view;
	private ViewPager viewPager;
	private TextView[] tabs;
	/**
	 * r7 has no child fragment manager, so the pages live in the activity's; they are kept here
	 * to be removed with this fragment's view.
	 */
	private List<Fragment> pages = new ArrayList<Fragment>();
	private int current = 0;// 当前页

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		// 标签栏
		LinearLayout tabRow = new LinearLayout(getActivity());
		tabRow.setOrientation(LinearLayout.HORIZONTAL);
		tabRow.setBackgroundColor(Color.WHITE);
		int padding = PixelUtil.dip2px(getActivity(), 10);
		tabs = new TextView[TITLES.length];
		for (int i = 0; i < TITLES.length; i++) {
			final int position = i;
			TextView tab = new TextView(getActivity());
			tab.setText(TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabRow.addView(tab, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tabs[i] = tab;
		}
		view.addView(tabRow, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 列表页
		View pagerLayout = inflater.inflate(R.layout.fragment_home, view, false);
		view.addView(pagerLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		viewPager = view(pagerLayout, R.id.pager);
		// Coming back, the fragment manager restores view state inside its own transaction, and
		// a restored pager at once runs a transaction of its own, which the manager refuses. So
		// the pager keeps no state and starts on the first page.
		viewPager.setSaveEnabled(false);
		viewPager.setAdapter(new HomePagerAdapter(getFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				selectTab(position);
				// Only on the first page may a swipe anywhere open the menu; elsewhere it
				// turns pages.
				((MainActivity) getActivity()).getLeftMenu().setTouchModeAbove(
						position == 0 ? 1 : 0);
			}
		});
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == position ? 0xff0066aa : Color.GRAY);
		}
	}

	/**
	 * 是否显示第一页
	 */
	public boolean isLeft() {
		return current == 0;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Another menu entry replaced this page: its lists go too, so that coming back builds
		// them again in the new pager instead of reattaching them to the old one.
		if (isRemoving() && !pages.isEmpty()) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			for (Fragment page : pages) {
				ft.remove(page);
			}
			ft.commitAllowingStateLoss();
			pages.clear();
		}
		// The next pager starts on the first page; the menu asks isLeft() before showing it.
		current = 0;
	}

	private class HomePagerAdapter extends FragmentPagerAdapter {

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment page;
			switch (position) {
			case 0:
				page = new FragmentHomeNews();
				break;
			case 1:
				page = new FragmentHomeRadio();
				break;
			case 2:
				page = new FragmentHomeSports();
				break;
			case 3:
				page = new FragmentGroup();
				break;
			case 4:
				page = new FragmentVote();
				break;
			default:
				page = new FragmentMerchant();
				break;
			}
			return page;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// New pages and pages the manager restored both pass here.
			Fragment page = (Fragment) super.instantiateItem(container, position);
			if (!pages.contains(page)) {
				pages.add(page);
			}
			return page;
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}
	}
}
