/*
 * Shows the app name and its version name under an "About" title, with the share button hidden and
 * the back button closing the screen.
 */
package com.wellemex.schoolhi.view.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends BaseActivity {
	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	private TextView aboutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// initView must run first, since initData writes into aboutText, which initView looks up.
		initView();
		initData();
	}

	@Override
	public void initData() {
		// Stays empty if the package lookup fails, so the text then ends with "版本 " and no number.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		aboutText.setText(getString(R.string.app_name) + "\n版本 " + version);
	}

	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		aboutText = view(R.id.text1);

		titleTextView.setText("关于");
		backButton.setOnClickListener(closeListener());
		// This screen has nothing to share, so the title bar's other button is hidden.
		shareButton.setVisibility(View.GONE);
	}
}
