/*
 * Holds the campus list of a reply: content has one ContentEntity per campus, each giving its
 * name, phone, address and image reference as strings.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /mobileNotice/getSchoolInfo: the campuses of the customer.
 */
public class SchoolAreaBean {
	/**
	 * Stays null if never set, so a size check needs a null check first.
	 */
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public static class ContentEntity {
		private String schoolName;
		/**
		 * A String: it goes into setText and a tel: call.
		 */
		private String schoolTel;
		private String schoolAddress;
		/**
		 * Stored as received text; nothing here checks that it is a loadable image path.
		 */
		private String schoolImage;

		public String getSchoolName() {
			return schoolName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public String getSchoolTel() {
			return schoolTel;
		}

		public void setSchoolTel(String schoolTel) {
			this.schoolTel = schoolTel;
		}

		public String getSchoolAddress() {
			return schoolAddress;
		}

		public void setSchoolAddress(String schoolAddress) {
			this.schoolAddress = schoolAddress;
		}

		public String getSchoolImage() {
			return schoolImage;
		}

		public void setSchoolImage(String schoolImage) {
			this.schoolImage = schoolImage;
		}
	}
}
