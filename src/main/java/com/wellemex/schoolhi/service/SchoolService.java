/*
 * Requests the list of schools page by page through the inherited GET helper.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 学校信息
 *
 */
public class SchoolService extends JsonMessageService {

    private final static String SCHOOL_URL = C.BASE_URL + "school/list";


    /**
     * Takes a page number only; the reply text is handed to commonCallBack.
     */
    public void school(long page,AjaxCallBack<String> commonCallBack){
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("page", page);
        reqGet(SCHOOL_URL,params,commonCallBack);
    }

}
