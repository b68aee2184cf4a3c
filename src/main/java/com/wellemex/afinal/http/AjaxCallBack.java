package com.wellemex.afinal.http;

/**
 * 请求的回调。FinalHttp 总是稍后在主线程上调用这些方法；默认什么都不做，子类按需覆盖。
 *
 * @param <T> 结果类型：普通请求为响应文本（String），下载为保存好的 File
 */
public abstract class AjaxCallBack<T> {

	/**
	 * 下载进度
	 * @param count 总字节数
	 * @param current 已收到的字节数
	 */
	public void onLoading(long count, long current) {
	}

	/**
	 * 请求成功
	 */
	public void onSuccess(T t) {
	}

	/**
	 * 请求失败
	 * @param t 失败原因
	 * @param errorNo 非 2xx 时为 HTTP 状态码，网络错误时为 0
	 * @param strMsg 错误描述
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
