/*
 * Loads a school's news in two forms. One is a pinned list that takes only the school id; the
 * other is a paged list that also takes a page number. Both go through the inherited GET helper
 * and report to the caller's callback.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻
 * 
 */
public class NewsService extends JsonMessageService {

	private final static String NEWS_URL = C.BASE_URL + "news/list/school";
	
	/**
	 * Like NEWS_URL, this is fixed at class load from BASE_URL.
	 */
	private static final String TIP_NEWS_URL = C.BASE_URL + "news/list/school/tip";

	/**
	 * 学校置顶新闻
	 * 
	 * @param schoolId
	 * @param callBack
	 */
	public void tipNews(long schoolId, AjaxCallBack<String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("schoolId", schoolId);
		// No page parameter is sent for the pinned list.
		reqGet(TIP_NEWS_URL, params, callBack);
	}
	
	/**
	 * 学校新闻列表
	 * 
	 * @param page
	 * @param schoolId
	 * @param callBack
	 */
	public void news(long page, long schoolId, AjaxCallBack<String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("schoolId", schoolId);
		params.put("page", page);
		reqGet(NEWS_URL, params, callBack);
	}

}
