/*
 * Shows a radio item, passed in the launching intent under the key "radio", as a web page in a
 * WebView, with its title in the header and a visible share button. onCreate calls initView before
 * initData because initData reads both the radio and the WebView that initView sets up.
 */
package com.wellemex.schoolhi.view.radio;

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
import com.wellemex.schoolhi.model.Radio;

public class RadioActivity extends BaseActivity {
	private TextView titleTextView;
	private WebView webView;
	private View backButton;
	private View shareButton;

	private Radio radio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
		initData();
	}

	@Override
	public void initData() {
		// The in-app page URL is the radio's share URL with app=1 and the user's URL parameters
		// appended; the share button sends the same URL with app=0 and no user parameters.
		webView.loadUrl(radio.getShareUrl() + "&&app=1"
				+ UserUtil.getUserUrlParamsString(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		radio = (Radio) getIntent().getExtras().get("radio");
		titleTextView.setText(radio.getTitle());
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TankManager.me().tankShare().show(RadioActivity.this, radio.getTitle(),
						radio.getDescription(), radio.getShareUrl() + "&&app=0");
			}
		});

		webView = view(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.reload();
	}
}
