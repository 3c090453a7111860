/*
 * Holds a list of news entries, each a title, body text, image reference and TIMESTAMP. Only the
 * entry class is Serializable, so a single entry, not the whole reply, can travel in an Intent.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /teachingInfo/queryTeachingInfo with type 7 and photoType/shareType 1: school news.
 */
public class SchoolNewsBean {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	/**
	 * Serializable: passed to PicturesBrowseActivity4 as the extra "DATA".
	 */
	public static class ContentEntity implements Serializable {
		private String title;
		private String content;
		private String imgUrl;
		/**
		 * Epoch milliseconds.
		 */
		private long TIMESTAMP;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		/**
		 * Returns the raw long; 86400000 would be one day after the epoch, so format it before
		 * showing.
		 */
		public long getTIMESTAMP() {
			return TIMESTAMP;
		}

		public void setTIMESTAMP(long TIMESTAMP) {
			this.TIMESTAMP = TIMESTAMP;
		}
	}
}
