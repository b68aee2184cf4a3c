package com.wellemex.pullfresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

/**
 * 简单的下拉头:一个圆圈(加载中时转动)和当前状态的提示
 */
public class SimpleHeader implements Headable {

	private final int mHeight;
	private final float mRadius;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mTextColor = 0xff666666;
	private int mCircleColor = 0xff33bbee;
	private int mState = STATE_REST;
	private String mMsg;
	private int mAngle = 0;

	public SimpleHeader(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;
		mHeight = (int) (60 * density + 0.5f);
		mRadius = 9 * density;
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
		mPaint.setStrokeWidth(2 * density);
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	@Override
	public void stateChange(int newState, String msg) {
		mState = newState;
		mMsg = msg;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public void toastResultInOtherWay(Context context, int state) {
		if (state == STATE_SUCCESS || state == STATE_FAIL) {
			Toast.makeText(context, text(state), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getState() {
		return mState;
	}

	/**
	 * x, y为区域左上角, pullupY为区域右边, dy为区域显示出的高度;内容贴着区域底部
	 */
	@Override
	public boolean draw(Canvas canvas, int x, int y, int pullupY, int dy) {
		String text = text(mState);
		float textWidth = mPaint.measureText(text);
		float cy = y + dy - mHeight / 2f;
		float cx = (x + pullupY) / 2f - textWidth / 2f - mRadius * 2;
		canvas.save();
		canvas.clipRect(x, y, pullupY, y + dy);
		mPaint.setColor(mCircleColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
		if (mState == STATE_LOADING) {
			mAngle = (mAngle + 12) % 360;
			canvas.drawArc(mOval, mAngle, 270, false, mPaint);
		} else if (mState == STATE_PULL) {
			// 下拉时圆圈随距离画满
			canvas.drawArc(mOval, -90, 360f * Math.min(dy, mHeight) / mHeight, false, mPaint);
		} else {
			canvas.drawCircle(cx, cy, mRadius, mPaint);
		}
		mPaint.setColor(mTextColor);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, cx + mRadius * 2, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		canvas.restore();
		return mState == STATE_LOADING;
	}

	private String text(int state) {
		if (state == STATE_PULL) {
			return "下拉刷新";
		} else if (state == STATE_RELEASE) {
			return "松开刷新";
		} else if (state == STATE_LOADING) {
			return "加载中...";
		} else if (state == STATE_SUCCESS) {
			return mMsg != null ? mMsg : "加载成功";
		} else if (state == STATE_FAIL) {
			return mMsg != null ? mMsg : "加载失败";
		}
		return "";
	}
}
