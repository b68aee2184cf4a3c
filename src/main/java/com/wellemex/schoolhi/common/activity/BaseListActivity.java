/*
 * Base screen for a paged list with pull-to-refresh, plus a header area above the list and a
 * network retry button. onCreate sets the layout, wires the views, and then calls initData, which
 * goes straight to the subclass's loadData. Pulling down resets the shared pager to page 1, and
 * pulling up advances it; each then calls loadData, which reads the pager. action(UPDATE_LIST)
 * closes the indicator that matches the current page, runs a subclass hook, and notifies the
 * adapter. A static flush flag, shared by every instance, makes the next resumed list reload once.
 */
package com.wellemex.schoolhi.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.core.pager.entity.DefaultPager;
import com.wellemex.schoolhi.common.util.PullToRefreshView;
import com.wellemex.schoolhi.common.util.PullToRefreshView.OnFooterRefreshListener;
import com.wellemex.schoolhi.common.util.PullToRefreshView.OnHeaderRefreshListener;

/**
 * 基础列表活动类
 */
public abstract class BaseListActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener {

	/**
	 * 更新列表
	 */
	protected static final int UPDATE_LIST = 0;
	/**
	 * 关闭上面的刷新
	 */
	protected static final int CLOSE_HEADER = 1;
	/**
	 * 关闭下面的刷新
	 */
	protected static final int CLOSE_FOOTER = 2;
	/**
	 * 显示网络连接
	 */
	protected static final int SHOW_WIFI = 3;
	
	/**
	 * 刷新标示,如果此标示为true,则刷新数据（onResume中只会对此标示生效）
	 */
	private static boolean flush = false;
	
	
	/*===========主页面所用的控件===========*/
	/**
	 * 头部控件容器
	 */
	protected LinearLayout headViewGroup;
	/**
	 * 列表 控件
	 */
	protected ListView listView;
	/**
	 * 适配器
	 */
	protected BaseAdapter adapter;
	/**
	 * 模块名称
	 */
	protected TextView moduleName;
	/**
	 * 返回按钮
	 */
	protected View backButton;
	/**
	 * wifi刷新按钮
	 */
	protected View wifi_button;
	/**
	 * 滑动刷新视图
	 */
	protected PullToRefreshView mPullToRefreshView;
	
	
	/**
	 * 分页
	 */
	protected DefaultPager pager;
	
	/**
	 * 默认的构造方法
	 */
	public BaseListActivity() {
		// The pager is created at construction, before onCreate, so it already exists when
		// initData calls loadData for the first time.
		pager = TankManager.me().tankPager().create();
	}
	
	


	/*===========父类的重写方法===========*/
	@Override
	public void onResume() {
		super.onResume();
		// flush is static, so setFlush(true) from any screen reloads whichever list activity
		// resumes next; that one clears it, and later ones do not reload.
		if (flush) {
			initData();
			flush = false;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks inside
		// it.
		setContentView(R.layout.activity_base_list);
		initViews();
		this.initData();
	}
	
	/**
	 * 初始化总的控件 
	 */
	protected void initViews() {
		// initAdapter runs before listView is looked up, so a subclass adapter cannot use listView
		// while it is being built.
		adapter = initAdapter();
		listView = (ListView) findViewById(R.id.activity_base_list_view);
		//取消分割线
		listView.setDividerHeight(0);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.activity_list_pull_refresh_view);
		// This activity receives both pull directions, which reach onFooterRefresh and
		// onHeaderRefresh below.
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		listView.setAdapter(adapter);
		wifi_button = findViewById(R.id.activity_show_wifi);
		headViewGroup = (LinearLayout) findViewById(R.id.activity_head_view_group);

		// headViewGroup is assigned just before this call, so subclasses may call addHeaderView
		// inside initHeadView but not any earlier.
		initHeadView();
		//添加wifi控件的监听器
		wifi_button.setOnClickListener(new WifiUpdateClickListener());
		//添加listView的监听事件
		listView.setOnItemClickListener(new OnItemClickListenerimpl());

	}
	
