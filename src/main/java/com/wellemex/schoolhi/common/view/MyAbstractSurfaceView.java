/*
 * Draws a drawable resource chosen by the subclass, stretched over the whole surface, once each
 * time the surface is created. Size changes and destruction do nothing, so the picture is not
 * redrawn on resize.
 */
package com.wellemex.schoolhi.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 背景 SurfaceView：Surface 准备好后把 getDrawableId() 的图片拉伸画满整个 Surface
 */
public abstract class MyAbstractSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public MyAbstractSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers itself, so surfaceCreated is called when the surface exists.
		getHolder().addCallback(this);
	}

	/**
	 * 要画的图片资源 id
	 */
	public abstract int getDrawableId();

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Canvas canvas = holder.lockCanvas();
		// lockCanvas can return null when the surface is not ready; then nothing is drawn.
		if (canvas == null) return;
		Drawable drawable = getContext().getDrawable(getDrawableId());
		// Bounds match the canvas size, so the image is stretched without keeping its aspect
		// ratio.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
