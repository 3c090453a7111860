/*
 * Wraps the parent's saved posts as a list. Each entry holds its collection id, the save time, the
 * post's title and text, the author's name, photos, sex and school, and a list of photo entries.
 * Entries and photo entries are Serializable, so one entry, photos included, can be handed to
 * another screen in an extra. The wrapper is not Serializable.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /studentInfo/queryStudentInfo type=7: the parent's collections.
 */
public class MyCollectionBean {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	/**
	 * Serializable: passed to the picture browser as the extra "DATA".
	 */
	public static class ContentEntity implements Serializable {
		/**
		 * collectionId is an int, and left unset it reads 0, the same as a real 0.
		 */
		private int collectionId;
		/**
		 * Epoch milliseconds; spelled inserttime, as in the JSON key.
		 */
		private long inserttime;
		private String schoolShareTitle;
		private String schoolShareContent;
		private String personName;
		private String photos;
		/**
		 * "男", "女" or empty, as the avatar loader expects.
		 */
		private String sex;
		private String schoolName;
		/**
		 * Serializing an entry also writes this list. PhotolistEntity therefore implements
		 * Serializable, and the List object must be serializable too.
		 */
		private List<PhotolistEntity> photolist;

		public int getCollectionId() {
			return collectionId;
		}

		public void setCollectionId(int collectionId) {
			this.collectionId = collectionId;
		}

		public long getInserttime() {
			return inserttime;
		}

		public void setInserttime(long inserttime) {
			this.inserttime = inserttime;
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

		/**
		 * Returns the stored text unchanged. In this bean sex is a word or empty, unlike the int
		 * codes of the contact and login beans, so the two forms cannot be compared directly.
		 */
		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public List<PhotolistEntity> getPhotolist() {
			return photolist;
		}

		public void setPhotolist(List<PhotolistEntity> photolist) {
			this.photolist = photolist;
		}

		public static class PhotolistEntity implements Serializable {
			private String img;

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}
		}
	}
}
