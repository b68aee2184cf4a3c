/*
 * Shows one web page in a WebView. onCreate sets the layout, initView binds the title bar and
 * configures the WebView, and initData then loads the URL from the "url" extra. initView has to
 * run first, because before it webView is still null.
 */
package com.wellemex.schoolhi.view.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;

/**
 * 显示一个网页，地址为 extra "url"
 */
public class WebActivity extends BaseActivity {
	private WebView webView;
	private TextView titleTextView;
	private View backButton;
	private View shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
		initData();
	}

	@Override
	public void initData() {
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);

		titleTextView.setText("详情");
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.GONE);

		webView = view(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Each followed link is loaded in this same WebView, and returning true reports it as
		// handled, so navigation stays on this screen.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
