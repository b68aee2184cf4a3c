/*
 * Opens the share panel for one link. It registers WeChat chat, WeChat moments, QQ and QZone
 * handlers with the social SDK. It then sets the shared text, a bundled icon image and the site
 * link on the share service and shows the panel.
 */
package com.wellemex.schoolhi.common.core.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.constants.TankC;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 分享的实现类,专门处理和分享有关系的信息
 * 主要内容如下:<br/>
 * 1.处理 微信单链接<br/>
 * 2.处理 微信朋友圈单链接<br/>
 * 3.处理 QQ单链接<br/>
 * 4.处理 QQ空间单链接<br/>
 */
public class TankShare {
	
	
	public void show(Activity context,String title_str,String content_str,String url_str){
		// 添加微信点对点分享 
		UMWXHandler wxHandler=new UMWXHandler(context, TankC.Share.WEIXIN_CODE, "YOUR_WEIXIN_APP_SECRET");  
		wxHandler.setTargetUrl(url_str);
		// Every titled target gets the same client prefix in front of title_str.
		wxHandler.setTitle("来自校园Hi客户端:"+title_str);
		wxHandler.addToSocialSDK();  
		// 添加微信朋友圈
		UMWXHandler circleHandler=new UMWXHandler(context, TankC.Share.WEIXIN_CODE, "YOUR_WEIXIN_APP_SECRET");  
		// This flag is the only difference from wxHandler; it marks this handler for moments
		// instead of one-to-one chat.
		circleHandler.setToCircle(true);
		circleHandler.setTargetUrl(url_str);
		circleHandler.setTitle("来自校园Hi客户端:"+title_str); 
		circleHandler.addToSocialSDK();
		//添加QQ单聊
		UMQQSsoHandler qq_handler=new UMQQSsoHandler(context, TankC.Share.QQ_CODE , "YOUR_QQ_APP_KEY");
		qq_handler.setTargetUrl(url_str);
		qq_handler.setTitle("来自校园Hi客户端:"+title_str);
		qq_handler.addToSocialSDK();
		// The QZone handler gets the link but no title of its own.
		QZoneSsoHandler zone_handler=new QZoneSsoHandler(context, TankC.Share.QQ_CODE , "YOUR_QQ_APP_KEY");
		zone_handler.setTargetUrl(url_str);
		zone_handler.addToSocialSDK();
		
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent("来自校园Hi客户端:"+title_str);
		// 设置分享图片
		Drawable drawable =context.getResources().getDrawable(R.drawable.show_icon);//图片ID
		// This cast needs R.drawable.show_icon to resolve to a BitmapDrawable; any other drawable
		// type throws ClassCastException here.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bm = bd.getBitmap();
		mController.setShareMedia(new UMImage(context, bm));
		mController.setAppWebSite(url_str);
		mController.openShare(context, false);
	}
	
	
	
}
