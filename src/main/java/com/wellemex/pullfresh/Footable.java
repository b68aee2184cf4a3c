package com.wellemex.pullfresh;

import android.graphics.Canvas;

/**
 * 上拉页面做出的响应
 * 
 */
public interface Footable {
	/**
	 * 
	 * @return 是否需要重复绘制
	 */
	boolean draw(Canvas canvas, int x, int y, int pullupY, int dy);
	
	/**
	 * 获取响应的高度
	 */
	int getHeight();
}
