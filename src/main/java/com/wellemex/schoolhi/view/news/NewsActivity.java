/*
 * Shows a news item's share page in a WebView. initView reads the News extra, fills the header,
 * wires back and share, and configures the WebView, and initData then loads the page. The loaded
 * URL is the share URL plus "&app=1" and the user parameters from UserUtil. The shared link uses
 * "&app=0" and carries no user parameters.
 */
package com.wellemex.schoolhi.view.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.util.UserUtil;
import com.wellemex.schoolhi.model.News;

public class NewsActivity extends BaseActivity {
	private WebView webView;
	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	private News news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
		initData();
	}

	@Override
	public void initData() {
		// This is plain concatenation, so getShareUrl must already hold a query string, since the
		// appended part starts with "&".
		String url = news.getShareUrl() + "&app=1" + UserUtil.getUserUrlParamsString(this);
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);

		news = (News) getIntent().getExtras().get("news");

		titleTextView.setText(news.getTitle());
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TankManager.me().tankShare().show(NewsActivity.this, news.getTitle(), news.getContent(), news.getShareUrl() + "&app=0");
			}
		});

		webView = view(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Loading each clicked URL here and returning true keeps navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
