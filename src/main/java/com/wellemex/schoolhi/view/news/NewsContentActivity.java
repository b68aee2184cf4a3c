/*
 * Renders a news item with native views instead of a web page. onCreate inflates the layout and
 * calls initView, which looks up the title, date, author, content and image container plus the
 * header controls. initData then reads the News extra and fills those views, so it must run after
 * initView. Each attached ImageDesc adds a cropped image to imageGroup, followed by a centered
 * caption when it has a description. Tapping an image hands its URL to ImageOnClickrListener, and
 * the share button sends the title, the content and a link built from the news id.
 */
package com.wellemex.schoolhi.view.news;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.util.PixelUtil;
import com.wellemex.schoolhi.common.util.TimeUtil;
import com.wellemex.schoolhi.listener.ImageOnClickrListener;
import com.wellemex.schoolhi.model.ImageDesc;
import com.wellemex.schoolhi.model.News;

import java.util.Date;

public class NewsContentActivity extends BaseActivity {

	private TextView titleTextView;
	private View backButton;
	private View shareButton;

	private TextView title, date, author, content;
	/** 显示图片的容器 */
	private LinearLayout imageGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		this.initView();
		this.initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void initView() {
		this.title = (TextView) this.findViewById(R.id.contentTitle);//获取标题控件
		this.date = (TextView) this.findViewById(R.id.contentTime);//获取日期控件
		this.author = (TextView) this.findViewById(R.id.contentAuthor);//获取作者控件
		this.content = (TextView) this.findViewById(R.id.content);//获取内容控件
		this.imageGroup = (LinearLayout) findViewById(R.id.imageGroup);//内容多有图片
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);

	}

	@Override
	public void initData() {
		final News news = (News) this.getIntent().getExtras().get("news");
		final String titleText = news.getTitle();
		// getCreateDate is passed to java.util.Date as epoch milliseconds before TimeUtil formats
		// it.
		final String dateText =TimeUtil.dateToString(new Date(news.getCreateDate()));
		final String authorText = "作者:"+news.getAuthor();
		final String contentText = news.getContent();
		//用户单独显示帖子内容
		title.setText(titleText);
		date.setText(dateText);
		author.setText(authorText);
		content.setText(contentText);
		
		// The header stays blank; the article title appears only in the contentTitle view.
		titleTextView.setText("");
		backButton.setOnClickListener(closeListener());
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TankManager
						.me()
						.tankShare()
						.show(NewsContentActivity.this, 
									titleText, 
									contentText, 
									"http://app.campus.example/app/share?type=news&id="+news.getId());
			}
		});

		// Whether the image list is null or empty, no images are added and imageGroup keeps only
		// what the layout declares.
		if (news.getImageDescList() != null) {
			for (ImageDesc i : news.getImageDescList()) {
				ImageView iv = new ImageView(getApplicationContext());
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						PixelUtil.dip2px(getApplicationContext(), 250.0F));
				iv.setLayoutParams(layoutParams);
				iv.setPadding(2, 2, 2, 2);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The image is added before its caption, so within imageGroup each caption
				// directly follows its own image.
				imageGroup.addView(iv);
				//显示文字内容
				if(i.getDescription()!=null){
					TextView tv = new TextView(getApplicationContext());
					tv.setText(i.getDescription());
					ViewGroup.LayoutParams plp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					tv.setLayoutParams(plp);
					tv.setPadding(2, 0, 2, 2);
					tv.setGravity(Gravity.CENTER_HORIZONTAL);
					imageGroup.addView(tv);
				}
				//对图片赋值
				iv.setOnClickListener(new ImageOnClickrListener(
						NewsContentActivity.this, i.getImageUrl()));
				// The same image URL drives both the click listener and showImage, so the picture
				// shown and the one opened on tap always match.
				showImage(iv, i.getImageUrl());
			}
		}

	}
}
