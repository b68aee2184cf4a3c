// Stand-in for the Umeng social SDK's controller factory.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * 按描述符取得分享/登录控制器，同一描述符总是同一个控制器
 */
public class UMServiceFactory {

	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
