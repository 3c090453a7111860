/*
 * Wraps a list of teacher comment entries. Each entry holds a time, the comment text, the
 * teacher's name, a teacherURL String and a sex code, all set and read through plain accessors.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /teachingInfo/queryTeachingInfo with type 3: teachers' comments about the child.
 */
public class CommentsBean {
	private List<ContentBean> content;

	public List<ContentBean> getContent() {
		return content;
	}

	public void setContent(List<ContentBean> content) {
		this.content = content;
	}

	public static class ContentBean {
		/**
		 * Epoch milliseconds.
		 */
		private long TIMESTAMP;
		/**
		 * Here content is the comment text, a String, while the outer class's content is the list
		 * of entries.
		 */
		private String content;
		private String teacherName;
		private String teacherURL;
		/**
		 * 0 is female.
		 */
		private int sex;

		/**
		 * The uppercase field name gives the accessors the names getTIMESTAMP and setTIMESTAMP.
		 */
		public long getTIMESTAMP() {
			return TIMESTAMP;
		}

		public void setTIMESTAMP(long TIMESTAMP) {
			this.TIMESTAMP = TIMESTAMP;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}

		public String getTeacherURL() {
			return teacherURL;
		}

		public void setTeacherURL(String teacherURL) {
			this.teacherURL = teacherURL;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}
	}
}
