/*
 * Wraps the list of chat contacts. Each entry holds a login name, a sex code, a display name and a
 * photos String, read and written through plain accessors with no checks.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * The chat contact list stored by LoginManage.setAllContact.
 */
public class ContactBean {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public static class ContentEntity {
		/**
		 * The chat user id is loginName + "_" + customerId.
		 */
		private String loginName;
		/**
		 * sex is an int with no mapping given in this class. An unset value reads as 0, the same
		 * as an explicit 0.
		 */
		private int sex;
		private String personName;
		private String photos;

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getPersonName() {
			return personName;
		}

		public void setPersonName(String personName) {
			this.personName = personName;
		}

		public String getPhotos() {
			return photos;
		}

		public void setPhotos(String photos) {
			this.photos = photos;
		}
	}
}
