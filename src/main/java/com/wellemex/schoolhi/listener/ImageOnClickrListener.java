/*
 * A click listener that opens ImageActivity from the given activity, passing the URL fixed at
 * construction as the extra "url".
 */
package com.wellemex.schoolhi.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellemex.schoolhi.view.image.ImageActivity;

/**
 * 点击图片后打开 ImageActivity 查看大图
 */
public class ImageOnClickrListener implements View.OnClickListener {

	private final Activity activity;
	private final String url;

	public ImageOnClickrListener(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// Every click sends the same URL; the listener keeps the activity for as long as the view
		// keeps the listener.
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
