/*
 * Wraps a list of trial lesson invitations. Each invitation has text, a send time, a school name,
 * a school logo and a picture address, all through plain accessors.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /mobileNotice/getAuditionInvite: trial lesson invitations.
 */
public class ListenerInviteBean {
	/**
	 * The wrapper is not Serializable, unlike its entries.
	 */
	private List<ContentBean> content;

	public List<ContentBean> getContent() {
		return content;
	}

	public void setContent(List<ContentBean> content) {
		this.content = content;
	}

	/**
	 * Serializable: passed to PicturesBrowseActivity3 as the extra "DATA".
	 */
	public static class ContentBean implements Serializable {
		/**
		 * Every field of an entry is a String or a long, so the whole entry can be written into
		 * the extra without any further Serializable types.
		 */
		private String content;
		/**
		 * Epoch milliseconds.
		 */
		private long noticeTime;
		private String schoolName;
		private String schoolLogo;
		/**
		 * The invitation picture.
		 */
		private String url;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * noticeTime is a long in milliseconds, so 3600000 is one hour.
		 */
		public long getNoticeTime() {
			return noticeTime;
		}

		public void setNoticeTime(long noticeTime) {
			this.noticeTime = noticeTime;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public String getSchoolLogo() {
			return schoolLogo;
		}

		public void setSchoolLogo(String schoolLogo) {
			this.schoolLogo = schoolLogo;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