	/**
	 * 头添加控件
	 *
	 * @param view 要添加的控件
	 */
	protected void addHeaderView(View view) {
		headViewGroup.addView(view);
	}
	
	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// The pager is not reset here, so the page that loadData sees is whatever page the pager
		// currently holds.
		loadData();
	}
	
	
	
	/**
	 * 基础的更新方法,可以重写此方法，如果在子类中重写了此方法则，不要在此方法中做部分更新以外的操作
	 *
	 * @param action 运行的事件
	 */
	public void action(int action) {
		// Codes other than the four constants are ignored.
		switch (action) {
		// Page 1 means a first load or a pull-down, so the header indicator closes; after one
		// pull-up the page is no longer 1, so the footer indicator closes. The adapter is notified
		// once, after the hook has run.
		case UPDATE_LIST:
			//根据所要更新的页面数更新列表，先还原刷新状态
			if (pager.page() == 1) {
				mPullToRefreshView.onHeaderRefreshComplete();
				//更新第一页之前的操作
				updateFirstPageCustomData();
			} else {
				mPullToRefreshView.onFooterRefreshComplete();
				//更新其它页之前的操作
				updateOtherPageCustomData();
			}
			//刷新adapter，在这里最后统一更新一次adapter
			adapter.notifyDataSetChanged();
			break;
		case CLOSE_HEADER:
			mPullToRefreshView.onHeaderRefreshComplete();
			break;
		case CLOSE_FOOTER:
			mPullToRefreshView.onFooterRefreshComplete();
			break;
		case SHOW_WIFI:
			// The retry button hides itself again when clicked and calls loadData.
			wifi_button.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 自定义更新第一页的自定义操作，第一页时的自定义数据，此方法在主线程中执行
	 */
	public void updateFirstPageCustomData() {
		//子类重写此方法进行先自己的操作
	}
	
	/**
	 * 自定义更新其它页面的自定义数据，非第一页时的自定义数据，此方法在主线程中执行
	 */
	public void updateOtherPageCustomData() {
		//子类重写此方法进行先自己的操作
	}
	
	/**
	 * 页面滑动刷新列表上拉事件，加载更多
	 *
	 * @param view 滑动条控件
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The pager advances before loading, so loadData fetches the next page, and
		// action(UPDATE_LIST) later takes the footer branch.
		pager.increment();
		loadData();
	}

	/**
	 * 页面滑动刷新列表下拉事件，重新加载第一页
	 *
	 * @param view 滑动条控件
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Setting page 1 makes the later UPDATE_LIST close the header indicator and run
		// updateFirstPageCustomData.
		pager.set(1);
		loadData();
	}
	
	/**
	 * 如果重写此方法则需要调用super.onDestroy();
	 * @see android.app.Activity#onDestroy()
	 */
	public void onDestroy() {
		super.onDestroy();
	}
	
	/*===========子类的所要重写的方法===========*/
	/**
	 * 初始化相关的头部控件，如果是固定的view最好把view放在ArrayList中，
	 * 如果是运行中添加的view最好使用新的集合，这样方便清除重新载入
	 */
	protected abstract void initHeadView();
	
	/**
	 * 初始化Adapter
	 *
	 * @return BaseAdapter 返回初始化好的BaseAdapter
	 */
	public abstract BaseAdapter initAdapter();
	
	/**
	 * 加载数据的基础方法
	 */
	public abstract void loadData();
	
	/**
	 * 响应listView中的监听事件，当listView中的Item被点击时的时间
	 *
	 * @param position 点击item的索引
	 */
	public abstract void clickItem(int position);
	
	
	/**
	 * 在第一次刷新时是否自动进行更新数据
	 *
	 * @return 如果自动更新，则改为true 
	 */
	public abstract boolean firstUpdate();
	
	/**
	 * wifi按钮被点击时的监听事件
	 */
	private class WifiUpdateClickListener implements OnClickListener{

		/**
		 * The button is hidden before the reload, so only a later action(SHOW_WIFI) makes it
		 * visible again.
		 */
		@Override
		public void onClick(View v) {
			//隐藏这个控件
			v.setVisibility(View.GONE);
			//更新数据
			loadData();
		}
	}
	
	/**
	 * 给listVeiw添加点击事件处理,如果确实不需要点击事件，需手动取消监听器
	 * listView.setOnItemClickListener(null);
	 */
	private class OnItemClickListenerimpl implements OnItemClickListener {

		/**
		 * 调用clickItem方法处理监听事件
		 * @see AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The ListView position is passed on unchanged to the subclass.
			clickItem(position);
		}
	}
	public static boolean isFlush() {
		return flush;
	}
	/**
	 * Sets the shared flag that onResume checks, once per flag set.
	 */
	public static void setFlush(boolean flush) {
		BaseListActivity.flush = flush;
	}
	/**
	 * 关闭刷新布局的底部刷新功能
	 */
	public void disableFootFlush(){
		// Footer pulls lead to onFooterRefresh, so this is the way to stop pull-up paging.
		mPullToRefreshView.setFootSet(false);
	}
}
