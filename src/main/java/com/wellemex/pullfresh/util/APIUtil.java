/*
 * Checks whether the device's Android API level reaches a given minimum.
 */
package com.wellemex.pullfresh.util;

import android.os.Build;

public class APIUtil {
	
	public static boolean isSupport(int apiLevel) {
		return Build.VERSION.SDK_INT>=apiLevel;
	}
}
