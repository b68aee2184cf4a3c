/*
 * Fetches one page of recruitment posts through the inherited GET helper.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 招聘
 * 
 */
public class RecruitmentService extends JsonMessageService {

	private final static String RECRUITMENT_URL = C.BASE_URL + "recruitment/list";

	/**
	 * 功能：获取招聘列表
	 * 
	 * @param page
	 * @param callBack
	 */
	public void recruitment(long page, AjaxCallBack<String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike the school lists, this request carries only the page and no schoolId.
		params.put("page", page);
		reqGet(RECRUITMENT_URL, params, callBack);
	}

}
