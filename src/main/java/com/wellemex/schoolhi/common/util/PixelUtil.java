/*
 * Converts dp to pixels with the screen density.
 */
package com.wellemex.schoolhi.common.util;

import android.content.Context;

/**
 * 像素换算
 */
public class PixelUtil {

	/**
	 * dp 转成像素（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
		// 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
