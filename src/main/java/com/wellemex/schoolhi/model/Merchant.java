/*
 * A merchant entry with a numeric id, title and content text, set and read only through plain
 * setters and getters.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;

/**
 * 商家
 */
public class Merchant implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 if never set.
	 */
	private long id;
	private String title;
	private String content;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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
}
