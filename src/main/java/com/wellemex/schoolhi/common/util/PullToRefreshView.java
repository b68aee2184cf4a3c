/*
 * Wraps a list (the AdapterView child) between a header tip above and a footer tip below. It takes
 * over a vertical drag when the list is at its top or its last row is fully shown, and sizes the
 * tip to half the finger travel. On release past a fixed height it calls the header or footer
 * listener. onInterceptTouchEvent and onTouchEvent share mStartY and mMode: once a move passes the
 * touch slop at the right end of the list, a drag starts and the rest of the gesture comes to
 * onTouchEvent. While a refresh runs, no drag starts until the owner calls onHeaderRefreshComplete
 * or onFooterRefreshComplete.
 */
package com.wellemex.schoolhi.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellemex.schoolhi.R;

/**
 * 包住一个列表的滑动刷新布局:列表在顶部时下拉刷新,最后一行完整显示时上拉加载更多<br/>
 * 头部与底部的提示在代码中加在列表的上下
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Says which tip the current drag moves; it is reset to none on every down and on up or
	 * cancel.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_HEADER = 1;
	private static final int MODE_FOOTER = 2;

	private final TextView mHeader;
	private final TextView mFooter;
	/** 松开即可刷新的距离 */
	private final int mRefreshHeight;
	/**
	 * How far in pixels a finger must move before the gesture counts as a drag rather than a tap.
	 */
	private final int mTouchSlop;
	private AdapterView<?> mAdapterView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	/**
	 * When false, a footer drag never starts and the list can only be pulled down.
	 */
	private boolean mFootSet = true;
	/**
	 * Set when a release starts a refresh and cleared by the complete methods; while true,
	 * startDrag refuses every new drag.
	 */
	private boolean mRefreshing = false;
	private int mMode = MODE_NONE;
	/**
	 * The y where the gesture went down, moved to where the drag began so the pull starts from
	 * zero.
	 */
	private float mStartY;
	/**
	 * The current pull in pixels: half the finger travel, never negative.
	 */
	private int mPull;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 50 dp rounded to pixels as PixelUtil.dip2px does; at density 2 this is 100 px, so the
		// finger must travel 200 px.
		mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = createTip(context);
		mHeader.setId(R.id.pull_to_refresh_header);
		mFooter = createTip(context);
	}

	private TextView createTip(Context context) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(0xff666666);
		// Tips start hidden; showTip shows them only while their height is above 0.
		tip.setVisibility(View.GONE);
		return tip;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children are AdapterViews, the last one found is the one used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				// 列表占去头尾之外的高度,使底部提示可见
				mAdapterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
		}
		// Tips are added after inflation: the header at index 0 above all children, the footer
		// last, both with height 0 until a drag sets it.
		addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/** 是否可以上拉加载更多 */
	public void setFootSet(boolean footSet) {
		mFootSet = footSet;
	}

	/** 头部刷新完成,收起头部 */
	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		showTip(mHeader, 0, 0);
	}

	/** 底部加载完成,收起底部 */
	public void onFooterRefreshComplete() {
		mRefreshing = false;
		showTip(mFooter, 0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A down is only recorded and never intercepted, so the list still gets taps and scrolls;
		// a move is intercepted only when startDrag begins a pull.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mMode = MODE_NONE;
			mStartY = ev.getY();
			return false;
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mMode = MODE_NONE;
			mStartY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A gesture that reaches here with no drag started tries to start one; until one
			// starts, moves are consumed and change nothing.
			if (mMode == MODE_NONE && !startDrag(y)) {
				return true;
			}
			// Travel is halved and clamped at 0: a header drag from y=300 to y=520 gives a pull of
			// 110, and moving back above the start gives 0, not a negative height.
			mPull = (int) Math.max(0, (mMode == MODE_HEADER ? y - mStartY : mStartY - y) / 2);
			if (mMode == MODE_HEADER) {
				showTip(mHeader, mPull, mPull >= mRefreshHeight ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			} else {
				showTip(mFooter, mPull, mPull >= mRefreshHeight ? R.string.pull_to_refresh_footer_release_label
						: R.string.pull_to_refresh_footer_pull_label);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The mode is copied and reset first, so the next gesture starts fresh whichever
			// branch runs.
			int mode = mMode;
			mMode = MODE_NONE;
			// Pulled far enough, the tip stays at mRefreshHeight with the refreshing text, and
			// mRefreshing blocks new drags until a complete method runs.
			if (mode == MODE_HEADER && mPull >= mRefreshHeight) {
				mRefreshing = true;
				showTip(mHeader, mRefreshHeight, R.string.pull_to_refresh_refreshing_label);
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else if (mode == MODE_FOOTER && mPull >= mRefreshHeight) {
				mRefreshing = true;
				showTip(mFooter, mRefreshHeight, R.string.pull_to_refresh_footer_refreshing_label);
				if (mOnFooterRefreshListener != null) {
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			} else if (mode == MODE_HEADER) {
				showTip(mHeader, 0, 0);
			} else if (mode == MODE_FOOTER) {
				showTip(mFooter, 0, 0);
			}
			return true;
		}
		return true;
	}

	/**
	 * 移动超过阈值时判断是否开始下拉或上拉,开始时从此处计算距离
	 */
	private boolean startDrag(float y) {
		float dy = y - mStartY;
		// A drag starts only with a list present, no refresh running, and movement since the down
		// of at least the touch slop.
		if (mRefreshing || mAdapterView == null || Math.abs(dy) < mTouchSlop) {
			return false;
		}
		// Down at the top starts a header drag, and up at the bottom (if footers are allowed)
		// starts a footer drag; anything else leaves the gesture to the list.
		if (dy > 0 && isAtTop()) {
			mMode = MODE_HEADER;
		} else if (dy < 0 && mFootSet && isAtBottom()) {
			mMode = MODE_FOOTER;
		} else {
			return false;
		}
		// The start moves here so the pull grows from zero instead of jumping by the slop
		// distance.
		mStartY = y;
		mPull = 0;
		return true;
	}

	private boolean isAtTop() {
		View first = mAdapterView.getChildAt(0);
		// A list with no child views counts as at the top; otherwise item 0 must be shown and its
		// top not above the padding.
		return first == null
				|| (mAdapterView.getFirstVisiblePosition() == 0 && first.getTop() >= mAdapterView.getPaddingTop());
	}

	private boolean isAtBottom() {
		int count = mAdapterView.getChildCount();
		// A list with no child views never counts as at the bottom, so a footer drag cannot start
		// on it.
		if (count == 0) {
			return false;
		}
		View last = mAdapterView.getChildAt(count - 1);
		// True when the last adapter item is visible and its bottom lies within the padded height,
		// meaning it is fully shown.
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}

	/** 高度为0时隐藏提示 */
	private void showTip(TextView tip, int height, int label) {
		tip.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		if (label != 0) {
			tip.setText(label);
		}
		// Changes the tip's existing layout params, so this needs the tips already added in
		// onFinishInflate; before that getLayoutParams returns null.
		tip.getLayoutParams().height = height;
		tip.requestLayout();
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
