/*
 * Application subclass of the Frontia base application whose startup only runs the inherited
 * onCreate.
 */
package com.wellemex.schoolhi.baidu.frontia;

import com.baidu.frontia.FrontiaApplication;

public class MyFrontiaApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
