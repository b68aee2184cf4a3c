/*
 * Registers a new QQ single sign-on handler, built for the given activity, with the Umeng social
 * SDK on every call.
 */
package com.wellemex.schoolhi.common.util;

import android.app.Activity;

import com.umeng.socialize.sso.UMQQSsoHandler;

public class UmengUtil {

	public static final void buildSSOController(Activity activity) {
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}
}
