// Stand-in for the Umeng social SDK's QZone share handler.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ空间平台
 */
public class QZoneSsoHandler extends UMSsoHandler {

	/**
	 * The app id and key are those of the QQ open platform; the stand-in does not use them.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	protected String platform() {
		return "qzone";
	}
}
