/*
 * Handles voting: it lists votes page by page, loads the candidates of one vote, and records a
 * vote for one candidate. The list call sends no identity. The other two send id and askAccess as
 * headers; the candidate list is fetched by GET and the vote is cast by POST.
 */
package com.wellemex.schoolhi.service;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.common.service.JsonMessageService;
import com.wellemex.schoolhi.constant.C;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票
 * 
 */
public class VoteService extends JsonMessageService {

	private final static String VOTE_URL = C.BASE_URL + "vote/list";
	
	private final static String VOTE_GET_URL = C.BASE_URL + "vote/get";
	
	private static final String VOTE_VOTE_ADD_URL = C.BASE_URL + "user/vote/add";

	/**
	 * 功能：获取投票列表
	 * 
	 * @param page
	 * @param callBack
	 */
	public void vote(long page, AjaxCallBack<String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		// Only the page number is sent, with no user headers.
		reqGet(VOTE_URL, params, callBack);
	}
	
	/**
	 * 功能：获取候选人列表
	 * 
	 * @param voteId
	 * @param id
	 * @param askAccess
	 * @param callBack
	 */
	public void voteEntry(long voteId,long id,String askAccess,AjaxCallBack<String> callBack) {
		Map<String,Object> params = new HashMap<String,Object>();
		// The vote id goes in the query, while the caller's identity goes separately in the
		// headers.
		params.put("voteId", voteId);
		
		Map<String,Object> headers = new HashMap<String,Object>();
		headers.put("id", id);
		headers.put("askAccess", askAccess);
		reqGet(VOTE_GET_URL, params, headers, callBack);
	}
	
	/**
	 * 添加投票
	 * 
	 * @param voteId
	 * @param voteEntryId
	 * @param id
	 * @param askAccess
	 * @param callBack
	 */
	public void voteAdd(long voteId, long voteEntryId, long id, String askAccess, AjaxCallBack<String> callBack) {
	    Map<String,Object> params = new HashMap<String,Object>();
		// Both ids are needed: voteId selects the vote, and voteEntryId selects the candidate
		// within it.
		params.put("voteId", voteId);
        params.put("voteEntryId", voteEntryId);
		Map<String,Object> headers = new HashMap<String,Object>();
		headers.put("id", id);
		headers.put("askAccess", askAccess);
		// The vote is sent as a POST with headers through the inherited four-argument reqPost, and
		// the outcome arrives only through callBack.
		reqPost(VOTE_VOTE_ADD_URL, params, headers, callBack);
	}
}
