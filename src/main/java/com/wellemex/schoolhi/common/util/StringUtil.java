/*
 * Holds one helper that turns objects into display strings.
 */
package com.wellemex.schoolhi.common.util;

public class StringUtil {

	/**
	 * 查询字符串，如果为空则把值变成空字符串。避免 出现 "null"
	 */
	public static String getString(Object object) {
		return object != null ? object.toString() : "";
	}
}
