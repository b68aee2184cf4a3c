/*
 * Shows a Sports item from the launching intent in a WebView loaded from the item's share URL.
 * initView must run before initData because initData uses both the Sports object and the WebView
 * that initView sets up. The share button sends the same URL with a different app flag.
 */
package com.wellemex.schoolhi.view.sports;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.util.UserUtil;
import com.wellemex.schoolhi.model.Sports;

public class SportsActivity extends BaseActivity {

	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	private Sports sports;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
		initData();
	}

	@Override
	public void initData() {
		// The page URL is the share URL plus "&&app=1" and the user parameter string from
		// UserUtil, while the shared link uses "&&app=0" and no user parameters.
		webView.loadUrl(sports.getShareUrl()+"&&app=1"+UserUtil.getUserUrlParamsString(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		// The launching intent must carry a Sports object under "sports"; without extras this line
		// throws.
		sports = (Sports) getIntent().getExtras().get("sports");
		titleTextView.setText(sports.getTitle());
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TankManager.me().tankShare().show(
						SportsActivity.this, 
						sports.getTitle(), 
						sports.getDescription(), 
						sports.getShareUrl()+"&&app=0");
			}
		});
		webView = view(R.id.web_view);
		// JavaScript is enabled and may open windows on its own, and a WebChromeClient is attached
		// before initData loads the page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
	}

}
