package com.wellemex.afinal.http;

/**
 * 一次正在进行的下载。stop() 之后后台线程不再写文件，也不会再有任何回调。
 */
public class HttpHandler<T> {

	private volatile boolean stop;

	/**
	 * 取消下载
	 */
	public void stop() {
		stop = true;
	}

	public boolean isStop() {
		return stop;
	}
}
