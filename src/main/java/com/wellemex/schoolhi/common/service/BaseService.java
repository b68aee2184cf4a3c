/*
 * Gives service subclasses one-call access to the HTTP and file helpers reached through
 * TankManager.me(). Each method passes its arguments on unchanged. Results arrive later through
 * the given AjaxCallBack, not as return values. The one exception is download, which also returns
 * its HttpHandler. The overloads differ only in whether a header map is passed along.
 */
package com.wellemex.schoolhi.common.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.afinal.http.HttpHandler;
import com.wellemex.schoolhi.common.core.TankManager;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class BaseService {

	public <T> void reqGet(String url, Map<String, Object> params, AjaxCallBack<T> callBack) {
		TankManager.me().tankHttp().get(url, params, callBack);
	}

	public <T> void reqGet(String url, Map<String, Object> params, Map<String, Object> headerParams, AjaxCallBack<T> callBack) {
		TankManager.me().tankHttp().get(url, params, headerParams, callBack);
	}

	public <T> void reqPost(String url, Map<String, Object> params, AjaxCallBack<T> callBack) {
		TankManager.me().tankHttp().post(url, params, callBack);
	}

	public <T> void reqPost(String url, Map<String, Object> params, Map<String, Object> headerParams, AjaxCallBack<T> callBack) {
		TankManager.me().tankHttp().post(url, params, headerParams, callBack);
	}

	public void reqPostFile(String url, Map<String, Object> params, Map<String, InputStream> fileParams, AjaxCallBack<File> callBack) {
		TankManager.me().tankHttp().postWithFile(url, params, fileParams, callBack);
	}

	public void reqPostFile(String url, Map<String, Object> params, Map<String, InputStream> fileParams, Map<String, Object> headerParams, AjaxCallBack<File> callBack) {
		TankManager.me().tankHttp().postWithFile(url, params, fileParams, headerParams, callBack);
	}

	/**
	 * Calls postWithFile exactly as the five-argument reqPostFile does. To fetch a URL into a
	 * local file, use download below, which calls the download helper.
	 */
	public void downLoad(String url, Map<String, Object> params, Map<String, InputStream> fileParams, Map<String, Object> headerParams, AjaxCallBack<File> callBack) {
		TankManager.me().tankHttp().postWithFile(url, params, fileParams, headerParams, callBack);
	}

	public HttpHandler<File> download(String url, AjaxCallBack<File> callBack) {
		System.out.println("downloaddownloaddownloaddownloaddownloaddownloaddownloaddownloaddownloaddownload");
		// The local file name is the URL's last path segment, placed under the directory that
		// path("tank") returns. For "a/b/song.mp3" the target is that directory plus "/song.mp3".
		// If the URL has no "/", lastIndexOf gives -1 and the whole URL becomes the file name. Any
		// query string stays in the name.
		return TankManager.me().tankHttp().download(url, TankManager.me().tankFile().sdFile().path("tank") + File.separator + url.substring(url.lastIndexOf("/") + 1), callBack);
	}

	public File getFileByUrl(String url) {
		// Looks up the local file for a URL in the same "tank" area that download writes into.
		return TankManager.me().tankFile().sdFile().getFile(url, "tank");
	}
}
