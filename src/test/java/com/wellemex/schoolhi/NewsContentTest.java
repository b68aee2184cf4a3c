/*
 * Fetches news through NewsService and waits for its callback. It then opens the content screen
 * with the first parsed item as the "news" extra and checks its title, author, time and image
 * captions. After the second image's drawable has loaded, a click on it must start the image
 * viewer with that file's address.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.model.News;
import com.wellemex.schoolhi.service.NewsService;
import com.wellemex.schoolhi.view.image.ImageActivity;
import com.wellemex.schoolhi.view.news.NewsContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 新闻正文：标题、作者、时间和图片，点图片看大图
 */
public class NewsContentTest extends AppTestBase {

	@Test
	public void showsNewsWithImagesAndOpensAnImage() {
		// A one-slot array lets the anonymous callback hand the parsed item back, since captured
		// locals must be final.
		final News[] news = new News[1];
		final NewsService service = new NewsService();
		service.news(1, 1, new AjaxCallBack<String>() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(String t) {
				news[0] = ((List<News>) service.parseList(t, News.class).getContent()).get(0);
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return news[0] != null;
			}
		});
		Intent intent = new Intent(app, NewsContentActivity.class).putExtra("news", news[0]);
		NewsContentActivity page = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
		assertEquals("新学期开学典礼隆重举行", text(page, R.id.contentTitle));
		assertEquals("作者:校宣传部", text(page, R.id.contentAuthor));
		// The time is formatted with the JVM's default zone, so the expected text is built with
		// the same pattern instead of being written out.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(1740787200000L)), text(page, R.id.contentTime));

		// 每张图片下面是它的说明
		ViewGroup images = (ViewGroup) page.findViewById(R.id.imageGroup);
		assertEquals(Arrays.asList("新学期开学典礼隆重举行 图1", "新学期开学典礼隆重举行 图2"), texts(images));
		// Images and captions alternate inside the group, so child 2 is the second image.
		final ImageView second = (ImageView) images.getChildAt(2);
		// Waits for the drawable so the click lands on a loaded image.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return second.getDrawable() != null;
			}
		});
		second.performClick();
		Intent open = nextStarted(page);
		assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(BASE + "files/news1-2.png", open.getStringExtra("url"));
	}

	/**
	 * Reads a TextView's text by id; a wrong id or a view of another type fails here.
	 */
	private static String text(NewsContentActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
