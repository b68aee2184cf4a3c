// Stand-in for the Umeng social SDK's controller (share panel and third-party sign-in).
// Sharing hands the text and link to Android's own share sheet (an ACTION_SEND chooser).
// Sign-in is not rebuilt: it answers as one local account read from system properties.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 分享与第三方登录控制器
 */
public class UMSocialService {

	private String shareContent;
	private UMImage shareMedia;
	private String appWebSite;

	UMSocialService() {
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * Kept with the share; the plain-text share sheet does not carry it.
	 */
	public void setShareMedia(UMImage shareMedia) {
		this.shareMedia = shareMedia;
	}

	public void setAppWebSite(String appWebSite) {
		this.appWebSite = appWebSite;
	}

	/**
	 * 打开分享面板：系统的分享选择器，主题为平台标题（没有时为分享内容），正文为分享内容加链接。
	 * The link is the app web site, or else a registered platform's target url.
	 * forceToSelect has no meaning for the system chooser.
	 */
	public void openShare(Activity activity, boolean forceToSelect) {
		String title = null;
		String link = appWebSite;
		for (UMSsoHandler handler : UMSsoHandler.getHandlers()) {
			if (title == null) {
				title = handler.getTitle();
			}
			if (link == null) {
				link = handler.getTargetUrl();
			}
		}
		if (title == null) {
			title = shareContent;
		}
		String text = shareContent == null ? "" : shareContent;
		if (link != null) {
			text = text + "\n" + link;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}

	/**
	 * 第三方登录的结果
	 */
	public interface UMAuthListener {
		void onComplete(String uid, String nickname, String imageUrl);
	}

	/**
	 * 第三方登录（QQ）。The answer arrives later on the main thread: uid, nickname and avatar url
	 * from the system properties schoolhi.qq.uid, schoolhi.qq.nickname and schoolhi.qq.image.
	 */
	public void doOauthVerify(Context context, final UMAuthListener listener) {
		final String uid = System.getProperty("schoolhi.qq.uid", "10001");
		final String nickname = System.getProperty("schoolhi.qq.nickname", "QQ用户");
		final String image = System.getProperty("schoolhi.qq.image", "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(uid, nickname, image);
			}
		});
	}
}
