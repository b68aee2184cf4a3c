/*
 * A radio item with text fields, an untyped-by-code type string, several image and link URLs, and
 * an update time in milliseconds. getUpdateDateString formats that time with TimeUtil on each
 * call. Fields are set and read only through plain setters and getters, with no checks.
 */
package com.wellemex.schoolhi.model;

import com.wellemex.schoolhi.common.util.TimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 校园广播，type 为 C.RadioType 之一
 */
public class Radio implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String author;
	private String description;
	private String content;
	/**
	 * Any string is accepted; nothing here checks it against a set of values.
	 */
	private String type;
	private String cover;
	private String image;
	private String url;
	private String shareUrl;
	/**
	 * Milliseconds passed to new Date; stays 0 if never set.
	 */
	private long updateDate;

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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * updateDate 格式化后的文字，只读
	 */
	public String getUpdateDateString() {
		// Not cached: each call builds a new Date and formats it, so it follows the latest
		// setUpdateDate.
		return TimeUtil.dateToString(new Date(updateDate));
	}
}
