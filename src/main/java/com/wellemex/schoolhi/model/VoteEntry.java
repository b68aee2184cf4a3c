/*
 * One candidate in a Vote: id, image URL, description and an int count in num.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;

/**
 * 候选项
 */
public class VoteEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String image;
	private String description;
	private int num;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
