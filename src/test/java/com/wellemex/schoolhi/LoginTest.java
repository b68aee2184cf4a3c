/*
 * Sets a uid and nickname through system properties, clicks the login button and waits for the
 * login activity to finish. It then checks the stored account built from the server's reply, and
 * that the access token never appears in any captured log message.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.view.account.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/**
 * 登录：QQ 登录的账号交给服务器，服务器的用户成为保存的用户。
 */
public class LoginTest extends AppTestBase {

	/**
	 * Runs after each test, so the properties set below do not carry over into later tests in the
	 * same JVM.
	 */
	@After
	public void clearAccount() {
		System.clearProperty("schoolhi.qq.uid");
		System.clearProperty("schoolhi.qq.nickname");
	}

	@Test
	public void qqLoginStoresTheServersUser() {
		System.setProperty("schoolhi.qq.uid", "login-1");
		System.setProperty("schoolhi.qq.nickname", "小明");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.qq_button).performClick();
		// The activity finishing is the signal that the server reply has been handled and the user
		// stored.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		User user = AccountGlobal.getUser(app);
		// The stored user name is built from the uid, so "login-1" must show up inside it.
		assertEquals("qq_login-1", user.getUserName());
		assertEquals("小明", user.getNickname());
		// The server assigns the id and the token, so they are only checked to be present.
		assertTrue(user.getId() > 0 && user.getAskAccess().length() > 0);
		// 口令不写进系统日志
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains(user.getAskAccess()));
	}
}
