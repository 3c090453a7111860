/*
 * Holds the share feed as a list of posts. Each post carries its text, author, time, photos,
 * comments, and the like and collect counts and flags. Posts, comments and photo entries are
 * static nested classes that implement Serializable, so a post can travel in an Intent extra
 * together with its photo and comment lists. The outer wrapper does not implement Serializable and
 * does not need to. The flags and counts are plain ints, kept apart from the lists.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /teachingSend/addSendInfo type=14: the home-school share feed.
 */
public class FamilySchoolShareBean {
	/**
	 * The wrapper itself is not Serializable, so it cannot go into an extra the way its entries
	 * can.
	 */
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	/**
	 * Serializable: passed to PicturesBrowseActivity2 as the extra "DATA".
	 */
	public static class ContentEntity implements Serializable {
		/**
		 * schoolShareId and shareType are ints with no codes listed here, and when unset they read
		 * as 0.
		 */
		private int schoolShareId;
		private int shareType;
		private String schoolShareTitle;
		private String schoolShareContent;
		/**
		 * Epoch milliseconds.
		 */
		private long insertTime;
		private String personName;
		private String photos;
		/**
		 * A String: "0" is female, anything else male.
		 */
		private String sex;
		/**
		 * Serializing a post also writes these lists. Their element types must therefore stay
		 * Serializable, and the List objects themselves must be serializable too, or writing the
		 * extra fails.
		 */
		private List<PhotopathEntity> photolist;
		private List<CommentEntity> comments;
		/**
		 * zanNum and collectNum are counts kept apart from isLike and isCollect. Nothing here
		 * keeps a count in step when a flag changes.
		 */
		private int zanNum;
		private int collectNum;
		/**
		 * 0 is no, any other value yes.
		 */
		private int isLike;
		/**
		 * 0 is no, any other value yes.
		 */
		private int isCollect;

		public int getSchoolShareId() {
			return schoolShareId;
		}

		public void setSchoolShareId(int schoolShareId) {
			this.schoolShareId = schoolShareId;
		}

		public int getShareType() {
			return shareType;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public String getSchoolShareTitle() {
			return schoolShareTitle;
		}

		public void setSchoolShareTitle(String schoolShareTitle) {
			this.schoolShareTitle = schoolShareTitle;
		}

		public String getSchoolShareContent() {
			return schoolShareContent;
		}

		public void setSchoolShareContent(String schoolShareContent) {
			this.schoolShareContent = schoolShareContent;
		}

		/**
		 * insertTime is a long, so millisecond values beyond the int range fit. For example, 90000
		 * is 90 seconds.
		 */
		public long getInsertTime() {
			return insertTime;
		}

		public void setInsertTime(long insertTime) {
			this.insertTime = insertTime;
		}

		public String getPersonName() {
			return personName;
		}

		public void setPersonName(String personName) {
			this.personName = personName;
		}

		public String getPhotos() {
			return photos;
		}

		public void setPhotos(String photos) {
			this.photos = photos;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public List<PhotopathEntity> getPhotolist() {
			return photolist;
		}

		public void setPhotolist(List<PhotopathEntity> photolist) {
			this.photolist = photolist;
		}

		public List<CommentEntity> getComments() {
			return comments;
		}

		public void setComments(List<CommentEntity> comments) {
			this.comments = comments;
		}

		public int getZanNum() {
			return zanNum;
		}

		public void setZanNum(int zanNum) {
			this.zanNum = zanNum;
		}

		public int getCollectNum() {
			return collectNum;
		}

		public void setCollectNum(int collectNum) {
			this.collectNum = collectNum;
		}

		public int getIsLike() {
			return isLike;
		}

		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}

		public int getIsCollect() {
			return isCollect;
		}

		public void setIsCollect(int isCollect) {
			this.isCollect = isCollect;
		}
	}

	/**
	 * Serializable: the comment list goes to MoreDiscussActivity as the extra "morediscuss".
	 */
	public static class CommentEntity implements Serializable {
		private String studentName;
		private String dictName;
		private String content;

		public String getStudentName() {
			return studentName;
		}

		public void setStudentName(String studentName) {
			this.studentName = studentName;
		}

		public String getDictName() {
			return dictName;
		}

		public void setDictName(String dictName) {
			this.dictName = dictName;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * Each photo entry holds just one img String. It is Serializable so that photolist can be
	 * written along with its post.
	 */
	public static class PhotopathEntity implements Serializable {
		private String img;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}
}
