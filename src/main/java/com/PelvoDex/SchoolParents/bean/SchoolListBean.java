package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /imUserManage/checkUserPreLogin: the customers (schools) of one login.
 * Serializable: LoginActivity passes it to ChoseSchoolActivity as the extra "bean".
 */
public class SchoolListBean implements Serializable {
	/**
	 * code is a String; success is "0", compare with "0".equals(getCode()).
	 */
	private String code;
	/**
	 * Spelled discription, as in the JSON key.
	 */
	private String discription;
	private List<DataEntity> data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public static class DataEntity implements Serializable {
		private String customerId;
		private String schoolName;
		private String schoolImg;

		public String getCustomerId() {
			return customerId;
		}

		public void setCustomerId(String customerId) {
			this.customerId = customerId;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public String getSchoolImg() {
			return schoolImg;
		}

		public void setSchoolImg(String schoolImg) {
			this.schoolImg = schoolImg;
		}
	}
}
