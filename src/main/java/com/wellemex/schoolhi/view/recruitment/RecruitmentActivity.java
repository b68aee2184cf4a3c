/*
 * Shows a recruitment item, passed in the intent under "recruitment", as a web page in a WebView
 * with its title in the header and a visible share button. onCreate runs initView before initData,
 * because initData reads the recruitment that initView takes from the intent.
 */
package com.wellemex.schoolhi.view.recruitment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.model.Recruitment;

public class RecruitmentActivity extends BaseActivity {
	private TextView titleTextView;
	private WebView webView;
	private View backButton;
	private View shareButton;

	private Recruitment recruitment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
		initData();
	}

	@Override
	public void initData() {
		// The page address is a fixed share address plus the item's id, while the share button
		// sends the item's own share URL instead.
		webView.loadUrl("http://app.example/web/share?type=recruitment&id="+recruitment.getId());
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		recruitment = (Recruitment) getIntent().getExtras().get("recruitment");
		titleTextView.setText(recruitment.getTitle());
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared text is the description and the type on separate lines.
				TankManager.me().tankShare().show(RecruitmentActivity.this, recruitment.getTitle(), recruitment
						.getDescription() + "\n" + recruitment.getType(), recruitment.getShareUrl());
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
}
