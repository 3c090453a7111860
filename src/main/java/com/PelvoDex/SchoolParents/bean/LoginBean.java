package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /imUserManage/checkUserLogin: the parent and the children of one customer.
 * Serializable: LoginActivity passes it to MainActivity as the extra "LOGINBEAN".
 */
public class LoginBean implements Serializable {
	/**
	 * Only parent[0] is read.
	 */
	private List<ParentEntity> parent;
	private List<StudentEntity> student;

	public List<ParentEntity> getParent() {
		return parent;
	}

	public void setParent(List<ParentEntity> parent) {
		this.parent = parent;
	}

	public List<StudentEntity> getStudent() {
		return student;
	}

	public void setStudent(List<StudentEntity> student) {
		this.student = student;
	}

	public static class ParentEntity implements Serializable {
		private String headImageUrl;
		private String msgCenterNum;
		private String username;
		/**
		 * Spelled nikeName, as in the JSON key.
		 */
		private String nikeName;
		private String phoneNum;
		private int userId;
		/**
		 * 0 is female, any other value male.
		 */
		private int sex;

		public String getHeadImageUrl() {
			return headImageUrl;
		}

		public void setHeadImageUrl(String headImageUrl) {
			this.headImageUrl = headImageUrl;
		}

		public String getMsgCenterNum() {
			return msgCenterNum;
		}

		public void setMsgCenterNum(String msgCenterNum) {
			this.msgCenterNum = msgCenterNum;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getNikeName() {
			return nikeName;
		}

		public void setNikeName(String nikeName) {
			this.nikeName = nikeName;
		}

		public String getPhoneNum() {
			return phoneNum;
		}

		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}
	}

	/**
	 * MainActivity also builds these by hand from the stored "_"-joined strings.
	 */
	public static class StudentEntity implements Serializable {
		/**
		 * Push tags of the student.
		 */
		private List<String> tags;
		/**
		 * Spelled shoolName, as in the JSON key; "schoolName" does not fill it.
		 */
		private String shoolName;
		private String schoolAreaName;
		private String studentName;
		private String msgNum;
		/**
		 * The campus id (school area).
		 */
		private int schoolId;
		private int studentId;
		/**
		 * 0 is female, any other value male.
		 */
		private int sex;
		private String schoolLogo;

		public List<String> getTags() {
			return tags;
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

		public String getShoolName() {
			return shoolName;
		}

		public void setShoolName(String shoolName) {
			this.shoolName = shoolName;
		}

		public String getSchoolAreaName() {
			return schoolAreaName;
		}

		public void setSchoolAreaName(String schoolAreaName) {
			this.schoolAreaName = schoolAreaName;
		}

		public String getStudentName() {
			return studentName;
		}

		public void setStudentName(String studentName) {
			this.studentName = studentName;
		}

		public String getMsgNum() {
			return msgNum;
		}

		public void setMsgNum(String msgNum) {
			this.msgNum = msgNum;
		}

		public int getSchoolId() {
			return schoolId;
		}

		public void setSchoolId(int schoolId) {
			this.schoolId = schoolId;
		}

		public int getStudentId() {
			return studentId;
		}

		public void setStudentId(int studentId) {
			this.studentId = studentId;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getSchoolLogo() {
			return schoolLogo;
		}

		public void setSchoolLogo(String schoolLogo) {
			this.schoolLogo = schoolLogo;
		}
	}
}
