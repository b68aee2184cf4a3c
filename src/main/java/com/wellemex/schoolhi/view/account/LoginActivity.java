/*
 * Signs in through QQ with the Umeng social service, then sends the returned uid, nickname and
 * image URL to the server through UserService. The reply is parsed as a User; on success it is
 * stored with AccountGlobal and the screen closes, and any other outcome shows a toast and stays.
 * The SSO setup in initData runs before the QQ button gets its listener.
 */
package com.wellemex.schoolhi.view.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.util.UmengUtil;
import com.wellemex.schoolhi.constant.C;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.service.UserService;

/**
 * 登录：QQ 第三方登录后向服务器登录
 */
public class LoginActivity extends BaseActivity {

	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	private View qqButton;

	private UserService userService = new UserService();
	/**
	 * The Umeng controller is fetched under the "com.umeng.login" key.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initData();
		initView();
	}

	@Override
	public void initData() {
		UmengUtil.buildSSOController(this);
	}

	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		qqButton = view(R.id.qq_button);

		titleTextView.setText("登录");
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.GONE);
		qqButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The OAuth result arrives in the callback; the server login is sent only from
				// onComplete.
				mController.doOauthVerify(LoginActivity.this, new UMSocialService.UMAuthListener() {
					@Override
					public void onComplete(String uid, String nickname, String imageUrl) {
						// Sends "qq" as the platform label together with the QQ uid, avatar URL
						// and nickname.
						userService.login(uid, "qq", imageUrl, nickname, new LoginAjaxCallBack());
					}
				});
			}
		});
	}

	private class LoginAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// A network failure only shows a toast; the user can tap QQ again.
			Toast.makeText(getApplicationContext(), "您的网络连接有误", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			JsonMessage jsonMessage = userService.parseObject(t, User.class);
			// A null parse result is reported as the same network error as a failed request.
			if (jsonMessage == null) {
				Toast.makeText(getApplicationContext(), "您的网络连接有误", Toast.LENGTH_SHORT).show();
			} else if (jsonMessage.getErrorCode() != C.ErrorCode.SUCCESS || jsonMessage.getContent() == null) {
				Toast.makeText(getApplicationContext(), "登录失败 " + jsonMessage.getTip(), Toast.LENGTH_SHORT).show();
			} else {
				// The content is cast to User because the parse was asked for User.class.
				AccountGlobal.setUser(getApplicationContext(), (User) jsonMessage.getContent());
				// Toasts use the application context, so this one still shows after finish closes
				// the screen.
				Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
