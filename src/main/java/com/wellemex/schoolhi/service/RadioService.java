/*
 * Pages through a school's campus broadcast list. It passes page and schoolId as GET parameters to
 * the inherited helper and hands the reply text to the callback.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 校园广播
 * 
 */
public class RadioService extends JsonMessageService {

    /**
     * This is built once at class load from BASE_URL.
     */
    private final static String RADIO_URL = C.BASE_URL + "radio/list/school";

    /**
     * 校园广播
     * 
     * @param page
     * @param schoolId
     * @param callBack
     */
    public void radio(long page, long schoolId, AjaxCallBack<String> callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("schoolId", schoolId);
        reqGet(RADIO_URL, params, callBack);
    }

}
