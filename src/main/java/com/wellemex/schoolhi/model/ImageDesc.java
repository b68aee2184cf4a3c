/*
 * One image URL with its description text; News holds these in imageDescList.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;

/**
 * 新闻图片及其说明
 */
public class ImageDesc implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imageUrl;
	private String description;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
