/*
 * A vote with text fields, an int type, whether the current user has voted, creation and end times
 * in milliseconds, and its candidates as VoteEntry objects. The two string getters format the
 * times through TimeUtil on every call.
 */
package com.wellemex.schoolhi.model;

import com.wellemex.schoolhi.common.util.TimeUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 投票，type 为 C.VoteType 之一
 */
public class Vote implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String description;
	private String content;
	/**
	 * An int here, while most other models use string types; no value is checked.
	 */
	private int type;
	/**
	 * Set from data; nothing here updates it when a vote is cast.
	 */
	private boolean userVote;
	private long createDate;
	private long endDate;
	/**
	 * Null until set; stored and returned as the same list.
	 */
	private List<VoteEntry> voteEntryList;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isUserVote() {
		return userVote;
	}

	public void setUserVote(boolean userVote) {
		this.userVote = userVote;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public List<VoteEntry> getVoteEntryList() {
		return voteEntryList;
	}

	public void setVoteEntryList(List<VoteEntry> voteEntryList) {
		this.voteEntryList = voteEntryList;
	}

	/**
	 * createDate 格式化后的文字，只读
	 */
	public String getCreateDateString() {
		// Not cached; a time of 0 formats the epoch instant.
		return TimeUtil.dateToString(new Date(createDate));
	}

	/**
	 * endDate 格式化后的文字，只读
	 */
	public String getEndDateString() {
		return TimeUtil.dateToString(new Date(endDate));
	}
}
