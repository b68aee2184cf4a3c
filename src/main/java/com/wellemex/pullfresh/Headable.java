package com.wellemex.pullfresh;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 表示下拉页面做出的响应,可以通过实现此类来自定义下拉提示
 * 状态切换为 STATE_REST->STATE_PULL->STATE_RELEASE->STATE_LOADING-> STATE_SUCCESS
 * | STATE_FAIL ->STATE_REST
 */
public interface Headable {
	
	/**
	 * The numeric values do not follow the state cycle: PULL and RELEASE are 4 and 5, after the
	 * final states. Compare states by equality, never by range.
	 */
	int STATE_REST = 0;
	int STATE_LOADING = 1;
	int STATE_SUCCESS = 2;
	int STATE_FAIL = 3;
	// 处于下拉状态
	int STATE_PULL = 4;
	// 处于松开状态
	int STATE_RELEASE = 5;

	/**
	 * 视图变化时即可回调此接口<br/>
	 * 
	 * @see #getState()
	 * @param newState
	 *            状态变更为
	 * @param msg
	 *            相关信息如:失败则为失败原因或提示、成功也返回提示或列表底部提示等
	 */
	void stateChange(int newState, String msg);
	
	/**
	 * 获取Header的高度(绘制高度)
	 */
	int getHeight();

	/**
	 * 以其它方式显示结果,如Toast
	 * 
	 * @param state
	 *            要显示的结果状态
	 */
	void toastResultInOtherWay(Context context, int state);

	/**
	 * 获取当前的视图状态
	 */
	int getState();
	
	/**
	 * 
	 * @return 是否需要重复绘制
	 */
	boolean draw(Canvas canvas, int x, int y, int pullupY, int dy);

}
