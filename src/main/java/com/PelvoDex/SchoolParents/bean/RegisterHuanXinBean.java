package com.PelvoDex.SchoolParents.bean;

/**
 * Reply of /mobile/createEasemobUser.
 */
public class RegisterHuanXinBean {
	/**
	 * A String; "0" means the chat account was created.
	 */
	private String statusCode;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
