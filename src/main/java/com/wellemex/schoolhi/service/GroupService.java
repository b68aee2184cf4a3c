/*
 * Requests a school's group list, either one page at a time or in a single call. Each method
 * builds a query map and hands it to the inherited GET helper with the caller's callback.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组
 * 
 */
public class GroupService extends JsonMessageService {

	/**
	 * Both full URLs are fixed when the class loads, from BASE_URL as it was read then.
	 */
	private final static String GROUP_URL = C.BASE_URL + "group/list/school";
	private final static String GROUP_ALL_URL = C.BASE_URL + "group/list/all/school";

	/**
	 * 群组
	 * 
	 * @param page
	 * @param schoolId
	 * @param callBack
	 */
	public void group(long page, long schoolId, AjaxCallBack<String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("schoolId", schoolId);
		reqGet(GROUP_URL, params, callBack);
	}
	
	/**
	 * 群组全部
	 * 
	 * @param schoolId
	 * @param callBack
	 */
	public void groupAll(long schoolId, AjaxCallBack<String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("schoolId", schoolId);
		// Only schoolId is sent here; no page value is included.
		reqGet(GROUP_ALL_URL, params, callBack);
	}
}
