// Stand-in for the Umeng social SDK's platform handler base class (share/SSO platforms).
// Not the SDK: it only keeps the link and title a platform was given and registers it, so
// UMSocialService.openShare can put them into Android's share sheet.
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享平台的公共部分：链接、标题和注册
 */
public abstract class UMSsoHandler {

	/**
	 * Registered handlers, one per platform; registering a platform again replaces the old one.
	 */
	private static final Map<String, UMSsoHandler> HANDLERS = new LinkedHashMap<String, UMSsoHandler>();

	private String targetUrl;
	private String title;

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 平台名，注册时的键
	 */
	protected abstract String platform();

	/**
	 * 注册到分享平台列表
	 */
	public void addToSocialSDK() {
		synchronized (HANDLERS) {
			HANDLERS.put(platform(), this);
		}
	}

	/**
	 * 已注册的平台，按注册顺序
	 */
	public static List<UMSsoHandler> getHandlers() {
		synchronized (HANDLERS) {
			return new ArrayList<UMSsoHandler>(HANDLERS.values());
		}
	}
}
