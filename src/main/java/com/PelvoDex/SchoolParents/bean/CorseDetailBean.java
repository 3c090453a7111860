/*
 * Models a course detail reply as a tree. One content object holds the course's name and
 * introduction, a list of teachers and a list of class periods, and each period holds its own list
 * of week and time pairs. Every level is a static nested class with plain getters and setters, so
 * reading a period's time goes through content, then classPeriodList, then one period, then
 * classTime. Any list left unset stays null rather than empty.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /mobileNotice/getCourseDetail: one course, its teachers and class periods.
 * content is a single object.
 */
public class CorseDetailBean {
	/**
	 * Null when no content has been set. Every read of the course passes through this one object
	 * first.
	 */
	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {
		private String courseName;
		private String courseIntroduction;
		/**
		 * Neither list is checked, so either one can be empty or null.
		 */
		private List<TeacherListEntity> teacherList;
		private List<ClassPeriodListEntity> classPeriodList;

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

		public List<TeacherListEntity> getTeacherList() {
			return teacherList;
		}

		public void setTeacherList(List<TeacherListEntity> teacherList) {
			this.teacherList = teacherList;
		}

		public List<ClassPeriodListEntity> getClassPeriodList() {
			return classPeriodList;
		}

		public void setClassPeriodList(List<ClassPeriodListEntity> classPeriodList) {
			this.classPeriodList = classPeriodList;
		}

		public static class TeacherListEntity {
			private String photos;
			/**
			 * 0 is female.
			 */
			private int sex;
			private String personName;

			public String getPhotos() {
				return photos;
			}

			public void setPhotos(String photos) {
				this.photos = photos;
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
		}

		public static class ClassPeriodListEntity {
			private String classPeriodName;
			/**
			 * courseNum is an int with no unit given here, and an unset value reads as 0.
			 */
			private int courseNum;
			/**
			 * A period's personName is kept apart from the names in teacherList, and nothing here
			 * links the two.
			 */
			private String personName;
			private List<ClassTimeEntity> classTime;

			public String getClassPeriodName() {
				return classPeriodName;
			}

			public void setClassPeriodName(String classPeriodName) {
				this.classPeriodName = classPeriodName;
			}

			public int getCourseNum() {
				return courseNum;
			}

			public void setCourseNum(int courseNum) {
				this.courseNum = courseNum;
			}

			public String getPersonName() {
				return personName;
			}

			public void setPersonName(String personName) {
				this.personName = personName;
			}

			public List<ClassTimeEntity> getClassTime() {
				return classTime;
			}

			public void setClassTime(List<ClassTimeEntity> classTime) {
				this.classTime = classTime;
			}

			public static class ClassTimeEntity {
				/**
				 * week and time are both kept as text, so no day or clock value is checked or
				 * parsed here.
				 */
				private String week;
				private String time;

				public String getWeek() {
					return week;
				}

				public void setWeek(String week) {
					this.week = week;
				}

				public String getTime() {
					return time;
				}

				public void setTime(String time) {
					this.time = time;
				}
			}
		}
	}
}
