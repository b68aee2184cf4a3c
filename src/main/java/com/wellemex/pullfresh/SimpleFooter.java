package com.wellemex.pullfresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 简单的加载更多提示:区域中间一个转动的圆圈
 */
public class SimpleFooter implements Footable {

	private final int mHeight;
	private final float mRadius;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mAngle = 0;

	public SimpleFooter(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mHeight = (int) (50 * density + 0.5f);
		mRadius = 9 * density;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2 * density);
		mPaint.setColor(0xff33bbee);
	}

	public void setCircleColor(int color) {
		mPaint.setColor(color);
	}

	/**
	 * x, y为区域左上角, pullupY为区域右边, dy为区域的高度
	 */
	@Override
	public boolean draw(Canvas canvas, int x, int y, int pullupY, int dy) {
		float cx = (x + pullupY) / 2f;
		float cy = y + dy / 2f;
		mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
		mAngle = (mAngle + 12) % 360;
		canvas.drawArc(mOval, mAngle, 270, false, mPaint);
		return true;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
