/*
 * An activity with title, description, type, logo and share URL, and start and end times in
 * milliseconds. getStartDateString and getEndDateString format each time through TimeUtil on every
 * call. Nothing checks that the start comes before the end.
 */
package com.wellemex.schoolhi.model;

import com.wellemex.schoolhi.common.util.TimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 娱乐活动
 */
public class Sports implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private String type;
	private String logoUrl;
	private String shareUrl;
	/**
	 * Milliseconds passed to new Date; both stay 0 if never set.
	 */
	private long startDate;
	private long endDate;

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

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	/**
	 * startDate 格式化后的文字，只读
	 */
	public String getStartDateString() {
		// Not cached, so it always follows the latest setStartDate.
		return TimeUtil.dateToString(new Date(startDate));
	}

	/**
	 * endDate 格式化后的文字，只读
	 */
	public String getEndDateString() {
		return TimeUtil.dateToString(new Date(endDate));
	}
}
