/*
 * Wraps the user endpoints: third-party login, fetching the user's own profile, and updating a
 * single profile field. Login sends its four values as POST parameters. The other two calls
 * identify the user through headers named id and askAccess.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户
 * 
 */
public class UserService extends JsonMessageService {

	private final static String USER_LOGIN = C.BASE_URL + "third/login";
	
	private final static String USER_SELF_GET = C.BASE_URL + "user/self/get";

	/**
	 * 功能：获取用户自己信息
	 * 
	 * @param id
	 * @param askAccess
	 * @param callBack
	 */
	public void getUserSelf(long id, String askAccess, AjaxCallBack<String> callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("askAccess", askAccess);
		// The query map is null because everything the request needs is in the headers.
		reqGet(USER_SELF_GET, null, map, callBack);
	}

	/**
	 * 用户登录
	 * 
	 * @param otherId
	 * @param type
	 * @param headUrl
	 * @param nickname
	 * @param callBack
	 */
	public void login(String otherId, String type, String headUrl, String nickname, AjaxCallBack<String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("otherId", otherId);
		params.put("type", type);
		params.put("headUrl", headUrl);
		params.put("nickname", nickname);
		
		// The reply to this POST, which reaches callBack, is the only result; nothing is stored
		// here.
		reqPost(USER_LOGIN, params, callBack);
	}
	
	/**
	 * 修改用户信息
	 * 
	 * @param id
	 * @param askAccess
	 * @param typeName 修改 名
	 * @param changeName
	 * @param changeValue
	 * @param callBack 
	 */
	public void updateUserField(long id, String askAccess, String typeName, String changeName, Object changeValue,AjaxCallBack<String> callBack) {
		Map<String,Object> params = new HashMap<String,Object>();
		// The field name itself is the parameter key. For example, changeName "nickname" with
		// value "Ann" sends nickname=Ann.
		params.put(changeName, changeValue);
		
		Map<String,Object> header = new HashMap<String,Object>();
		header.put("id", id);
		header.put("askAccess", askAccess);
		reqPost(buildUpdateUrl(typeName), params, header, callBack);
	}
	
	private String buildUpdateUrl(String typeName){
		// typeName is joined as plain text between user/ and /update. With the default base and
		// typeName "name", the address ends in portal/user/name/update.
		return C.BASE_URL + "user/" + typeName + "/update";
	}
}
