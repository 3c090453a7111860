package com.PelvoDex.SchoolParents.bean;

/**
 * A reply that only carries a result code.
 */
public class IsCheckSuccessBean {
	/**
	 * code is a String; success is "0", compare with "0".equals(getCode()).
	 */
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
