/*
 * Reports the screen size in pixels from the context's display metrics, which follow the current
 * orientation.
 */
package com.wellemex.schoolhi.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowUtil {

	public static int getWindowWidth(Context cxt) {
		DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getWindowHeight(Context cxt) {
		DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

}
