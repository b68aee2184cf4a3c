/*
 * A job posting with a numeric id, title, description, a type string and a share URL, set and read
 * only through plain setters and getters.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;

/**
 * 招聘
 */
public class Recruitment implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String description;
	/**
	 * A free string; no value set is enforced.
	 */
	private String type;
	private String shareUrl;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
