/*
 * Fetches one page of messages for a signed-in user. The page number goes in the query, and the
 * identity goes in headers.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息
 * 
 */
public class MessageService extends JsonMessageService {

	private final static String MESSAGE_URL = C.BASE_URL + "message/list";

	/**
	 * 功能：
	 * 
	 * 获取信息列表
	 * 
	 * @param page
	 * @param id
	 * @param askAccess
	 * @param commonCallBack
	 */
	public void message(long page, long id, String askAccess, AjaxCallBack<String> commonCallBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		
		// The user id and access token travel as request headers, not query parameters, through
		// the four-argument reqGet.
		Map<String, Object> header =new HashMap<String, Object>();
		header.put("id", id);
		header.put("askAccess", askAccess);
		
		reqGet(MESSAGE_URL, params, header, commonCallBack);
	}
}
