/*
 * Holds one date's lessons as a single ContentEntity whose data list has one DataEntity per
 * lesson, each giving its course, a time text, an attendance status and a stop flag. Fields left
 * unset keep Java defaults: null for the strings and the list, and 0 for isStop, which reads as
 * not stopped.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /studentInfo/queryStudentInfo with type 4: the lessons of one date.
 * content is a single object.
 */
public class OneDayHaveLessonsBean {
	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {
		/**
		 * One entry per lesson of the date; stays null if never set, so a loop over it needs a
		 * null check first.
		 */
		private List<DataEntity> data;

		public List<DataEntity> getData() {
			return data;
		}

		public void setData(List<DataEntity> data) {
			this.data = data;
		}

		public static class DataEntity {
			private String course;
			/**
			 * Kept as text exactly as received; nothing here parses it into a time.
			 */
			private String courseTime;
			/**
			 * Empty, or "1" to "4".
			 */
			private String attendClassStatus;
			/**
			 * 0 when the lesson is not stopped.
			 */
			private int isStop;

			public String getCourse() {
				return course;
			}

			public void setCourse(String course) {
				this.course = course;
			}

			public String getCourseTime() {
				return courseTime;
			}

			public void setCourseTime(String courseTime) {
				this.courseTime = courseTime;
			}

			public String getAttendClassStatus() {
				return attendClassStatus;
			}

			public void setAttendClassStatus(String attendClassStatus) {
				this.attendClassStatus = attendClassStatus;
			}

			public int getIsStop() {
				return isStop;
			}

			public void setIsStop(int isStop) {
				this.isStop = isStop;
			}
		}
	}
}
