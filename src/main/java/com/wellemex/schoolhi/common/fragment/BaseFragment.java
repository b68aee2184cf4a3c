/*
 * Abstract base for the app's fragments, with shortcuts over TankManager. It gives image display
 * cached under TankC.Cache.CACHE_DIR, a typed findViewById, and GET, POST and file POST methods
 * that pass their arguments unchanged to the shared TankHttp. Subclasses still implement the
 * InitData and InitFragmentView hooks.
 */
package com.wellemex.schoolhi.common.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.constants.TankC;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.init.InitData;
import com.wellemex.schoolhi.common.init.InitFragmentView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 默认的所有的Fragment共享的类，共有的入口<br/>
 * 1.统一的init<br/>
 * 2.统一的网络接口<br/>
 * 3.统一的findViewById<br/>
 */
public abstract class BaseFragment extends Fragment implements InitData, InitFragmentView{

	protected void showImage(ImageView imageView, String url) {
		TankManager.me().tankImage().showImage(getActivity(), imageView, url, TankC.Cache.CACHE_DIR);
	}
	
	
	/**
	 * Unchecked cast: T is inferred from the assignment, so a wrong view type fails with
	 * ClassCastException at the caller, and an id that is not found gives null.
	 */
	protected <T> T view(View views,int id){
		return (T) views.findViewById(id);
	}

	public <T> void reqGet(String url, Map<String, Object> params,
			AjaxCallBack<T> callback) {
		TankManager.me().tankHttp().get(url, params, callback);
	}

	public <T> void reqGet(String url, Map<String, Object> params,
			Map<String, Object> headerParams, AjaxCallBack<T> callback) {
		TankManager.me().tankHttp().get(url, params, headerParams, callback);

	}

	public <T> void reqPost(String url, Map<String, Object> params,
			AjaxCallBack<T> callback) {
		TankManager.me().tankHttp().post(url, params, callback);

	}

	public <T> void reqPost(String url, Map<String, Object> params,
			Map<String, Object> headerParams, AjaxCallBack<T> callback) {
		TankManager.me().tankHttp().post(url, params, headerParams, callback);

	}

	/**
	 * Unlike reqGet and reqPost, both file variants fix the callback type to File, though the
	 * request is the same multipart post.
	 */
	public void reqPostFile(String url, Map<String, Object> params,
			Map<String, InputStream> fileParams, AjaxCallBack<File> callback) {
		TankManager.me().tankHttp()
				.postWithFile(url, params, fileParams, callback);

	}

	public void reqPostFile(String url, Map<String, Object> params,
			Map<String, InputStream> fileParams,
			Map<String, Object> headerParams, AjaxCallBack<File> callback) {
		TankManager
				.me()
				.tankHttp()
				.postWithFile(url, params, fileParams, headerParams, callback);

	}
	
}
