/*
 * Wraps a list of test result entries. Each entry holds a time, the test content, the score, a
 * paper analysis and a comment, through plain accessors.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /teachingInfo/queryTeachingInfo with type 5 or 6: test results.
 */
public class HomeWorkAssessBean {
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
		private String testContent;
		/**
		 * studentScore is text, so the value is kept exactly as it was set. It must be parsed
		 * before any numeric comparison, and text that is not a number fails that parse.
		 */
		private String studentScore;
		private String paperAnalysis;
		private String commentContent;

		/**
		 * The uppercase TIMESTAMP field gives the accessors the names getTIMESTAMP and
		 * setTIMESTAMP.
		 */
		public long getTIMESTAMP() {
			return TIMESTAMP;
		}

		public void setTIMESTAMP(long TIMESTAMP) {
			this.TIMESTAMP = TIMESTAMP;
		}

		public String getTestContent() {
			return testContent;
		}

		public void setTestContent(String testContent) {
			this.testContent = testContent;
		}

		public String getStudentScore() {
			return studentScore;
		}

		public void setStudentScore(String studentScore) {
			this.studentScore = studentScore;
		}

		public String getPaperAnalysis() {
			return paperAnalysis;
		}

		public void setPaperAnalysis(String paperAnalysis) {
			this.paperAnalysis = paperAnalysis;
		}

		public String getCommentContent() {
			return commentContent;
		}

		public void setCommentContent(String commentContent) {
			this.commentContent = commentContent;
		}
	}
}
