/*
 * Parses a JSON response string into a JsonMessage envelope with fastjson. When the envelope's
 * error code equals C.ErrorCode.SUCCESS, its content is parsed again into the caller's type. Any
 * exception while parsing is printed and the method returns null, so callers must check for null.
 * A null content on success causes such an exception. An envelope with any other error code comes
 * back with its content exactly as first parsed.
 */
package com.wellemex.schoolhi.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.wellemex.schoolhi.constant.C;
import com.wellemex.schoolhi.model.JsonMessage;

import java.util.ArrayList;
import java.util.List;

public class JsonMessageService extends BaseService {

	public <T> JsonMessage parseList(String result, Class<T> clazz){
		JsonMessage jms = null ;
		try{
			jms = JSON.parseObject(result, JsonMessage.class);
			if(jms != null && jms.getErrorCode() == C.ErrorCode.SUCCESS){
				// The content is turned back into text and parsed as an array of clazz, so
				// [{"id":1}] becomes a one-element List.
				List<T> list = JSONArray.parseArray(jms.getContent().toString(), clazz);
				// A null parse result is replaced with an empty list, so a successful list
				// response never carries null content.
				if(list == null)
					list = new ArrayList<T>();
				jms.setContent(list);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			jms = null;
		}
		return jms;
	}

	public <T> JsonMessage parseObject(String result, Class<T> clazz){
		JsonMessage jms = null ;
		try{
			jms = JSON.parseObject(result, JsonMessage.class);
			if(jms != null && jms.getErrorCode() == C.ErrorCode.SUCCESS){
				// Same second parse as parseList, but for a single object; a null result here is
				// stored as is.
				T t = JSON.parseObject(jms.getContent().toString(), clazz);
				jms.setContent(t);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			jms = null;
		}
		return jms;
	}
}
