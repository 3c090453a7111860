/*
 * Pairs a reply code with the description text; both are plain strings and stay null until set.
 */
package com.PelvoDex.SchoolParents.bean;

/**
 * School description, parsed by JsonUtils.parseSchoolDescBean.
 */
public class SchoolDescBean {
	private String code;
	/**
	 * The description text.
	 */
	private String content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
