/*
 * Shows a single image in a GestureImageView. onCreate inflates the layout and calls initView,
 * which sets the header title, wires the back button, hides the share button and passes the "url"
 * extra to showImage.
 */
package com.wellemex.schoolhi.view.image;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellemex.image.GestureImageView;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;

public class ImageActivity extends BaseActivity {

	private TextView titleTextView;
	private View backButton;
	private View shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		this.initView();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);

		titleTextView.setText("图片详情");
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.GONE);

		// 显示图片数据
		final GestureImageView imageView = (GestureImageView) findViewById(R.id.tank_image);
		// Requires the starting intent to carry extras with a "url" string, because getExtras()
		// returns null when no extras were set and this line would then throw.
		String url = getIntent().getExtras().getString("url");
		showImage(imageView, url);
	}
}
