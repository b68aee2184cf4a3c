/*
 * Thin wrapper over the afinal FinalHttp client for asynchronous GET, POST, multipart POST and
 * file download. Every public get and post overload forwards to get0 or post0 and passes null for
 * the parts it does not take. Those two methods build a fresh client per call, copy the headers
 * onto it, encode the parameters and hand the callback to the client.
 */
package com.wellemex.schoolhi.common.core.http;

import android.net.Uri;

import com.wellemex.afinal.FinalHttp;
import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.afinal.http.AjaxParams;
import com.wellemex.afinal.http.HttpHandler;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 客户端直接访问网络情况
 */
public class TankHttp {
	/**
	 * get请求参数
	 */
	public <T> void get(String url, Map<String, Object> params, AjaxCallBack<T> callback){
		get0(url, params, null, callback);
	}
	
	/**
	 * get请求参数,包含header的参数
	 */
	public <T> void get(String url, Map<String, Object> params, Map<String, Object> headerParams, AjaxCallBack<T> callback){
		get0(url, params, headerParams, callback);
	}
	
	public <T> void post(String url, Map<String, Object> params, AjaxCallBack<T> callback){
		// With null file and header maps, post0 skips those loops and sends a plain form post.
		post0(url, params, null, null, callback);
	}
	
	public <T> void post(String url, Map<String, Object> params, Map<String, Object> headerParams, AjaxCallBack<T> callback){
		post0(url, params, null, headerParams, callback);
	}
	
	public <T> void postWithFile(String url, Map<String, Object> params, Map<String,InputStream> fileParams, AjaxCallBack<T> callback){
		post0(url, params, fileParams, null, callback);
	}
	
	public <T> void postWithFile(String url, Map<String, Object> params, Map<String,InputStream> fileParams, Map<String, Object> headerParams, AjaxCallBack<T> callback){
		post0(url, params, fileParams, headerParams, callback);
	}
	
	//---------------------通用方法---------------//
	private  <T> void get0(String url, Map<String, Object> params, Map<String, Object> headerParams, AjaxCallBack<T> callback){
		// A new client per request keeps headers added here from reaching other requests.
		FinalHttp fh = new FinalHttp();
		if(headerParams != null && headerParams.size() != 0){
			for(Map.Entry<String, Object> entry:headerParams.entrySet()){
				// Values are turned into strings with +"", so a null value is sent as the text
				// null.
				fh.addHeader(entry.getKey(), entry.getValue()+"");
			}
		}
		// Params become URL-encoded key=value pairs joined by & in map iteration order. For example,
		// "/a" with p=1 then q=x gives "/a?p=1&q=x".
		StringBuilder sb = new StringBuilder().append(url);
		// A null or empty map leaves url unchanged, with no trailing ?.
		if(params != null && params.size() != 0){
			sb.append("?");
			for(Map.Entry<String, Object> entry:params.entrySet()){
				sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue() + "")).append("&");
			}
			//删除最后面的&
			sb.delete(sb.length()-1, sb.length());
		}
		fh.get(sb.toString(), callback);
	}
	
	
	private <T> void post0(String url, Map<String, Object> params, Map<String,InputStream> fileParams, Map<String, Object> headerParams, AjaxCallBack<T> callback){
		FinalHttp fh = new FinalHttp();
		AjaxParams pp = new AjaxParams();
		
		//添加headerParams
		if(headerParams != null){
			// An empty header map just runs no iterations, so no size check is needed here.
			for(Map.Entry<String, Object> entry:headerParams.entrySet()){
				fh.addHeader(entry.getKey(), entry.getValue()+"");
			}
		}
		
		if(params != null && params.size() != 0){
			for(Map.Entry<String, Object> entry:params.entrySet()){
				// Form values are turned into strings the same way, so null becomes the text null.
				pp.put(entry.getKey(), entry.getValue() + "");
			}
		}
		if(fileParams != null && fileParams.size() != 0){
			for(Map.Entry<String, InputStream> entry:fileParams.entrySet()){
				// Streams are added as file parts under their map key.
				pp.put(entry.getKey(), entry.getValue());
			}
		}
		fh.post(url, pp, callback);
		
	}
	
	/**
	 * 下载文件到指定位置，并且有相应的回掉信息
	 * @param url 远端的url地址
	 * @param target 目标下载的路径
	 */
	public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callback){
		FinalHttp fh = new FinalHttp();
		// The callback receives the downloaded File, and the returned handler is FinalHttp's
		// handle for this request.
		return fh.download(url, target, false, callback);
	}
	
	
}
