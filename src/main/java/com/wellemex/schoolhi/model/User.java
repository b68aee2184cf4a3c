/*
 * The user record kept by AccountGlobal, filled from the login reply. It holds ids, names, contact
 * fields, several int fields and a nested School, all set and read only through plain setters and
 * getters. Being serializable, it carries the School with it.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;

/**
 * 用户，由 AccountGlobal 以 JSON 保存
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * A string from the login reply; nothing here reads or checks it.
	 */
	private String askAccess;
	private String userName;
	private String nickname;
	private String trueName;
	private String image;
	/**
	 * An int with no range enforced here, like auth below.
	 */
	private int sex;
	private int auth;
	private String schoolNo;
	/**
	 * An int, unlike the long millisecond times in the other models; nothing here formats it.
	 */
	private int schoolDate;
	private String qq;
	private String phone;
	/**
	 * A nested School, null until set, stored by reference and serialized with the user.
	 */
	private School school;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAskAccess() {
		return askAccess;
	}

	public void setAskAccess(String askAccess) {
		this.askAccess = askAccess;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAuth() {
		return auth;
	}

	public void setAuth(int auth) {
		this.auth = auth;
	}

	public String getSchoolNo() {
		return schoolNo;
	}

	public void setSchoolNo(String schoolNo) {
		this.schoolNo = schoolNo;
	}

	public int getSchoolDate() {
		return schoolDate;
	}

	public void setSchoolDate(int schoolDate) {
		this.schoolDate = schoolDate;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public School getSchool() {
		return school;
	}

	public void setSchool(School school) {
		this.school = school;
	}
}
