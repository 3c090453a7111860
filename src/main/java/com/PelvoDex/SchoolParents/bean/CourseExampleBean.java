/*
 * Wraps a list of recommended course entries. Each entry has an id, a name, an introduction and a
 * courseModel code, all through plain accessors.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /mobileNotice/getCourseRecommendation: recommended courses.
 */
public class CourseExampleBean {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public static class ContentEntity {
		/**
		 * courseId defaults to 0 when it is never set, which reads the same as an explicit 0.
		 */
		private int courseId;
		private String courseName;
		private String courseIntroduction;
		/**
		 * 1 is a VIP course, 2 a class course.
		 */
		private int courseModel;

		public int getCourseId() {
			return courseId;
		}

		public void setCourseId(int courseId) {
			this.courseId = courseId;
		}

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

		/**
		 * An unset courseModel reads as 0, which matches neither of the two listed codes.
		 */
		public int getCourseModel() {
			return courseModel;
		}

		public void setCourseModel(int courseModel) {
			this.courseModel = courseModel;
		}
	}
}
