/*
 * Shows one school passed in the launching intent and lets the user share it or make it the
 * account's school. All setup happens in initView, which fills the header and body from the School
 * extra and wires the share and change buttons; initData is empty. The change button updates the
 * stored school in AccountGlobal only when the id differs, flags four home fragment classes, then
 * closes the screen. initView runs after setContentView so the layout's views exist when they are
 * looked up.
 */
package com.wellemex.schoolhi.view.school;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.School;
import com.wellemex.schoolhi.view.home.FragmentGroup;
import com.wellemex.schoolhi.view.home.FragmentHomeNews;
import com.wellemex.schoolhi.view.home.FragmentHomeRadio;
import com.wellemex.schoolhi.view.home.FragmentHomeSports;

public class SchoolActivity extends BaseActivity {

	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	
	private School school;
	
	private TextView schoolNameText;
	private TextView schoolDescText;
	private ImageView logoImageView;
	private Button changeSchoolButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);

		initData();
		initView();
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		// The launching intent must carry a School under "school"; with no extras at all or
		// another type stored there, this line throws and the screen cannot open.
		school = (School) getIntent().getExtras().get("school");
		schoolNameText = view(R.id.school_name);
		schoolDescText = view(R.id.school_desc);
		logoImageView = view(R.id.school_logo);
		changeSchoolButton = view(R.id.school_change_button);
		titleTextView.setText(school.getName());
		backButton.setOnClickListener(closeListener());
		// The share body reuses the same province-newline-description text shown on screen, and
		// the link carries the school id as a query parameter.
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TankManager.me().tankShare().show(
						SchoolActivity.this, 
						school.getName(), 
						school.getProvince()+"\n"+school.getDescription(), 
						"http://app.example/app/share?type=school&id="+school.getId());
			}
		});
		
		changeSchoolButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a school whose id differs from the stored one replaces it and raises the
				// flags; choosing the already stored school skips both but still shows the success
				// toast and closes.
				if(AccountGlobal.getSchool(getApplicationContext()).getId()!=school.getId()){
					AccountGlobal.setSchool(getApplicationContext(), school);
					// Each of the four home fragment classes gets a static flag set to true, and
					// this is the only place here where that happens.
					FragmentHomeNews.setFlush(true);
					FragmentGroup.setFlush(true);
					FragmentHomeSports.setFlush(true);
					FragmentHomeRadio.setFlush(true);
				}
				Toast.makeText(getApplicationContext(), "学校切换成功", Toast.LENGTH_SHORT).show();
				// The screen closes in both branches, so the user always returns to the previous
				// screen after tapping change.
				SchoolActivity.this.finish();
			}
		});
		
		schoolNameText.setText(school.getName());
		schoolDescText.setText(school.getProvince()+"\n"+school.getDescription());
		showImage(logoImageView, school.getLogoUrl());
	}
	
}
