package com.wellemex.schoolhi.common.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.init.InitActivityView;
import com.wellemex.schoolhi.common.init.InitData;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 基础活动类
 */
public abstract class BaseActivity extends FragmentActivity implements InitData, InitActivityView {

	/**
	 * 关闭按钮监听器
	 */
	private final CloseOnClickListener closeOnClickListener;
	

	
	/**
	 * 构造方法 
	 */
	protected BaseActivity() {
		super();
		// One listener is made per activity, so closeListener() always returns the same instance,
		// and every button given it finishes this activity.
		closeOnClickListener = new CloseOnClickListener();
	}


	/**
	 * 显示一个图片
	 *
	 * @param imageView 图片显示控件
	 * @param url 图片路径
	 */
	protected void showImage(ImageView imageView, String url) {
		// Both overloads pass the same "tank" value to the image helper; keep them matching.
		TankManager.me().tankImage().showImage(this, imageView, url, "tank");

	}
	
	/**
	 * 显示一个图片
	 *
	 * @param imageView 图片显示控件
	 * @param url 图片路径
	 * @param listener 图片的监听器
	 */
	protected void showImage(ImageView imageView, String url, OnClickListener listener) {
		TankManager.me().tankImage().showImage(this, imageView, url, "tank", listener);
	}
	
	
	

	/**
	 * 获取控件的方法
	 *
	 * @param <T> 泛型
	 * @param id 控件的id
	 * @return T 泛型指定的子类
	 */
	@SuppressWarnings("unchecked")
	protected <T> T view(int id) {
		// The cast is unchecked, so T comes from the caller's target type. A wrong type throws
		// ClassCastException at the call site, not here. An id that is not found gives null.
		return (T) this.findViewById(id);
	}
	
	/**
	 * 返回这个活动的关闭监听事件
	 *
	 * @return OnClickListener 响应关闭按钮的事件
	 */
	public OnClickListener closeListener() {
		return closeOnClickListener;
	}



	/**
	 * 希望子类使用一个默认的关闭按钮关闭的类
	 */
  	public class CloseOnClickListener implements OnClickListener {

		/**
		 * 关闭本活动
		 * @see OnClickListener#onClick(View)
		 */
		public void onClick(View v) {
			// This is an inner class, so it finishes the activity that created it.
			BaseActivity.this.finish();
		}
		
	}

  	
  	

	/**
	 * Get方式请求数据
	 *
	 * @param <T> 泛型类型
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param callBack 请求后的回调函数
	 */
	public <T> void reqGet(String url, Map<String, Object> params, AjaxCallBack<T> callBack) {
		// All request helpers below hand their arguments unchanged to the shared TankManager HTTP
		// helper. This class adds no headers, checks or threading of its own.
		TankManager.me().tankHttp().get(url, params, callBack);
	}
	

	/**
	 * Get方式请求数据
	 *
	 * @param <T> 泛型类型
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param headerParams 请求头部参数
	 * @param callBack 请求后的回调函数
	 */
	public <T> void reqGet(String url, Map<String, Object> params, Map<String, Object> headerParams, AjaxCallBack<T> callBack) {
		TankManager.me().tankHttp().get(url, params, headerParams, callBack);
	}
	
	
	/**
	 * Post方式请求数据
	 *
	 * @param <T> 泛型类型
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param callBack 请求后的回调函数
	 */
	public <T> void reqPost(String url, Map<String, Object> params, AjaxCallBack<T> callBack) {
		TankManager.me().tankHttp().post(url, params, callBack);
	}

	/**
	 * Post方式请求数据
	 *
	 * @param <T> 泛型类型
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param headerParams 请求头部参数
	 * @param callBack 请求后的回调函数
	 */
	public <T> void reqPost(String url, Map<String, Object> params, Map<String, Object> headerParams, AjaxCallBack<T> callBack) {
		TankManager.me().tankHttp().post(url, params, headerParams, callBack);
	}
	
	/**
	 * Post方式请求数据包含文件
	 *
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param fileParams 请求文件参数
	 * @param callBack 请求后的回调函数
	 */
	public void reqPostFile(String url, Map<String, Object> params, Map<String, InputStream> fileParams,AjaxCallBack<File> callBack) {
		// The file streams are passed straight through. This method neither opens nor closes them.
		TankManager.me().tankHttp().postWithFile(url, params, fileParams, callBack);
	}
	
	/**
	 * Post方式请求数据包含文件
	 *
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param fileParams 请求文件参数
	 * @param headerParams 请求头部参数
	 * @param callBack 请求后的回调函数
	 */
	public void reqPostFile(String url, Map<String, Object> params,Map<String, InputStream> fileParams,  Map<String, Object> headerParams, AjaxCallBack<File> callBack) {
		TankManager.me().tankHttp().postWithFile(url, params, fileParams, headerParams, callBack);
	}
	
}
