/*
 * List adapter whose row 0 is a banner holding an image ViewPager built from tipList, while rows 1
 * and up come from list through the subclass's getListItemView, with the index shifted down by
 * one. updateViewPage builds one ImageView per banner item and replaces the contents of
 * imageViewList in place. The inner pager adapter holds that same list, so it sees the change, and
 * updateViewPage then rebuilds the indicator dots. Selecting a page moves the focused dot and
 * changes the caption. A touch listener on the pager treats a short press without movement as a
 * tap and passes the current page to viewPagerClick.
 */
package com.wellemex.schoolhi.common.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通用ViewPagerAdapter
 */
public abstract class SlidingItemPagerAdapter<T> extends BaseAdapter {

	/**
	 * This list is shared by reference with MyViewPagerAdpter; updateViewPage changes its contents
	 * but never replaces it.
	 */
	private List<ImageView> imageViewList;
	private MyViewPagerAdpter myViewPagerAdpter;
	private List<T> list;
	private List<SlidingImageItem> tipList;
	private Activity context;
	private View firstView;
	private ViewPager viewPager;
	/**
	 * One indicator dot per banner image, indexed by page position; initIcons rebuilds the array.
	 */
	private ImageView[] icons;

	public SlidingItemPagerAdapter(final Activity context, List<T> list, List<SlidingImageItem> tipList) {
		imageViewList = new CopyOnWriteArrayList<ImageView>();
		this.context = context;
		this.list = list;
		this.tipList = tipList;
		// The banner view is inflated once and returned for row 0 every time, whatever convertView
		// holds.
		firstView = View.inflate(context, R.layout.sliding_view_pager, null);
		// 首页的标示
		firstView.setTag("firstView");
		viewPager = (ViewPager) firstView.findViewById(R.id.sliding_img_pager);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// The listener returns false, so the ViewPager still handles swipes itself.
		viewPager.setOnTouchListener(new OnTouchListener() {
			private float x = 0;
			private float y = 0;

			public boolean onTouch(View v, MotionEvent event) {
				// On press, parents are asked not to intercept, so the surrounding list does not
				// take over a horizontal swipe, and the start point is recorded.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					viewPager.requestDisallowInterceptTouchEvent(true);
					x = event.getX();
					y = event.getY();
				}
				// A release counts as a tap when it has moved less than 5 px on both axes. Down at
				// (100,40) and up at (103,42) is a tap, while up at (130,42) is not. A press
				// recorded at exactly (0,0) is skipped.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// 按下与抬起位置相差不足5时视为点击
					if (x != 0 || y != 0) {
						if (Math.abs(event.getX() - x) < 5 && Math.abs(event.getY() - y) < 5) {
							viewPagerClick(viewPager.getCurrentItem());
						}
						// The start point is reset after every release, so a release with no new
						// press cannot fire a tap.
						x = 0;
						y = 0;
					}
				}
				Log.i("state", "" + event.getAction());
				return false;
			}
		});
		updateViewPage();
	}

	/**
	 * With 3 list items this returns 4 rows, because the banner row comes first.
	 */
	@Override
	public int getCount() {
		// 最前面为滑动页面
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the banner, so it returns null; position 2 returns list.get(1).
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		// 第一个为滑动页面
		if (position == 0) {
			// The banner is rebuilt when the number of image views no longer matches tipList, for
			// example after setTipList or after items were added to the shared tipList.
			if (imageViewList.size() != tipList.size())
				updateViewPage();
			result = firstView;
		} else {
			// The list index is shifted down by one to skip the banner row.
			result = getListItemView(position - 1, convertView, parent);
		}
		return result;
	}

	/**
	 * 重新加载viewPage信息
	 */
	public synchronized void updateViewPage() {
		// Views are built into a temporary list first, so the shared list is emptied only just
		// before it is refilled.
		List<ImageView> tempImageViewList = new ArrayList<ImageView>();
		Log.i("tipNews", tipList.size() + "");
		for (SlidingImageItem e : tipList) {
			ImageView temp = new ImageView(context);
			ViewGroup.LayoutParams pms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			temp.setLayoutParams(pms);
			temp.setScaleType(ScaleType.CENTER_CROP);
			TankManager.me().tankImage().showImage(context, temp, e.getImageUrl(), "tank");
			// Each image view carries its item as a tag.
			temp.setTag(e);
			tempImageViewList.add(temp);
		}
		this.imageViewList.clear();
		this.imageViewList.addAll(tempImageViewList);
		// The first call creates the pager adapter; later calls only notify it, and because
		// getItemPosition returns POSITION_NONE, every page is rebuilt.
		if (viewPager.getAdapter() == null) {
			myViewPagerAdpter = new MyViewPagerAdpter(imageViewList);
			viewPager.setAdapter(myViewPagerAdpter);
		} else {
			myViewPagerAdpter.notifyDataSetChanged();
		}
		// The dots are rebuilt to match the new number of images.
		initIcons(tempImageViewList.size());
	}

	protected abstract View getListItemView(int position, View convertView, ViewGroup parent);

	protected abstract void viewPagerClick(int num);

	/** 指引页面Adapter */
	private class MyViewPagerAdpter extends PagerAdapter {
		private List<ImageView> list;

		public MyViewPagerAdpter(List<ImageView> list) {
			this.list = list;
		}

		/**
		 * Removes the page view that instantiateItem added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Adds the ImageView itself and returns it as the page key, so isViewFromObject can
		 * compare by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * 返回POSITION_NONE，使notifyDataSetChanged时重建所有页面
		 *
		 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * 实现指引页面监听类。
	 */
	private final class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// For position 1 of 3 pages, icons[1] gets the focus drawable and icons[0] and
			// icons[2] get the blur drawable.
			for (int i = 0; i < icons.length; i++) {
				icons[position].setBackgroundResource(R.drawable.banner_dian_focus);
				if (position != i) {
					icons[i].setBackgroundResource(R.drawable.banner_dian_blur);
				}
			}
			TextView tipText = (TextView) firstView.findViewById(R.id.sliding_p_text);
			// The caption comes from tipList at the same index as the selected page.
			tipText.setText(tipList.get(position).getText());
		}

	}

	/**
	 * 初始化轮播下面的指示点
	 *
	 * @param iconCount 指示点数量
	 */
	void initIcons(int iconCount) {
		// Old dots are removed before new ones are created, so dots never pile up across rebuilds.
		ViewGroup group = (ViewGroup) firstView.findViewById(R.id.sliding_view_group);
		TextView tipText = (TextView) firstView.findViewById(R.id.sliding_p_text);
		group.removeAllViews();
		icons = new ImageView[iconCount];
		LinearLayout.LayoutParams l = null;
		// The pager's current page keeps its highlight after a rebuild; if page 2 is showing, dot
		// 2 is focused.
		int num = viewPager.getCurrentItem();
		for (int i = 0; i < iconCount; i++) {
			ImageView imageView = new ImageView(context);
			// Sizes and margins are raw pixels: 10x10 dots with 5 px on each side.
			l = new LinearLayout.LayoutParams(10, 10);
			l.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(l);
			icons[i] = imageView;
			if (i == num) {
				icons[i].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				icons[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}
			group.addView(icons[i]);
		}
		// With an empty tipList no caption is set; otherwise the caption for the current page is
		// shown.
		if (tipList.size() != 0) {
			tipText.setText(tipList.get(num).getText());
		}
	}

	public List<ImageView> getImageViewList() {
		return imageViewList;
	}

	/**
	 * MyViewPagerAdpter keeps the list it was built with, so a list set here is not read by the
	 * pager.
	 */
	public void setImageViewList(List<ImageView> imageViewList) {
		this.imageViewList = imageViewList;
	}

	public MyViewPagerAdpter getMyViewPagerAdpter() {
		return myViewPagerAdpter;
	}

	public void setMyViewPagerAdpter(MyViewPagerAdpter myViewPagerAdpter) {
		this.myViewPagerAdpter = myViewPagerAdpter;
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * getCount and getItem read this field on every call, so a new list takes effect when the
	 * adapter next refreshes.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	public List<SlidingImageItem> getTipList() {
		return tipList;
	}

	/**
	 * On the next getView for row 0, the new list's size is compared with imageViewList, and a
	 * difference triggers a rebuild.
	 */
	public void setTipList(List<SlidingImageItem> tipList) {
		this.tipList = tipList;
	}

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public View getFirstView() {
		return firstView;
	}

	/**
	 * getView returns whatever view is stored here, while initIcons and onPageSelected look up the
	 * dots group and caption by id inside it.
	 */
	public void setFirstView(View firstView) {
		this.firstView = firstView;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * The page and touch listeners stay attached to the pager set in the constructor.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public ImageView[] getIcons() {
		return icons;
	}

	public void setIcons(ImageView[] icons) {
		this.icons = icons;
	}

	/**
	 * 轮播时显示的图片
	 */
	public static class SlidingImageItem {

		/**
		 * 图片路径
		 */
		private String imageUrl;

		/**
		 * 显示的文字
		 */
		private String text;
		/**
		 * 与图片相关联的内容
		 */
		private Object content;

		/**
		 * 获取 图片路径
		 *
		 * @return String 
		 */
		public String getImageUrl() {
			return imageUrl;
		}

		/**
		 * 设置 图片路径
		 *
		 * @param imageUrl 
		 */
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		/**
		 * 获取 显示的文字
		 *
		 * @return String 
		 */
		public String getText() {
			return text;
		}

		/**
		 * 设置 显示的文字
		 *
		 * @param text 
		 */
		public void setText(String text) {
			this.text = text;
		}

		/**
		 * 获取 与图片相关联的内容
		 *
		 * @return Object 
		 */
		public Object getContent() {
			// This adapter never reads content; each banner ImageView's tag holds the whole item.
			return content;
		}

		/**
		 * 设置 与图片相关联的内容
		 *
		 * @param content 
		 */
		public void setContent(Object content) {
			this.content = content;
		}

	}

}
