package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /teachingInfo/queryTeachingInfo with type 7 and photoType/shareType 3: school honours.
 */
public class SchoolHonourBean {
	private List<ContentEntity> content;

	public List<ContentEntity> getContent() {
		return content;
	}

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	/**
	 * Serializable: passed to PicturesBrowseActivity5 as the extra "DATA".
	 */
	public static class ContentEntity implements Serializable {
		private String content;
		private String imgUrl;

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
	}
}
