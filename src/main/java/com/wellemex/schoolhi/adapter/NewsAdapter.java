/*
 * Supplies News content to SlidingItemPagerAdapter, which receives both the news list and a
 * separate list of slider items. Tapping a slider page opens NewsActivity with the News held by
 * that slider item. List rows show the title, the author, the creation time and the first image.
 */
package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.adapter.SlidingItemPagerAdapter;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.util.TimeUtil;
import com.wellemex.schoolhi.model.News;
import com.wellemex.schoolhi.view.news.NewsActivity;

import java.util.Date;
import java.util.List;

public class NewsAdapter extends SlidingItemPagerAdapter<News> {

	public NewsAdapter(Activity context, List<News> list, List<SlidingItemPagerAdapter.SlidingImageItem> tipList) {
		super(context, list, tipList);
	}

	@Override
	protected void viewPagerClick(int position) {
		// The slider item's content is cast to News. Null content shows a toast asking the user to
		// refresh instead of opening the detail screen.
		News news = (News) getTipList().get(position).getContent();

		if (news != null) {
			Intent intent = new Intent(getContext(), NewsActivity.class);
			intent.putExtra("news", news);
			getContext().startActivity(intent);
		} else {
			Toast.makeText(getContext(), "数据有误请刷新后点击", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected View getListItemView(int position, View convertView, ViewGroup parent) {

		News news = getList().get(position);
		View view;
		// A recycled view tagged "firstView" is never reused; a fresh list_content row is inflated
		// instead, so only untagged rows get rebound.
		if (convertView != null && !"firstView".equals(convertView.getTag())) {
			view = convertView;
		} else {
			view = View.inflate(getContext(), R.layout.list_content, null);
		}

		final ImageView imageView = (ImageView) view.findViewById(R.id.image_content);
		TextView title = (TextView) view.findViewById(R.id.title_content);
		TextView desc = (TextView) view.findViewById(R.id.title_desc);

		// Only the first image is shown, and a null or empty image list hides the image view.
		if (news.getImageDescList() == null || news.getImageDescList().size() == 0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			TankManager.me().tankImage().showImage(getContext(), imageView,
					news.getImageDescList().get(0).getImageUrl(), "tank");
		}

		title.setText(news.getTitle());
		desc.setText("作者:" + news.getAuthor() + "\n" + TimeUtil.dateToString(new Date(news.getCreateDate())));

		return view;
	}

}
