// Stand-in for the Umeng social SDK's WeChat share handler (chat and Moments).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 微信平台，setToCircle(true) 时为朋友圈
 */
public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle = false;

	/**
	 * The app id and secret are those of the WeChat open platform; the stand-in does not use them.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	protected String platform() {
		return toCircle ? "weixin_circle" : "weixin";
	}
}
