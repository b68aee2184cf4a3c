/*
 * Pages through a school's entertainment list. It sends page and schoolId as GET parameters via
 * the inherited helper and passes the reply text to the callback.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 娱乐
 *
 */
public class SportService extends JsonMessageService {

    private final static String SPORTS_URL = C.BASE_URL + "sports/list/school";

    /**
     * 功能：获取学校娱乐列表
     *
     * @param page
     * @param schoolId
     * @param callBack
     */
    public void sports(long page, long schoolId, AjaxCallBack<String> callBack) {
        // This uses the same parameter pair as the radio and group lists.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("schoolId", schoolId);
        reqGet(SPORTS_URL, params, callBack);
    }
}
