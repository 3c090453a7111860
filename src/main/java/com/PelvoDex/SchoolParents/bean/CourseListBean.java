/*
 * Wraps a list of a campus's courses. Each entry holds a name, an introduction and an imgUrl
 * String through plain accessors, and nothing here checks or fetches the image address.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /mobileNotice/getCourseBySchoolId: the courses of a campus.
 */
public class CourseListBean {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public static class ContentEntity {
		private String courseName;
		private String courseIntroduction;
		/**
		 * Unlike the other course beans, these entries carry no id or type, only text and an image
		 * address.
		 */
		private String imgUrl;

		public String getCourseName() {
			return courseName;
		}

		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}

		public String getCourseIntroduction() {
			return courseIntroduction;
		}

		public void setCourseIntroduction(String courseIntroduction) {
			this.courseIntroduction = courseIntroduction;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
