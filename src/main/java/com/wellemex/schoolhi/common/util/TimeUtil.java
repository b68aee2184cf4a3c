/*
 * Formats a Date as Chinese year-month-day text with a 24-hour time.
 */
package com.wellemex.schoolhi.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 时间转字符串
	 * 
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String dateToString(Date date) {
		String str = "";
		if (date != null) {
			// A new formatter is made on every call, so no SimpleDateFormat is shared across
			// threads. It uses the default locale and time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			str = dateFormat.format(date);
		}
		return str;
	}
}
