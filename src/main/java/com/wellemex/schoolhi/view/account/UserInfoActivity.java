/*
 * Shows the signed-in user's profile as a list and lets the user edit it or apply for and cancel
 * verification. Creating the page asks UserService for a fresh copy of the user. Each resume
 * either sends the user to LoginActivity when no user is stored or rebuilds the list from the
 * stored user. Row clicks open edit dialogs or the school chooser and send one field update per
 * confirmation. Every server reply goes through one callback, which stores the returned user, sets
 * the shared tip and calls updateFinish to close the loading dialog and rebuild the list.
 */
package com.wellemex.schoolhi.view.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.util.MyDialog;
import com.wellemex.schoolhi.common.util.PixelUtil;
import com.wellemex.schoolhi.constant.C;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.service.UserService;
import com.wellemex.schoolhi.view.school.SchoolListActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class UserInfoActivity extends BaseActivity {
	/* 定义常量 */
	private static final int USER_INFO_ACTIVITY_SCHOOL_CHOOSE = 1;

	/* 定义变量 */
	private View backButton;
	private View shareButton;
	private TextView titleTextView;
	private ListView listView;
	/* 服务对象 */
	private UserService userService = new UserService();
	/**
	 * Message for the last request, written by the callback just before updateFinish shows it as a
	 * toast.
	 */
	private String tip;
	/**
	 * Replaced with a new dialog on every edit click; confirm listeners read this field when
	 * clicked, so they close whichever dialog was opened last.
	 */
	private MyDialog myDialog;
	/**
	 * A single worker means push alias registrations run one at a time, in the order they were
	 * queued. The worker ends after a minute without work.
	 */
	private ExecutorService exec = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	/**
	 * Serves as the buttonless progress dialog and, with its buttons shown, as the verification
	 * confirmation dialog.
	 */
	private MyDialog loadingDialog;

	/**
	 * Also called directly by the callback after a token error. The list is rebuilt on every
	 * resume, so a refreshed or updated stored user appears without further calls.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AccountGlobal.getUser(getApplicationContext()) == null) {
			Intent intent = new Intent(UserInfoActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			initListView();
		}
	}

	/**
	 * The profile request is sent before initView, so listView is not yet assigned at that moment.
	 * The list itself is first built in onResume, which runs after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		new UpdateUserMessage().run();
		initView();
	}

	// 响应登出按钮
	public void onClickLogout(View view) {
		AccountGlobal.setUser(getApplicationContext(), null);
		this.finish();
	}

	/**
	 * Builds nine rows in a fixed order: header, nickname, true name, sex, school, QQ, phone and
	 * school number. OnItemClickListenerimpl relies on these positions 0 to 7. Each call also
	 * queues one more push alias registration.
	 */
	private void initListView() {
		// 设置标头属性
		View headView = View
				.inflate(getApplicationContext(), R.layout.user_info_head_image,
						null);
		final ImageView image = (ImageView) headView
				.findViewById(R.id.info_head_image);
		TextView text = (TextView) headView.findViewById(R.id.info_head_text);
		/* 各个变量 */
		String schoolNo = "学号：";
		String nickname = "昵称：";
		String trueName = "真实姓名：";
		String schoolDate = "年级：";
		String sex = "性别：";
		String qq = "QQ：";
		String phone = "电话号：";
		String schoolName = "学校：";
		// Every field is read from AccountGlobal again instead of a local copy, so it assumes a
		// user is still stored for the whole method.
		int auth = AccountGlobal.getUser(getApplicationContext()).getAuth();
		String imageUrl = AccountGlobal.getUser(getApplicationContext())
				.getImage();

		if (AccountGlobal.getUser(getApplicationContext()).getTrueName() != null)
			trueName += AccountGlobal.getUser(getApplicationContext())
					.getTrueName();
		if( AccountGlobal.getUser(getApplicationContext()).getNickname() != null)
			nickname += AccountGlobal.getUser(getApplicationContext()).getNickname();
		if (AccountGlobal.getUser(getApplicationContext()).getSchoolNo() != null)
			schoolNo += AccountGlobal.getUser(getApplicationContext())
					.getSchoolNo();
		// A grade of 0 counts as unset, and the label is then shown with nothing after it.
		if (AccountGlobal.getUser(getApplicationContext()).getSchoolDate() != 0)
			schoolDate += AccountGlobal.getUser(getApplicationContext())
					.getSchoolDate();
		if (AccountGlobal.getUser(getApplicationContext()).getPhone() != null)
			phone += AccountGlobal.getUser(getApplicationContext()).getPhone();
		if (AccountGlobal.getUser(getApplicationContext()).getQq() != null)
			qq += AccountGlobal.getUser(getApplicationContext()).getQq();
		if (AccountGlobal.getUser(getApplicationContext()).getSchool() != null)
			schoolName += AccountGlobal.getUser(getApplicationContext())
					.getSchool().getName();
		else
			schoolName += "未选择";
		// Only 1 shows female; 0 and any other value show male, which matches the 0/1 mapping used
		// when sex is edited.
		if (AccountGlobal.getUser(getApplicationContext()).getSex() == 1)
			sex += "女";
		else
			sex += "男";

		final List<View> viewList = new ArrayList<View>();

		// 显示头像
		showImage(image, imageUrl);

		text.setTextColor(Color.BLACK);
		text.setTextSize(15);
		String authString = "";
		// Auth values other than 0, 1 and 2 leave the status line empty.
		if (auth == 0) {
			authString = "未认证";
		} else if (auth == 1) {
			authString = "已认证";
		} else if (auth == 2) {
			authString = "等待认证审核";
		}
		String askAccess = AccountGlobal.getUser(getApplicationContext())
				.getAskAccess();
		// Shows only the last four characters of askAccess, for example "abcd1234" shows "1234".
		text.setText(authString
				+ "\n\n"
				+ "用户名 "
				+ AccountGlobal.getUser(getApplicationContext()).getUserName()
				+ "\n"
				+ "动态口令 "
				+ askAccess.substring(askAccess.length() - 4, askAccess.length()));
		text.setTextColor(Color.parseColor("#F0F0F0"));
		text.setTextSize(10);

		viewList.add(headView);
		TextView nicknameView = new TextView(getApplicationContext());
		nicknameView.setText(nickname);
		viewList.add(nicknameView);
		TextView trueNameView = new TextView(getApplicationContext());
		trueNameView.setText(trueName);
		viewList.add(trueNameView);
		TextView sexView = new TextView(getApplicationContext());
		sexView.setText(sex);
		viewList.add(sexView);
		TextView schoolView = new TextView(getApplicationContext());
		schoolView.setText(schoolName);
		viewList.add(schoolView);
		TextView qqView = new TextView(getApplicationContext());
		qqView.setText(qq);
		viewList.add(qqView);
		TextView phoneView = new TextView(getApplicationContext());
		phoneView.setText(phone);
		viewList.add(phoneView);
		TextView schoolNoView = new TextView(getApplicationContext());
		schoolNoView.setText(schoolNo);
		viewList.add(schoolNoView);

		// The header view is not a TextView, so it only gets padding. Each field row gets black
		// 15sp text on white with 15dp padding on every side.
		for (View temp : viewList) {
			if (temp instanceof TextView) {
				((TextView) temp).setTextSize(15);
				((TextView) temp).setTextColor(Color.BLACK);
				temp.setBackgroundColor(Color.WHITE);
			}
			temp.setPadding(
					PixelUtil.dip2px(getApplicationContext(), 15),
					PixelUtil.dip2px(getApplicationContext(), 15),
					PixelUtil.dip2px(getApplicationContext(), 15),
					PixelUtil.dip2px(getApplicationContext(), 15));
		}

		// Returns the views built above and ignores convertView, so each position always shows the
		// same view object.
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public Object getItem(int position) {
				return viewList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// None of these views is given an id here, so rows report whatever id the view
				// holds by default.
				return viewList.get(position).getId();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return viewList.get(position);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListenerimpl());

		// Runs on the single worker, so registrations from repeated list rebuilds run in order.
		// Any exception is printed and the alias is not retried.
		exec.execute(new Runnable() {

			@Override
			public void run() {
				try {
					PushAgent mPushAgent = PushAgent
							.getInstance(UserInfoActivity.this);
					mPushAgent.addAlias(
							AccountGlobal.getUser(UserInfoActivity.this)
									.getAskAccess(), "askAccess");
				} catch (k.e e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Edit dialogs hide the message area because the label and input views supply their content.
	 */
	private MyDialog newNoMessageMyDialog() {
		MyDialog myDialog = new MyDialog(this, R.style.my_dialog_style);
		myDialog.hideMessage();
		return myDialog;
	}

	/**
	 * Label for edit dialogs with 5dp padding; it uses the activity context rather than the
	 * application context.
	 */
	private TextView newTextView(String str) {
		TextView textView = new TextView(this);
		textView.setText(str);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(PixelUtil.dip2px(getApplicationContext(), 5),
				PixelUtil.dip2px(getApplicationContext(), 5),
				PixelUtil.dip2px(getApplicationContext(), 5),
				PixelUtil.dip2px(getApplicationContext(), 5));
		return textView;
	}

	/**
	 * The same loadingDialog is reused for every request and closed again in updateFinish.
	 */
	public void initLoadingDialogAndOpen() {
		loadingDialog.setMessage("Loding...");
		loadingDialog.open();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		titleTextView.setText("用户中心");
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.GONE);
		loadingDialog = new MyDialog(this, R.style.my_dialog_style);
		loadingDialog.hideButton();
		myDialog = new MyDialog(this, R.style.my_dialog_style);
		listView = view(R.id.user_info_list_view);
	}

	/**
	 * Reached from every callback path, whether the request succeeded, failed or returned an error
	 * code.
	 */
	private void updateFinish() {
		loadingDialog.close();
		Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
		// 登录失效时用户已被清空，不再刷新列表
		if (AccountGlobal.getUser(getApplicationContext()) != null) {
			initListView();
		}
	}

	/**
	 * Auth 1 (verified) or 2 (pending) blocks profile edits; only 0 lets them through.
	 */
	private boolean checkAuthAndShowToast() {
		if (AccountGlobal.getUser(this).getAuth() != 0) {
			Toast.makeText(this, "无法修改 请取消认证", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * When the chooser ends without a result intent, data is null and no update is sent. Otherwise
	 * the long extra "schoolId" is sent as the school field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case USER_INFO_ACTIVITY_SCHOOL_CHOOSE:
			if (data != null) {
				initLoadingDialogAndOpen();
				new UpdateUserField("school", "schoolId", data.getExtras()
						.getLong("schoolId")).run();
			}
			break;
		default:
		}
	}

	/**
	 * Shared by the profile refresh and every field update. Each path sets tip before calling
	 * updateFinish.
	 */
	private class UpdateFieldAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			tip = "您的网络连接有误";
			updateFinish();
		}

		@Override
		public void onSuccess(String t) {
			// A reply that cannot be parsed gives null and is reported with the same message as a
			// network failure.
			JsonMessage jsonMessage = userService.parseObject(t, User.class);
			if (jsonMessage == null) {
				tip = "您的网络连接有误";
			} else if (jsonMessage.getErrorCode() != C.ErrorCode.SUCCESS) {
				tip = jsonMessage.getTip();
				// Error code 301 clears the stored user. onResume then finds no user, opens
				// LoginActivity and finishes this page, and updateFinish skips rebuilding the
				// list.
				if (jsonMessage.getErrorCode() == C.ErrorCode.TOKEN_ERROR) {
					AccountGlobal.setUser(getApplicationContext(), null);
					onResume();
				}
			} else {
				tip = "更新成功";
				// A success code with no user content is reported as a failed update, and the
				// stored user is kept.
				User resultUser = (User) jsonMessage.getContent();
				if (resultUser == null) {
					tip = "更新失败";
				} else {
					AccountGlobal.setUser(getApplicationContext(), resultUser);
				}
			}
			updateFinish();
		}
	}

	/**
	 * Fetches the user's own profile by id and askAccess; does nothing when no user is stored.
	 */
	private class UpdateUserMessage implements Runnable {

		@Override
		public void run() {
			if (AccountGlobal.getUser(getApplicationContext()) != null) {
				userService.getUserSelf(AccountGlobal
						.getUser(getApplicationContext()).getId(), AccountGlobal
						.getUser(getApplicationContext()).getAskAccess(),
						new UpdateFieldAjaxCallBack());
			}
		}

	}

	/**
	 * Sends one field change, for example ("name", "trueName", text) for the true name. Id and
	 * askAccess are read when run() is called, not at construction.
	 */
	private class UpdateUserField implements Runnable {
		private String changeName;
		private Object changeValue;
		private String typeName;

		public UpdateUserField(String typeName, String changeName,
				Object changeValue) {
			this.changeName = changeName;
			this.changeValue = changeValue;
			this.typeName = typeName;
		}

		@Override
		public void run() {
			// run() is called directly by every caller, so this call happens on the calling
			// thread.
			userService.updateUserField(AccountGlobal
					.getUser(getApplicationContext()).getId(), AccountGlobal
					.getUser(getApplicationContext()).getAskAccess(), typeName,
					changeName, changeValue, new UpdateFieldAjaxCallBack());
		}

	}

	/**
	 * Position 0 is the header and drives verification; positions 1 to 7 edit fields in the row
	 * order set by initListView.
	 */
	private class OnItemClickListenerimpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// 如果是认证
			if (position == 0) {
				// 如果学校未存在 提示选择学校
				if (AccountGlobal.getUser(UserInfoActivity.this).getSchool() == null) {
					Toast.makeText(UserInfoActivity.this, "申请认证 请先选择学校",
							Toast.LENGTH_LONG).show();
				} else {
					// 开启dialog 由用户点击响应
					String message = "是否申请认证？(申请过程中和申请成功都无法修改个人信息，如需修改个人信息需要取消认证)";
					// Auth 1 or 2 asks whether to cancel; 0 keeps the apply message.
					switch (AccountGlobal.getUser(UserInfoActivity.this)
							.getAuth()) {
					case 1:
					case 2:
						message = "是否取消认证？";
						break;
					}
					loadingDialog.showButton();
					loadingDialog.setMessage(message);
					loadingDialog
							.setPositiveButtonListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Cancelling (auth 1 or 2) sends 0; applying from 0 sends 2,
									// which the header shows as waiting for review.
									int auth = 2;
									if (AccountGlobal.getUser(
											UserInfoActivity.this).getAuth() == 1
											|| AccountGlobal.getUser(
													UserInfoActivity.this)
													.getAuth() == 2) {
										auth = 0;
									}
									new UpdateUserField("auth", "auth", auth)
											.run();
									// Buttons are hidden again so the same dialog can act as the
									// buttonless loading dialog for the request just sent.
									loadingDialog.close();
									loadingDialog.hideButton();
									initLoadingDialogAndOpen();
									loadingDialog.open();
								}
							});
					loadingDialog.open();
				}
				// 响应如果是其他按钮
			} else if (checkAuthAndShowToast()) {
				switch (position) {
				// 修改昵称
				case 1: {
					myDialog = newNoMessageMyDialog();
					TextView nicknameTextView = newTextView("修改昵称：");
					myDialog.addView(nicknameTextView);
					final EditText nicknameEditText = new EditText(
							UserInfoActivity.this);
					myDialog.addView(nicknameEditText);
					myDialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.close();
							initLoadingDialogAndOpen();
							new UpdateUserField("nickname", "nickname",
									nicknameEditText.getText().toString()).run();
						}
					});
					myDialog.open();
					break;
				}
				// 修改真实姓名
				case 2: {
					myDialog = newNoMessageMyDialog();
					TextView trueNameTextView = newTextView("修改真实姓名：");
					myDialog.addView(trueNameTextView);
					final EditText trueNameEditText = new EditText(
							UserInfoActivity.this);
					myDialog.addView(trueNameEditText);
					myDialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.close();
							initLoadingDialogAndOpen();
							new UpdateUserField("name", "trueName",
									trueNameEditText.getText().toString())
									.run();
						}
					});
					myDialog.open();
					break;
				}
				// 修改性别
				case 3: {
					myDialog = newNoMessageMyDialog();
					TextView sexTextView = newTextView("修改性别：");
					myDialog.addView(sexTextView);
					final Spinner sexSpinner = new Spinner(UserInfoActivity.this);
					// The spinner always starts on index 0 (男), whatever the stored sex.
					int select = 0;
					String[] sexes = { "男", "女" };
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							UserInfoActivity.this,
							android.R.layout.simple_spinner_item, sexes);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sexSpinner.setAdapter(adapter);
					sexSpinner.setSelection(select, true);
					myDialog.addView(sexSpinner);
					myDialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.close();
							initLoadingDialogAndOpen();
							// 男 is sent as 0 and 女 as 1, matching how initListView displays sex.
							int s = 0;
							if (sexSpinner.getSelectedItem().toString()
									.equals("男"))
								s = 0;
							else
								s = 1;
							new UpdateUserField("sex", "sex", s).run();
						}
					});
					myDialog.open();
					break;
				}
				// 修改学校
				case 4: {
					// The chooser reports back through onActivityResult with request code
					// USER_INFO_ACTIVITY_SCHOOL_CHOOSE.
					Intent intent = new Intent(UserInfoActivity.this,
							SchoolListActivity.class);
					intent.putExtra("result", "result");
					startActivityForResult(intent,
							USER_INFO_ACTIVITY_SCHOOL_CHOOSE);
					break;
				}
				// 修改QQ
				case 5: {
					myDialog = newNoMessageMyDialog();
					TextView qqTextView = newTextView("修改QQ：");
					myDialog.addView(qqTextView);
					final EditText qqEditText = new EditText(
							UserInfoActivity.this);
					myDialog.addView(qqEditText);
					myDialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.close();
							initLoadingDialogAndOpen();
							new UpdateUserField("qq", "qq", qqEditText
									.getText().toString()).run();
						}
					});
					myDialog.open();
					break;
				}
				// 修改电话号
				case 6: {
					myDialog = newNoMessageMyDialog();
					TextView phoneTextView = newTextView("修改电话号：");
					myDialog.addView(phoneTextView);
					final EditText phoneEditText = new EditText(
							UserInfoActivity.this);
					myDialog.addView(phoneEditText);
					myDialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.close();
							initLoadingDialogAndOpen();
							new UpdateUserField("phone", "phone", phoneEditText
									.getText().toString()).run();
						}
					});
					myDialog.open();
					break;
				}
				// 修改学号
				case 7: {
					myDialog = newNoMessageMyDialog();
					TextView schoolNoTextView = newTextView("修改学号：");
					myDialog.addView(schoolNoTextView);
					final EditText schoolNoEditText = new EditText(
							UserInfoActivity.this);
					myDialog.addView(schoolNoEditText);
					myDialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Like the other edit dialogs, the entered text is sent unchecked; an
							// empty field sends an empty string.
							myDialog.close();
							initLoadingDialogAndOpen();
							new UpdateUserField("schoolNo", "schoolNo",
									schoolNoEditText.getText().toString()).run();
						}
					});
					myDialog.open();
					break;
				}
				}
			}
		}

	}
}
