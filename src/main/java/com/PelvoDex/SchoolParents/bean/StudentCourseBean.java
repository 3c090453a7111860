/*
 * Holds the child's courses as a list, one ContentEntity per course, each with an id, a TYPE tag,
 * course and teacher names, the teacher's sex code and three counters, count, progress and
 * totalNum, all kept as received.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /studentInfo/queryStudentInfo with type 6: the child's courses.
 */
public class StudentCourseBean {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public static class ContentEntity {
		private int courseId;
		/**
		 * "vip" for a VIP course.
		 */
		private String TYPE;
		private String courseName;
		private String teacherName;
		/**
		 * The teacher's; 0 is female.
		 */
		private int sex;
		/**
		 * count, progress and totalNum are plain ints as received; nothing here keeps progress
		 * within totalNum, so a ratio such as progress 6 of totalNum 10 (60%) is left to the
		 * caller, who must also guard against a totalNum of 0.
		 */
		private int count;
		private int progress;
		private int totalNum;

		public int getCourseId() {
			return courseId;
		}

		public void setCourseId(int courseId) {
			this.courseId = courseId;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String TYPE) {
			this.TYPE = TYPE;
		}

		public String getCourseName() {
			return courseName;
		}

		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}

		public int getTotalNum() {
			return totalNum;
		}

		public void setTotalNum(int totalNum) {
			this.totalNum = totalNum;
		}
	}
}
