/*
 * Wraps a list of per-course entries. The outer object holds only that list, and each entry
 * carries an id, a name, a type and a progress text, all through plain accessors.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /mobileNotice/getStudentAttendRecord: attendance summary per course.
 */
public class AttendClassBean {
	/**
	 * Stays null until setContent runs. The getter returns the same list object, so changes made
	 * through it show in this bean too.
	 */
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public static class ContentEntity {
		private int courseId;
		private String courseName;
		/**
		 * "class" for a class course, anything else is a VIP course.
		 */
		private String type;
		private String progress;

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

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getProgress() {
			return progress;
		}

		public void setProgress(String progress) {
			this.progress = progress;
		}
	}
}
