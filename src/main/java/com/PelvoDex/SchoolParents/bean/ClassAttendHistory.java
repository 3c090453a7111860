/*
 * Wraps a list of attendance entries for one class course. Each entry holds a sign-in time, a
 * status text and a reason text.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /mobileNotice/getStudentAttendClassStatus with type 1: attendance of a class course.
 */
public class ClassAttendHistory {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public static class ContentEntity {
		/**
		 * Epoch milliseconds.
		 */
		private long signingDate;
		/**
		 * Status and reason are kept as the text that was set. An unset reason stays null, and an
		 * unset signingDate reads as 0 rather than as a missing value.
		 */
		private String attendClassStatus;
		private String reason;

		public long getSigningDate() {
			return signingDate;
		}

		public void setSigningDate(long signingDate) {
			this.signingDate = signingDate;
		}

		public String getAttendClassStatus() {
			return attendClassStatus;
		}

		public void setAttendClassStatus(String attendClassStatus) {
			this.attendClassStatus = attendClassStatus;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}
	}
}
