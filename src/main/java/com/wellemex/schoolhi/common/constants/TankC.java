/*
 * Constants grouped in nested interfaces: a cache folder name, app ids used for sharing, and user
 * auth strings.
 */
package com.wellemex.schoolhi.common.constants;

/**
 * 系统中用到的所有的常量
 */
public final class TankC {

	/**
	 * 系统中与缓存有关的常量
	 */
	public static interface Cache {
		// 图片 的缓存
		String CACHE_DIR = "tank";
	}

	/**
	 * 和分享有关的所有的常量
	 */
	public static interface Share {
		/**
		 * WEIXIN_CODE is the app id for both WeChat handlers in TankShare, and QQ_CODE is the app
		 * id for the QQ and QZone handlers.
		 */
		String WEIXIN_CODE = "YOUR_WEIXIN_APP_ID";
		String QQ_CODE = "YOUR_QQ_APP_ID";
	}

	/**
	 * 所有和用户授权有关的常量
	 */
	public static interface User { 
		 // top授权用到的scope，多个scope间用逗号隔开。默认scope为basic
		 String SCOPE_BASIC = "basic";//基本权限
		 String SCOPE_NETDISK = "netdisk"; //微盘权限
		 // 新浪微博应用的 APP_KEY
		 String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	}
}
