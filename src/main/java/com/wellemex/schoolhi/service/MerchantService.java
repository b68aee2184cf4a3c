/*
 * Fetches one page of the merchant list. It sends the page number as a GET parameter through the
 * inherited request helper, and the reply text reaches the caller's callback.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家
 * 
 */
public class MerchantService extends JsonMessageService {

    private final static String MERCHANT_URL = C.BASE_URL + "merchant/list";

    /**
     * 商家
     * 
     * @param page
     * @param callBack
     */
    public void merchant(long page, AjaxCallBack<String> callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        // No school id is sent, so the list is not limited to one school.
        reqGet(MERCHANT_URL, params, callBack);
    }
}
