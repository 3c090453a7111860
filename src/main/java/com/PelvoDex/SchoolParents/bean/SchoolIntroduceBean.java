package com.PelvoDex.SchoolParents.bean;

/**
 * Reply of /teachingInfo/queryTeachingInfo for the school introduction page.
 */
public class SchoolIntroduceBean {
	private String code;
	/**
	 * The introduction text.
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
