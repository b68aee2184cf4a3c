/*
 * Drives the left sliding menu: it shows the signed-in user's name, avatar and current school, and
 * maps menu rows to the fragment MainActivity should display. A row in fragmentMap swaps
 * MainActivity's content through switchContent, sets the menu's touch mode and marks itself
 * selected. Other views routed to onClick open activities instead. The message and invite rows
 * have their own listeners, and the message row acts only after UserUtil.checkLogin passes.
 * onResume refreshes the header each time the fragment resumes.
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.fragment.BaseFragment;
import com.wellemex.schoolhi.common.util.CircularImage;
import com.wellemex.schoolhi.common.util.UserUtil;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.view.account.UserInfoActivity;
import com.wellemex.schoolhi.view.group.GroupAllActivity;
import com.wellemex.schoolhi.view.message.MessageListActivity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 左侧侧滑菜单
 * 
 * 
 */
public class LeftSlidingMenuFragment extends BaseFragment implements
		View.OnClickListener {
	private View view;
	/**
	 * Keys are the menu row views. A row present here selects a content fragment, while rows
	 * absent from it fall through to the switch in onClick. Each fragment is created once in
	 * initView and reused on later taps.
	 */
	private Map<View, Fragment> fragmentMap = new ConcurrentHashMap<View, Fragment>();// 菜单与Fragment映射
																						
	private View firstBtnLayout, groupBtnLayout, settingBtnLayout,
			recruitmentBtnLayout, schoolBtnLayout;// 按钮
	private View mySchoolLayout;
	private TextView nickNameTextView;// 用户名
	private CircularImage imageView;
	private TextView schoolNameTextView; // 学校姓名
	private View messageBtnLayout;
	private View sendToFriendBtn;
	/**
	 * Stored in fragmentMap under firstBtnLayout. onClick casts that entry to FragmentHome, so it
	 * must stay a FragmentHome.
	 */
	public Fragment defaultFragment = new FragmentHome();// 默认Fragment
	

	@Override
	public void onResume() {
		super.onResume();
		// When logged in, the label shows the true name, or nothing when the name is null or
		// blank, ahead of the logged-in text; the avatar is loaded only for a non-empty image
		// value.
		if (AccountGlobal.getUser(getActivity()) != null) {
			String name="";
			if(AccountGlobal.getUser(getActivity()).getTrueName()!=null){
				if(!AccountGlobal.getUser(getActivity()).getTrueName().equals("")){
					name=AccountGlobal.getUser(getActivity()).getTrueName();
				}
			}
			nickNameTextView.setText(name + "用户已登录");
			if (AccountGlobal.getUser(getActivity()).getImage() != null&&!AccountGlobal.getUser(getActivity()).getImage().equals("")) {
				showImage(imageView, AccountGlobal.getUser(getActivity()).getImage());
			}
		} else {
			// When logged out, both the label and the avatar go back to their defaults.
			nickNameTextView.setText("未登录");
			imageView.setImageResource(R.drawable.head_default_yixin);
		}
		schoolNameTextView.setText("当前学校："+ AccountGlobal.getSchool(getActivity()).getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (fragmentMap.containsKey(v)) {
			MainActivity mainActivity = (MainActivity) getActivity();
			Fragment newContent = fragmentMap.get(v);
			// 侧滑菜单的触摸模式
			if (v == firstBtnLayout) {
				// The first row's touch mode follows FragmentHome.isLeft(): 1 when true, 0 when
				// false. Every other mapped row uses 1.
				if (((FragmentHome) newContent).isLeft()) {
					mainActivity.getLeftMenu().setTouchModeAbove(1);
				} else {
					mainActivity.getLeftMenu().setTouchModeAbove(0);
				}
			} else {
				mainActivity.getLeftMenu().setTouchModeAbove(1);
			}
			// Selection is updated before the swap, so the highlighted row matches the content
			// about to be shown.
			changeBtn(v);
			switchFragment(newContent);
		} else {
			switch (v.getId()) {
			case R.id.headImageView: // 头像
			case R.id.nickNameTextView:// 昵称
				Intent intent = new Intent(getActivity(), UserInfoActivity.class);
				startActivity(intent);
				break;
			// The group row is not in fragmentMap, so it reaches this case and opens
			// GroupAllActivity rather than swapping content.
			case R.id.group_btn_layout:
				Intent intent2 = new Intent(getActivity(), GroupAllActivity.class);
				startActivity(intent2);
				break;
			}
		}

	}

	// 切换内容
	private void switchFragment(Fragment fragment) {
		// Returns without acting when there is no hosting activity, since the cast and
		// switchContent below need one.
		if (getActivity() == null)
			return;
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.switchContent(fragment);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_left_fragment, container, false);

		imageView = (CircularImage) view.findViewById(R.id.headImageView);// 头像
		firstBtnLayout = view.findViewById(R.id.first_btn_layout);// 校园信息
		firstBtnLayout.setOnClickListener(this);
		groupBtnLayout = view.findViewById(R.id.group_btn_layout);// 群
		groupBtnLayout.setOnClickListener(this);
		settingBtnLayout = view.findViewById(R.id.setting_btn_layout);// 设置
		settingBtnLayout.setOnClickListener(this);
		schoolBtnLayout = view.findViewById(R.id.school_btn_layout);// 学校
		schoolBtnLayout.setOnClickListener(this);
		// 招聘信息
		recruitmentBtnLayout = view.findViewById(R.id.recruitment_btn_layout);
		recruitmentBtnLayout.setOnClickListener(this);
		schoolNameTextView = (TextView) view.findViewById(R.id.leftSchoolName);// 学校姓名
		// 消息
		messageBtnLayout = view.findViewById(R.id.message_btn_layout);
		messageBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(UserUtil.checkLogin(getActivity())){
					Intent intent = new Intent(getActivity(), MessageListActivity.class);
					getActivity().startActivity(intent);
				}
			}
		});
		// 拉人气
		sendToFriendBtn = view.findViewById(R.id.inviteFriendBtnLayout);
		sendToFriendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares a fixed title, text and link through the TankManager share helper.
				TankManager.me().tankShare().show(getActivity(),"我在使用校园Hi客户端浏览校园信息", "我在使用校园Hi客户端浏览校园信息 大家一起来用哦！", "http://app.campus-share.example/share?");
			}
		});
		nickNameTextView = (TextView) view.findViewById(R.id.nickNameTextView);
		nickNameTextView.setOnClickListener(this);
		imageView.setOnClickListener(this);
		// Only these four rows are mapped; the group, message and invite rows are handled
		// elsewhere.
		fragmentMap.put(firstBtnLayout, defaultFragment);
		fragmentMap.put(settingBtnLayout, new FragmentSetting());
		fragmentMap.put(schoolBtnLayout, new FragmentSchool());
		fragmentMap.put(recruitmentBtnLayout, new FragmentRecruitment());
		defaultFragment = fragmentMap.get(firstBtnLayout);//这句话要放到最后
	}

	private void changeBtn(View view) {
		if (fragmentMap.containsKey(view)) {
			// Clears selection on every mapped row before selecting the tapped one, so exactly one
			// mapped row is selected afterward.
			Set<View> buttonList = fragmentMap.keySet();
			for (View button : buttonList) {
				button.setSelected(false);
			}
			view.setSelected(true);
		}
	}

}
