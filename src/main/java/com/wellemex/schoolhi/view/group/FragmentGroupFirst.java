/*
 * Builds the main page for one group from the Group in the hosting activity's intent. onCreateView
 * calls initView, which inflates the layout into the view field, fills in the name, description,
 * rules, contact and logo, wires the join button to a toast, and draws a five-star rating row.
 * onCreateView then returns that field, so initView must run first or it returns null.
 */
package com.wellemex.schoolhi.view.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.fragment.BaseFragment;
import com.wellemex.schoolhi.model.Group;

/**
 * 社团领主界面
 */
public class FragmentGroupFirst extends BaseFragment {
	
	private View view;
	private Button button;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		initView(inflater, container, savedInstanceState);
		return view;
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.fragment_group_first, container,false);
		
		TextView name = (TextView) view.findViewById(R.id.group_name);
		TextView desc = (TextView) view.findViewById(R.id.group_desc);
		LinearLayout starLayout = (LinearLayout) view.findViewById(R.id.group_content_star_group);
		ImageView logo = (ImageView) view.findViewById(R.id.group_logo);
		TextView contentWay = (TextView) view.findViewById(R.id.group_content_way);
		TextView rules = (TextView) view.findViewById(R.id.group_rules);
		
		// The same "group" extra is read by the department tab and the share page, so all of them
		// show one Group.
		Group group = (Group)getActivity().getIntent().getExtras().get("group");
		
		name.setText(group.getName());
		desc.setText("社团简介："+group.getDescription());
		rules.setText("规章制度："+group.getRules());
		contentWay.setText("联系方式："+group.getContactWay());
		
		showImage(logo, group.getLogoUrl());
		
		button = (Button) view.findViewById(R.id.group_join_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "请联系社团负责人进行加入 暂不支持网上加入!", Toast.LENGTH_SHORT).show();
			}
		});
		// Removes any children the layout already defines, so the row holds exactly the five stars
		// added below.
		starLayout.removeAllViews();
		// Fills one star for each index below getStar(). For example, a rating of 3 gives three
		// filled stars then two empty ones, and a rating of 5 or more fills all five.
		for(int i = 0 ; i < 5 ; i++){
			ImageView iView = new ImageView(getActivity());
			if(i<group.getStar()){
				iView.setImageResource(R.drawable.star);
			}else{
				iView.setImageResource(R.drawable.unstar);
			}
			starLayout.addView(iView);
		}
	}
}
