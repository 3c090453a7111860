/*
 * Holds two independent lists, one of course entries and one of school entries, and each entry
 * carries a single name String. Nothing ties the two lists together, so their lengths need not
 * match.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /imUserManage/checkStuInfo: the courses and schools to choose from.
 */
public class CheckMessBean {
	/**
	 * Both lists stay null until their setters run, and asking a null list for its size throws.
	 */
	private List<CourseEntity> course;
	private List<SchoolEntity> school;

	public List<CourseEntity> getCourse() {
		return course;
	}

	public void setCourse(List<CourseEntity> course) {
		this.course = course;
	}

	public List<SchoolEntity> getSchool() {
		return school;
	}

	public void setSchool(List<SchoolEntity> school) {
		this.school = school;
	}

	public static class CourseEntity {
		private String subjectName;

		public String getSubjectName() {
			return subjectName;
		}

		public void setSubjectName(String subjectName) {
			this.subjectName = subjectName;
		}
	}

	public static class SchoolEntity {
		private String schoolName;

		public String getSchoolName() {
			return schoolName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}
	}
}
