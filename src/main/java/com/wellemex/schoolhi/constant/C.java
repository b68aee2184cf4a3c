/*
 * Holds the app's shared constants: the server base address, a share address, numeric result
 * codes, relative endpoint paths and small groups of type codes. BASE_URL is read once, when the
 * class loads, from the system property schoolhi.baseUrl, and falls back to the built-in address
 * if the property is unset.
 */
package com.wellemex.schoolhi.constant;

/**
 * 主要为公共 常量
 * 
 */
public final class C {
	/**
	 * 线上环境
	 */
    public static final String BASE_URL = System.getProperty("schoolhi.baseUrl", "https://app.campus.example/portal/");
    /**
     * 分享地址
     */
    public static final String SHARE="https://app.campus.example/portal/share?";
    
    /**
     * 错误码
     */
    public class ErrorCode{
        /**
         * These are numeric result codes. The nested classes are inner classes, but their members
         * are static constants read through the class name, so no instance is ever needed.
         */
        public static final int SUCCESS = 0;
        public static final int ERROR = 1;
        public static final int TOKEN_ERROR = 301;
        public static final int AUTH_ERROR = 311;
    }
    /**
     * 第三方登录请求地址
     */
    public static final String SCHOOL_LOGIN_URL="third/login";
    /**
     * 学校相关
     */
    //学校地址
    public static final String SCHOOL_URL="school/list";
    //新闻
    public static final String SCHOOL_NEWS_URL="news/list/school";
    /**
     * Relative paths like this one are appended directly to BASE_URL, so a custom base must end
     * with a slash. With the default base, this path gives an address ending in
     * portal/news/list/school/tip.
     */
    public static final String SCHOOL_TIP_NEWS_URL="news/list/school/tip";
    //校园广播
    public static final String SCHOOL_RADIO_URL="radio/list/school";
    //娱乐
    public static final String SCHOOL_EVENT_URL="sports/list/school";
    //信息
    public static final String MESSAGE_URL="message/list";
    //招聘
    public static final String RECRUITMENT_URL="recruitment/list";
    //商家
    public static final String MERCHANT_URL="merchant/list";
    //团体
    public static final String SCHOOL_GROUP_URL = "group/list/school";
    public static final String SCHOOL_GROUP_ALL_URL = "group/list/all/school";
    // 电台类型
    public class RadioType {
    	/**
    	 * These are string codes for the two kinds of broadcast content.
    	 */
    	public static final String RADIO = "radio";
    	public static final String VIDEO = "video";
    }
    /**
     * 投票相关
     */
    //获取投票项
    public static final String VOTE_URL="vote/list";
    //获取候选人列表
    public static final String VOTE_GET_URL="vote/get";
    //添加投票
    public static final String VOTE_VOTE_ADD_URL="user/vote/add";
    public class VoteType{
        /**
         * Vote state codes: 1 marks a vote still running and 0 one that has ended.
         */
        public static final int PROCESS=1;
        public static final int OVER=0;
    }
}
