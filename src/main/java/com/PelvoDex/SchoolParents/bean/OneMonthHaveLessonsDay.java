package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /studentInfo/queryStudentInfo with type 3: days of a month with lessons.
 * content is a single object.
 */
public class OneMonthHaveLessonsDay {
	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {
		/**
		 * Days of the month.
		 */
		private List<Integer> haveLesson;
		/**
		 * Days of the month.
		 */
		private List<Integer> stopLesson;

		public List<Integer> getHaveLesson() {
			return haveLesson;
		}

		public void setHaveLesson(List<Integer> haveLesson) {
			this.haveLesson = haveLesson;
		}

		public List<Integer> getStopLesson() {
			return stopLesson;
		}

		public void setStopLesson(List<Integer> stopLesson) {
			this.stopLesson = stopLesson;
		}
	}
}
