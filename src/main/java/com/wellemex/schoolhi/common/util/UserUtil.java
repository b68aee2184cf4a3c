/*
 * Reads the current user from AccountGlobal to gate actions on login and to build the user
 * parameters that requests carry. No user means not logged in: checkLogin then opens the login
 * screen, and the parameter builders return empty results.
 */
package com.wellemex.schoolhi.common.util;

import android.app.Activity;
import android.content.Intent;

import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.view.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关操作工具类
 */
public class UserUtil {

	/**
	 * 检测用户是否已经登录
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean checkLogin(Activity activity) {
		User user = AccountGlobal.getUser(activity);

		// Returns false right after starting LoginActivity, so the caller should abandon its
		// action; the current activity stays open beneath the login screen.
		if (user == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			return false;
		} else {
			return true;
		}
	}

	public static String getUserUrlParamsString(Activity activity) {
		User user = AccountGlobal.getUser(activity);
		if (user != null) {
			// For id 7 this gives "&&userId=7&&askAccess=" followed by the access value; the text
			// begins with separators so it can follow existing URL parameters.
			return "&&userId=" + user.getId() + "&&askAccess=" + user.getAskAccess();
		}
		return "";
	}

	public static Map<String, Object> getUserUrlParamsMap(Activity activity) {
		User user = AccountGlobal.getUser(activity);
		// Creates a new mutable map on each call, empty when logged out, so callers can add their
		// own entries.
		Map<String, Object> params = new HashMap<String, Object>();
		if (user != null) {
			params.put("userId", user.getId());
			params.put("askAccess", user.getAskAccess());
		}
		return params;
	}
}
