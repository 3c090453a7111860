/*
 * Holds a campus's teacher list: a code string with one ContentEntity per teacher, each carrying
 * an id, name, sex code, photo and introduction text, three counters, an isLike flag and lists of
 * image references and course names. Only ContentEntity is Serializable, so one teacher's entry
 * can go alone into an Intent while the outer bean and its code stay behind.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /mobileNotice/getTeacherCourseInfo: the teachers of a campus.
 */
public class TeacherInfoBean {
	private String code;
	private List<ContentEntity> content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	/**
	 * Serializable: passed to TeacherInfoDetailActivity as the extra "teacherinfo".
	 */
	public static class ContentEntity implements Serializable {
		/**
		 * Numeric id of the teacher, kept as an int.
		 */
		private int personId;
		private String personName;
		/**
		 * 0 is female.
		 */
		private int sex;
		/**
		 * photos is one string while imglist below is a list; each is kept as received.
		 */
		private String photos;
		private String courseName;
		private String teacherIntroduce;
		/**
		 * goodNum, likeNum and disLikeNum are separate counters; nothing here ties them to isLike,
		 * so code that changes isLike locally must adjust the matching count itself.
		 */
		private int goodNum;
		private int likeNum;
		private int disLikeNum;
		/**
		 * 1 when this parent has already praised the teacher.
		 */
		private int isLike;
		/**
		 * Both lists stay null until set, so loops over them need a null check.
		 */
		private List<String> imglist;
		private List<String> courselist;

		public int getPersonId() {
			return personId;
		}

		public void setPersonId(int personId) {
			this.personId = personId;
		}

		public String getPersonName() {
			return personName;
		}

		public void setPersonName(String personName) {
			this.personName = personName;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getPhotos() {
			return photos;
		}

		public void setPhotos(String photos) {
			this.photos = photos;
		}

		public String getCourseName() {
			return courseName;
		}

		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}

		public String getTeacherIntroduce() {
			return teacherIntroduce;
		}

		public void setTeacherIntroduce(String teacherIntroduce) {
			this.teacherIntroduce = teacherIntroduce;
		}

		public int getGoodNum() {
			return goodNum;
		}

		public void setGoodNum(int goodNum) {
			this.goodNum = goodNum;
		}

		public int getLikeNum() {
			return likeNum;
		}

		public void setLikeNum(int likeNum) {
			this.likeNum = likeNum;
		}

		public int getDisLikeNum() {
			return disLikeNum;
		}

		public void setDisLikeNum(int disLikeNum) {
			this.disLikeNum = disLikeNum;
		}

		public int getIsLike() {
			return isLike;
		}

		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}

		public List<String> getImglist() {
			return imglist;
		}

		public void setImglist(List<String> imglist) {
			this.imglist = imglist;
		}

		public List<String> getCourselist() {
			return courselist;
		}

		public void setCourselist(List<String> courselist) {
			this.courselist = courselist;
		}
	}
}
