/*
 * A named category holding a list of Group, which serializes together with their Department lists.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一类团体
 */
public class GroupAll implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Null until set; stored and returned as the same list.
	 */
	private List<Group> groupList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Group> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<Group> groupList) {
		this.groupList = groupList;
	}
}
