package com.wellemex.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片显示：后台取图，在磁盘缓存目录里存一份（文件名取 URL 的 hash），下次直接用缓存，
 * 解码后在主线程设置到 ImageView 上。
 */
public class FinalBitmap {

	private static final String TAG = "FinalBitmap";

	/**
	 * 每个 ImageView 最后要求显示的地址（只在主线程读写），列表复用 View 时旧图不会盖住新图
	 */
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

	private String diskCachePath;

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/**
	 * 磁盘缓存目录；不设置或无法写入时不缓存
	 */
	public FinalBitmap configDiskCachePath(String path) {
		this.diskCachePath = path;
		return this;
	}

	public void display(final ImageView imageView, final String url) {
		if (url == null || url.length() == 0) {
			WANTED.remove(imageView);
			return;
		}
		WANTED.put(imageView, url);
		final Handler handler = new Handler(Looper.getMainLooper());
		final String dir = diskCachePath;
		FinalHttp.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, dir);
				if (bitmap == null) return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(WANTED.get(imageView))) {
							WANTED.remove(imageView);
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * 后台线程：先找缓存，没有再下载并存入缓存
	 */
	private static Bitmap load(String url, String dir) {
		File cached = dir == null ? null : new File(dir, Integer.toHexString(url.hashCode()));
		if (cached != null && cached.isFile()) {
			Bitmap bitmap = BitmapFactory.decodeFile(cached.getPath());
			if (bitmap != null) return bitmap;
		}
		byte[] data;
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			try {
				data = FinalHttp.readAll(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "图片加载失败 " + url, e);
			return null;
		}
		if (cached != null) save(cached, data);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	private static void save(File cached, byte[] data) {
		File temp = new File(cached.getPath() + ".tmp");
		try {
			cached.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(temp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			if (!temp.renameTo(cached)) temp.delete();
		} catch (IOException e) {
			temp.delete();
			Log.w(TAG, "图片缓存失败 " + cached, e);
		}
	}
}
