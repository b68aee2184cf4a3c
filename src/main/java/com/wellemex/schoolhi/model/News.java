/*
 * A news item with id, title, author, content, a share URL, a creation time in milliseconds and
 * its pictures as ImageDesc entries. Unlike Message, it has no formatted date here, so callers
 * format createDate themselves.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻
 */
public class News implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String author;
	private String content;
	private String shareUrl;
	/**
	 * Milliseconds; stays 0 if never set.
	 */
	private long createDate;
	/**
	 * Null until set, and stored and returned as the same list, so edits through the getter change
	 * this object.
	 */
	private List<ImageDesc> imageDescList;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public List<ImageDesc> getImageDescList() {
		return imageDescList;
	}

	public void setImageDescList(List<ImageDesc> imageDescList) {
		this.imageDescList = imageDescList;
	}
}
