/*
 * Factory for page counters: either a numeric DefaultPager that starts at 1, or a ReferencePager
 * whose page is any object.
 */
package com.wellemex.schoolhi.common.core.pager;

import com.wellemex.schoolhi.common.core.pager.entity.DefaultPager;
import com.wellemex.schoolhi.common.core.pager.entity.ReferencePager;

/**
 * 分页面对象，初略的进行分页操作,在这儿着重说一下 页码的计算和归类
 * 1.正常来说，所有的一个列表最开始均是从1开始，这样的话，便于控制翻到底
 * 2.如果上拉的过程中，重下拉的话，直接重置数据就可以了，所以说除非是上拉+1；否则重置
 */
public class TankPager {
	
	public DefaultPager create(){
		return new DefaultPager();
	}
	
	/**
	 * start becomes both the first page and the value that clear() restores.
	 */
	public <V> ReferencePager<V> create(V start){
		return new ReferencePager<V>(start);
	}
}
