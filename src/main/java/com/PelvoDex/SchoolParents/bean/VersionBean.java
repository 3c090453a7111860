/*
 * Maps the version reply as a bean whose one nested content object carries the server's version
 * number in verNum.
 */
package com.PelvoDex.SchoolParents.bean;

/**
 * Reply of /mobileNotice/getVersion.
 */
public class VersionBean {
	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {
		/**
		 * Compared with the app's versionCode.
		 */
		private int verNum;

		/**
		 * Returns 0 when nothing has set it, the default of a Java int field.
		 */
		public int getVerNum() {
			return verNum;
		}

		public void setVerNum(int verNum) {
			this.verNum = verNum;
		}
	}
}
