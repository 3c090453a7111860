/*
 * Holds one sign-in push message as flat fields: the type and status codes, the sign-in day with
 * its start and end times, the course, the attend count and two school names. No field is checked,
 * so an unset String stays null and an unset count reads 0.
 */
package com.PelvoDex.SchoolParents.bean;

/**
 * Sign-in push message stored by LoginManage.setJpushJson; type "1" is an attendance notice.
 * The text fields go straight into TextView.setText, so they are Strings.
 */
public class InfoCenterSingBean {
	private String type;
	/**
	 * "0" to "7", see InfoCenterActivity.
	 */
	private String status;
	/**
	 * The day and times are kept as Strings, not as epoch numbers as in the other attendance
	 * beans, so they reach the screen as they arrived.
	 */
	private String signingDate;
	private String signingStartTime;
	private String signingEndTime;
	private String courseName;
	/**
	 * attendClassCount is the only int here. Passed straight to TextView.setText, it would select
	 * the setText(int) overload, which takes a string resource id, so it has to become a String
	 * first.
	 */
	private int attendClassCount;
	private String parentSchoolName;
	private String schoolName;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSigningDate() {
		return signingDate;
	}

	public void setSigningDate(String signingDate) {
		this.signingDate = signingDate;
	}

	public String getSigningStartTime() {
		return signingStartTime;
	}

	public void setSigningStartTime(String signingStartTime) {
		this.signingStartTime = signingStartTime;
	}

	public String getSigningEndTime() {
		return signingEndTime;
	}

	public void setSigningEndTime(String signingEndTime) {
		this.signingEndTime = signingEndTime;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getAttendClassCount() {
		return attendClassCount;
	}

	public void setAttendClassCount(int attendClassCount) {
		this.attendClassCount = attendClassCount;
	}

	public String getParentSchoolName() {
		return parentSchoolName;
	}

	public void setParentSchoolName(String parentSchoolName) {
		this.parentSchoolName = parentSchoolName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
