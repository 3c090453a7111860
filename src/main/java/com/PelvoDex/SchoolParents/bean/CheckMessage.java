package com.PelvoDex.SchoolParents.bean;

/**
 * Reply of collect, comment and like requests; description is shown to the user.
 */
public class CheckMessage {
	/**
	 * code is a String; success is "0", compare with "0".equals(getCode()).
	 */
	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
