/*
 * Displays a merchant's page inside a WebView. onCreate inflates the web layout and calls
 * initView, which reads the Merchant extra, fills the header, wires back and share, and configures
 * the WebView. Only then does initData build the page URL from the merchant id and load it.
 * initData reads both merchant and webView, which initView assigns, so the two calls must keep
 * this order.
 */
package com.wellemex.schoolhi.view.merchant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.model.Merchant;

public class MerchantActivity extends BaseActivity {
	private WebView webView;
	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	private Merchant merchant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
		initData();
	}

	@Override
	public void initData() {
		// Unlike the link handed to the share dialog, this URL ends with "&app=1"; for example, id
		// 7 gives ...?type=merchant&id=7&app=1.
		String url = "http://app.campus.example/app/share?type=merchant&id=" + merchant.getId() + "&app=1";
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);

		// The extra stored under "merchant" must be a Merchant, or this cast fails; the title,
		// content and id used below all come from it.
		merchant = (Merchant) getIntent().getExtras().get("merchant");

		titleTextView.setText(merchant.getTitle());
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TankManager.me()
						.tankShare()
						.show(MerchantActivity.this, merchant.getTitle(), merchant.getContent(), "http://app.campus.example/app/share?type=merchant&id="
								+ merchant.getId());
			}
		});

		webView = view(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Loading the requested URL in the same view and returning true keeps link navigation
		// inside this WebView rather than passing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
