/*
 * Holds the current page as any object in an AtomicReference, and can restore it to the value
 * given at construction. A null start value is accepted.
 */
package com.wellemex.schoolhi.common.core.pager.entity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 参考对象：页码除了单纯的数字以外，还可以是一个对象，用一个引用来存储
 */
public class ReferencePager<V> {

	private AtomicReference<V> page = new AtomicReference<V>();

	/**
	 * Fixed start value that clear() writes back.
	 */
	private final V START;

	/**
	 * 设定一个初始状态的值，在调用clear的时候恢复为这个值
	 * @param start 初始值
	 */
	public ReferencePager(V start) {
		this.START = start;
		this.page.set(start);
	}

	/**
	 * 获得当前的值
	 */
	public V page() {
		return page.get();
	}

	/**
	 * 清除之前的所有数据，直接将数据改为初始值
	 * 
	 * @return 原始的值
	 */
	public V clear() {
		return page.getAndSet(START);
	}

	/**
	 * 替换内部的对象为这个数据
	 * 
	 * @return 原始的值
	 */
	public V set(V v) {
		return page.getAndSet(v);
	}

}
