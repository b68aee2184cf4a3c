// Stand-in for the SlidingMenu library's side menu: a view that holds the menu behind the
// content and opens it by moving the content to the right.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在下，内容在上。打开时内容右移 80% 宽度，露出菜单。
 * Touch mode 1: a rightward swipe anywhere opens the menu; 0: only one starting at the left edge.
 * While open, a tap or leftward swipe on the visible strip of content closes it.
 */
public class SlidingMenu extends FrameLayout {

	/** 打开时内容移动的宽度比例 */
	private static final float OPEN_RATIO = 0.8f;
	/** 触摸模式 0 时左边缘的宽度 (dp) */
	private static final int EDGE_DP = 32;

	private View menu;
	private View content;
	private boolean menuShowing = false;
	private int touchModeAbove = 1;

	private final int touchSlop;
	private float downX;
	private float downY;
	/** 本次触摸是否可以打开或关闭菜单 */
	private boolean tracking = false;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 设置内容视图（在上层）
	 */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyState();
	}

	/**
	 * 设置菜单视图（在下层）
	 */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyState();
	}

	public void showMenu() {
		menuShowing = true;
		applyState();
	}

	public void showContent() {
		menuShowing = false;
		applyState();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}

	private float openOffset() {
		return getWidth() * OPEN_RATIO;
	}

	private void applyState() {
		if (menu != null) {
			menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		}
		if (content != null) {
			content.setTranslationX(menuShowing ? openOffset() : 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The offset depends on the width, which is unknown before the first layout.
		applyState();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			if (menuShowing) {
				// Touches on the menu go to the menu; the content strip closes it.
				tracking = downX >= openOffset();
				return tracking;
			}
			tracking = touchModeAbove == 1
					|| downX <= EDGE_DP * getResources().getDisplayMetrics().density;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (tracking && !menuShowing && isHorizontalSwipe(ev, true)) {
				showMenu();
				tracking = false;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (tracking && isHorizontalSwipe(ev, !menuShowing)) {
				toggle();
				tracking = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap on the content strip closes the open menu.
			if (tracking && menuShowing) {
				showContent();
			}
			tracking = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			break;
		}
		// A down is kept only when it may open or close the menu; once kept, the rest of the
		// gesture stays here.
		return ev.getActionMasked() != MotionEvent.ACTION_DOWN || tracking;
	}

	/**
	 * 是否为向右（toRight）或向左的水平滑动
	 */
	private boolean isHorizontalSwipe(MotionEvent ev, boolean toRight) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (!toRight) {
			dx = -dx;
		}
		return dx > touchSlop && dx > Math.abs(dy);
	}
}
