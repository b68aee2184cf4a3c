// Stand-in for the Umeng social SDK's share image; it only holds the bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享的图片
 */
public class UMImage {

	/**
	 * Kept with the share; the stand-in's plain-text share sheet does not send it.
	 */
	private final Bitmap bitmap;

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
