// Stand-in for the Umeng social SDK's QQ handler (QQ share and QQ sign-in registration).
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ单聊平台
 */
public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * The app id and key are those of the QQ open platform; the stand-in does not use them.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	protected String platform() {
		return "qq";
	}
}
