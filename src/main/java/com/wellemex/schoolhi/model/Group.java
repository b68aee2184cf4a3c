/*
 * A serializable group record with text fields, a logo and share URL, an int star and its
 * departments as Department objects. GroupAll gathers these under a category name.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 团体
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String rules;
	private String contactWay;
	private String logoUrl;
	private String shareUrl;
	/**
	 * Plain int with no range enforced here.
	 */
	private int star;
	/**
	 * Null until set; the getter returns the stored list itself, so changes made through it change
	 * this object.
	 */
	private List<Department> departmentList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public String getContactWay() {
		return contactWay;
	}

	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public List<Department> getDepartmentList() {
		return departmentList;
	}

	/**
	 * Stores the reference given, not a copy.
	 */
	public void setDepartmentList(List<Department> departmentList) {
		this.departmentList = departmentList;
	}
}
