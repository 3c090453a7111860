/*
 * Models a feed of teaching activities: content is a list of ContentBean posts, each with an id,
 * text, noticeTime, a photo string, a list of PhotopathBean image references, a list of
 * CommentEntity comments, two counters and two 0/non-0 flags. CommentEntity is nested in the outer
 * bean beside ContentBean rather than inside it, yet ContentBean's comment list uses it. Every
 * nested type is Serializable, which serializing a post together with its photo and comment lists
 * needs.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /mobileNotice/getTeachingShow: the teaching activities feed.
 */
public class TeachingActivitiiesBean {
	private List<ContentBean> content;

	public List<ContentBean> getContent() {
		return content;
	}

	public void setContent(List<ContentBean> content) {
		this.content = content;
	}

	/**
	 * Serializable: passed to PicturesBrowseActivity as the extra "DATA".
	 */
	public static class ContentBean implements Serializable {
		private int teachingShowId;
		private String text;
		/**
		 * Epoch milliseconds.
		 */
		private long noticeTime;
		/**
		 * photo is a single string while photopath holds a list of PhotopathBean, each with one
		 * img string; both are kept as received.
		 */
		private String photo;
		private List<PhotopathBean> photopath;
		private List<CommentEntity> comment;
		/**
		 * goodNum and collectionNum are counts as received; nothing here ties them to isLike or
		 * isCollect, so a local toggle of a flag must update its count separately to stay in step.
		 */
		private int goodNum;
		private int collectionNum;
		/**
		 * 0 is no, any other value yes.
		 */
		private int isLike;
		/**
		 * 0 is no, any other value yes.
		 */
		private int isCollect;

		public int getTeachingShowId() {
			return teachingShowId;
		}

		public void setTeachingShowId(int teachingShowId) {
			this.teachingShowId = teachingShowId;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public long getNoticeTime() {
			return noticeTime;
		}

		public void setNoticeTime(long noticeTime) {
			this.noticeTime = noticeTime;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public List<PhotopathBean> getPhotopath() {
			return photopath;
		}

		public void setPhotopath(List<PhotopathBean> photopath) {
			this.photopath = photopath;
		}

		public List<CommentEntity> getComment() {
			return comment;
		}

		public void setComment(List<CommentEntity> comment) {
			this.comment = comment;
		}

		public int getGoodNum() {
			return goodNum;
		}

		public void setGoodNum(int goodNum) {
			this.goodNum = goodNum;
		}

		public int getCollectionNum() {
			return collectionNum;
		}

		public void setCollectionNum(int collectionNum) {
			this.collectionNum = collectionNum;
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

		public static class PhotopathBean implements Serializable {
			private String img;

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}
		}
	}

	/**
	 * Serializable: the comment list goes to MoreDiscussActivity as the extra "morediscuss".
	 */
	public static class CommentEntity implements Serializable {
		/**
		 * All three comment fields are plain strings, kept as received and null until set.
		 */
		private String personName;
		private String dictName;
		private String commentsText;

		public String getPersonName() {
			return personName;
		}

		public void setPersonName(String personName) {
			this.personName = personName;
		}

		public String getDictName() {
			return dictName;
		}

		public void setDictName(String dictName) {
			this.dictName = dictName;
		}

		public String getCommentsText() {
			return commentsText;
		}

		public void setCommentsText(String commentsText) {
			this.commentsText = commentsText;
		}
	}
}
