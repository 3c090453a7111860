package com.PelvoDex.SchoolParents.db.dao;

/**
 * One row of table warninfo: a reminder's date and text.
 */
public class WarnInfoBean {
	private String date;
	private String content;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
