/*
 * Base for list screens built on a ZrcListView with pull-to-refresh and load-more. onCreateView
 * inflates and wires the list, then initData resets the pager to 1 and starts a refresh. A refresh
 * sets page 1 and a load-more increments the page, and each then calls the subclass's loadData.
 * The subclass reports back through action or updateFail, which use the current page to decide
 * between header and footer.
 */
package com.wellemex.schoolhi.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellemex.pullfresh.SimpleFooter;
import com.wellemex.pullfresh.SimpleHeader;
import com.wellemex.pullfresh.ZrcListView;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.core.pager.entity.DefaultPager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment 中所有XList像一般信息组合的列表进行隔离抽象，在显示信息的时候进行剥离
 *
 */
public abstract class ZrcListFragment extends BaseFragment {

	// -----------------------状态码-----------------//
	protected static final int UPDATE_LIST = 0;
	/**
	 * Codes for action(): finish a load, close the refresh header, stop load-more, or show the
	 * retry button.
	 */
	protected static final int CLOSE_HEADER = 1;
	protected static final int CLOSE_FOOTER = 2;
	protected static final int SHOW_WIFI = 3;
	// ----------------------基本属性---------------//
	protected BaseAdapter adapter;
	protected ZrcListView listView;
	protected View view;
	/**
	 * Static, so one flag is shared by every instance of every subclass; the next onResume of any
	 * of them reloads and clears it.
	 */
	private static boolean flush = false;
	protected LinearLayout headViewGroup;
	protected TextView moduleName;
	protected View backButton;
	protected View wifiButton;

	/**
	 * Set true when a pull-to-refresh starts and false when a load-more starts.
	 */
	private AtomicBoolean  headerFlush = new AtomicBoolean(true);
	// 为true时首页加载完成后不开启加载更多
	protected boolean footDisable = false;
	
	@Override
	public void onResume() {
		super.onResume();
		if (flush) {
			initData();
			flush = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container, savedInstanceState);
		initData();
		return view;
	}

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		adapter = initAdapter();
		view = inflater.inflate(R.layout.tool_base_list, container,
				false);
		headViewGroup = view(view, R.id.tool_head_view_group);
		initListView();
		initHeadView();
		wifiButton = view.findViewById(R.id.tool_show_wifi);
		wifiButton.setOnClickListener(new WifiUpdateClickListener());
		listView.setOnItemClickListener(new OnItemClickListenerimpl());
	}

	protected void initListView() {
		listView = (ZrcListView) view.findViewById(R.id.tool_base_list_view);
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listView.setFootable(footer);
		// 可选，设置单个Item自定义动画效果
		listView.setItemAnimForTopIn(R.anim.pullflush_topitem_in);
		listView.setItemAnimForBottomIn(R.anim.pullflush_bottom_item_in);

		// 下拉刷新事件回调（可选）
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Stops load-more and resets to page 1 before loadData, so loadData sees page 1
				// and no load-more runs during the refresh.
				headerFlush.set(true);
				listView.stopLoadMore();
				pager.set(1);
				loadData();
			}
		});
		// 加载更多事件回调（可选）
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				headerFlush.set(false);
				// Incremented before loadData so it reads the next page: after page 1, this asks
				// for page 2.
				pager.increment();
				loadData();
			}
		});

		// Load-more stays stopped until action(UPDATE_LIST) reports that page 1 is done.
		listView.setAdapter(adapter);
		// 首页加载完成前先关闭加载更多
		listView.stopLoadMore();
	}

	@Override
	public void initData() {
		defaultPager().set(1);
		listView.refresh();// 开始下拉刷新
	}

	protected void addHeaderView(View view) {
		headViewGroup.addView(view);
	}

	public void action(int actionCode) {
		switch (actionCode) {
		case UPDATE_LIST:
			// Page 1 means a refresh finished: close the header, turn on load-more unless
			// footDisable is set, and run the first-page hook. Any later page closes the footer
			// instead.
			if (defaultPager().page() == 1) {
				listView.setRefreshSuccess("加载完成"); // 通知加载成功
				if(!footDisable){
					listView.startLoadMore();
				}
				updateFirstPageCustomData();
			} else {
				listView.setLoadMoreSuccess(); // 通知加载成功
				updateOtherPageCustomData();
			}
			adapter.notifyDataSetChanged();
			break;
		case CLOSE_HEADER:
			listView.setRefreshSuccess("加载完成");
			break;
		case CLOSE_FOOTER:
			listView.stopLoadMore();
			break;
		case SHOW_WIFI:
			wifiButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Empty hook that action(UPDATE_LIST) calls after page 1 loads, before the adapter is
	 * notified.
	 */
	public void updateFirstPageCustomData() {

	}

	public void updateOtherPageCustomData(){
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static boolean isFlush() {
		return flush;
	}

	public static void setFlush(boolean f) {
		flush = f;
	}
	
	/**
	 * Each fragment gets its own counter, starting at 1 and created with the instance, before any
	 * listener can use it.
	 */
	protected DefaultPager pager = TankManager.me().tankPager().create();

	public DefaultPager defaultPager(){
		return this.pager;
	}
	// ---------------------变体的方法-----------------//
	public abstract BaseAdapter initAdapter(); // 初始化适配器模式

	protected abstract void initHeadView(); // 初始化header内容

	public abstract void loadData();// 加载数据

	public abstract void clickItem(int position); // 列表项被点击

	private class WifiUpdateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			v.setVisibility(View.GONE);
			ZrcListFragment.this.initData();
		}
	}

	private class OnItemClickListenerimpl implements ZrcListView.OnItemClickListener {

		@Override
		public void onItemClick(ZrcListView parent, View view, int position,
				long id) {
			clickItem(position);
		}

	}

	/**
	 * 更新错误的列表的错误信息
	 */
	public void updateFail() {
		// A failed page 1 only closes the header. A failed later page is rolled back so the next
		// load-more asks for it again: if page 3 fails, the pager returns to 2 and load-more
		// increments it to 3.
		if (defaultPager().page() == 1) {
			action(CLOSE_HEADER);
		} else {
			defaultPager().decrement();
			action(CLOSE_FOOTER);
		}
	}
	
	public abstract boolean firstUpdate();
}
