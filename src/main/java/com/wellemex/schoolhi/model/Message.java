/*
 * A message with title, content, a type string, a URL and a creation time in milliseconds.
 * getCreateDateString formats the time through TimeUtil.
 */
package com.wellemex.schoolhi.model;

import com.wellemex.schoolhi.common.util.TimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 信息，type 为 "url" 时打开 url
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String type;
	private String url;
	/**
	 * Milliseconds, since the value goes straight into new Date.
	 */
	private long createDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	/**
	 * createDate 格式化后的文字，只读
	 */
	public String getCreateDateString() {
		// Formatted anew on every call and never stored; a createDate of 0 formats the epoch
		// instant.
		return TimeUtil.dateToString(new Date(createDate));
	}
}
