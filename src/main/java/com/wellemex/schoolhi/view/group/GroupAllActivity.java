/*
 * Lists every group of the current school, sorted by category, in one container. onCreate calls
 * initData before initView, so the request starts first and initView then finds the container and
 * opens a progress dialog. The callback uses both: it closes the dialog and, when the parsed list
 * is not empty, updateMessage adds one section per GroupAll with a grid of tiles that open
 * GroupActivity.
 */
package com.wellemex.schoolhi.view.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.util.MyDialog;
import com.wellemex.schoolhi.common.util.WindowUtil;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.Group;
import com.wellemex.schoolhi.model.GroupAll;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.service.GroupService;

import java.util.List;

public class GroupAllActivity extends BaseActivity{
	
	private View backButton;
	private View shareButton;
	private TextView titleTextView;
	private LinearLayout linearLayout;
	
	/**
	 * Opened in initView and closed by both the success and the failure callback.
	 */
	private MyDialog myDialog;
	private GroupService groupService = new GroupService();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_all_activity);
		initData();
		initView();
	}
	
	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		linearLayout = view(R.id.group_all);
		
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.GONE);
		
		myDialog = new MyDialog(this, R.style.my_dialog_style);
		myDialog.setMessage("正在更新 请稍候");
		myDialog.hideButton();
		myDialog.open();
		
		titleTextView.setText("校园操场");
	}
	
	@Override
	public void initData() {
		// Requests the categories for the stored school's id. The dialog closes whether or not the
		// response parses, and a null or empty result leaves the container with no sections.
		groupService.groupAll(AccountGlobal.getSchool(this).getId(), new AjaxCallBack<String>(){
			@Override
			public void onSuccess(final String t) {
				JsonMessage jsonMessage = groupService.parseList(t, GroupAll.class);
				if(jsonMessage != null){
					List<GroupAll> tempList = (List<GroupAll>) jsonMessage.getContent();
					if(tempList != null && tempList.size() != 0){
						updateMessage(tempList);
					}
				}
				myDialog.close();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				myDialog.close();
			}
		});
	}
	
	/**
	 * Each GroupAll becomes an inflated section, with its name as a header and a GridLayout of
	 * group tiles, appended to the container in list order.
	 */
	private void updateMessage(List<GroupAll> list){
		for (GroupAll groupAll : list) {
			View v = View.inflate(this, R.layout.group_all_content, null);
			TextView textView  = (TextView) v.findViewById(R.id.group_all_content_text);
			GridLayout gridLayout = (GridLayout) v.findViewById(R.id.group_all_content_grid);
			
			textView.setTextColor(Color.BLACK);
			textView.setText(groupAll.getName());
			List<Group> groupList = groupAll.getGroupList();
			// The image is half the window width minus 20, and each tile is 20 wider. For example,
			// a 1080-wide window gives a 520 image in a 540 tile, so two tiles span the width.
			final int width = WindowUtil.getWindowWidth(this)/2-20;
			for (Group group : groupList) {
				LinearLayout l = new LinearLayout(this);
				l.setOrientation(LinearLayout.VERTICAL);
				GridLayout.LayoutParams lp = new GridLayout.LayoutParams(new LinearLayout.LayoutParams(width+20, LinearLayout.LayoutParams.WRAP_CONTENT));
				l.setLayoutParams(lp);
				// Alpha 5 of 255 gives a faint grey tint behind each tile.
				l.setBackgroundColor(Color.argb(5, 0, 0, 0));
				
				ImageView imageView = new ImageView(this);
				GridLayout.LayoutParams ip = new GridLayout.LayoutParams(new LinearLayout.LayoutParams(width, width));
				imageView.setLayoutParams(ip);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				showImage(imageView, group.getLogoUrl());
				
				TextView t = new TextView(this);
				GridLayout.LayoutParams tp = new GridLayout.LayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				t.setText(group.getName());
				t.setLayoutParams(tp);
				t.setGravity(Gravity.CENTER);
				t.setTextColor(Color.BLACK);
				
				// Stores the Group on the tile so the click handler reads the tapped group from
				// the clicked view.
				l.setTag(group);
				l.addView(imageView);
				l.addView(t);
				l.setPadding(5, 5, 5, 5);
				l.setLongClickable(true);
				l.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Group g = (Group) view.getTag();
						Intent intent = new Intent(GroupAllActivity.this, GroupActivity.class);
						// GroupActivity reads the group back under this same "group" key.
						intent.putExtra("group", g);
						startActivity(intent);
					}
				});
				gridLayout.addView(l);
			}
			linearLayout.addView(v);
		}
	}
	
}
