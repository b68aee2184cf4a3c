/*
 * A reply envelope with an int error code, a tip text and untyped content.
 */
package com.wellemex.schoolhi.model;

import java.io.Serializable;

/**
 * 服务器返回的报文：errorCode 为 0 时 content 由 JsonMessageService 换成解析后的列表或对象
 */
public class JsonMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private int errorCode;
	private String tip;
	/**
	 * Typed as Object, so callers cast it to the class they parsed for, as LoginActivity does with
	 * User; Java serialization of this object succeeds only if the content is itself serializable.
	 */
	private Object content;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
