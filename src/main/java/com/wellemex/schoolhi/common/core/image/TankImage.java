/*
 * Loads an image from a URL into an ImageView through afinal's FinalBitmap. Its disk cache points
 * at an image subfolder of the caller's cache directory on the SD file root.
 */
package com.wellemex.schoolhi.common.core.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wellemex.afinal.FinalBitmap;
import com.wellemex.schoolhi.common.core.TankManager;

import java.io.File;

/**
 * 图片展示器，使用第三方的图片展示和加载内容，并缓存到磁盘
 */
public class TankImage {
	
	private static final String IMAGE_PATH = "image";
	
	
	/**
	 * 给出整个目标所在的位置，自动显示想要的内容信息
	 * @param context 当前的Context
	 * @param imageView 图片的布局内容
	 * @param url 图片连接的URL地址
	 * @param targetDir 缓存的目录名
	 */
	public void showImage(Context context, ImageView imageView, String url, String targetDir){
		showImage(context,imageView,url,targetDir,null);
	}
	
	public void showImage(Context context, ImageView imageView, String url, String targetDir, View.OnClickListener listener){
		FinalBitmap bitmap = FinalBitmap.create(context);
		// For targetDir "tank", the path passed to path() is tank, then File.separator, then
		// image.
		bitmap.configDiskCachePath(TankManager.me().tankFile().sdFile().path(targetDir + File.separator + IMAGE_PATH));
		bitmap.display(imageView, url);
		// A null listener leaves any existing click listener on the view in place.
		if(listener != null) imageView.setOnClickListener(listener);
	}
	
}
