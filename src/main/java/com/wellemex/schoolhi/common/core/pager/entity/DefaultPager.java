/*
 * Thread-safe page number backed by an AtomicLong. Each mutator is a single atomic call and none
 * of them bounds the value, so decrement can take it below 1.
 */
package com.wellemex.schoolhi.common.core.pager.entity;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 默认的存放页码的对象，比起单纯的使用一个AtomicLong对象，抽象出来一个和业务相关的概念，会有效的提高代码的阅读性
 */
public class DefaultPager {
	
	private AtomicLong page = new AtomicLong(1);

	/**
	 * 获得当前的页码
	 */
	public long page(){
		return page.get();
	}
	
	/**
	 * 清除之前的所有数据，直接将数据改为1
	 * @return 原始的值
	 */
	public long clear(){
		// Example: at page 4 this returns 4 and leaves the page at 1.
		return page.getAndSet(1);
	}
	
	/**
	 * 计数加1
	 */
	public long increment(){
		return page.incrementAndGet();
	}
	
	/**
	 * 计数减1
	 */
	public long decrement(){
		return page.decrementAndGet();
	}
	
	/**
	 * 计数增加point
	 */
	public long add(long point){
		return page.addAndGet(point);
	}
	
	/**
	 * 将页码设置为指定的值
	 * @return 原始的值
	 */
	public long set(long v){
		return page.getAndSet(v);
	}
}
