/*
 * Models a teacher evaluation response: code and description strings plus a list of ContentEntity
 * items. Each item has a timestamp, evaluation text, an id, the teacher's name and a teacher image
 * URL. Both classes are Serializable with fixed serialVersionUIDs, so a loaded response can be
 * passed whole between components.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName  老师评价（新的评价）
 * 
 */
public class TeacherAssess implements Serializable{
	private static final long serialVersionUID = 2857108251749838920L;
	private String code;
	private String description;
	private List<ContentEntity> content;
	public void setCode(String code) {
		this.code = code;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}
	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public List<ContentEntity> getContent() {
		return content;
	}
	
	/**
	 * The entry's own content field is a String, separate from the outer list also named content.
	 * getContent therefore returns the list on TeacherAssess and the text on an entry.
	 */
	public static class ContentEntity implements Serializable
	{

		/**
		 * 后台存储的数据  如下
		 * code: "200",
	description: "success",
	content: [{
		contentID: 25,
		TIMESTAMP: 1443496064004,
		teacherName: "示例老师",
		teacherURL: "http://203.0.113.5:8083/common/head/sample.jpg",
		content: "教学活泼上课生动"
	}],
	resultObject: null
		 */
		private static final long serialVersionUID = -183539384242537591L;

		private long TIMESTAMP; // 标识符
		private String content; // 个人评价
		private int contentID;  //新版评价返回的字段ID,问题返回新版评价
		private String teacherName; //老师名字(全称)
		private String teacherURL; //老师头像
		/**
		 * The parameter is lower-case timestamp while the field is TIMESTAMP; the field name is
		 * the one that matches the key in the example response.
		 */
		public void setTIMESTAMP(long timestamp) {
			this.TIMESTAMP = timestamp;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setContentID(int contentID) {
			this.contentID = contentID;
		}
		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}
		public void setTeacherURL(String teacherURL)
		{
			this.teacherURL = teacherURL;
		}
		public long getTIMESTAMP() {
			return this.TIMESTAMP;
		}
		public String getContent() {
			return this.content;
		}
		public int getContentID() {
			return this.contentID;
		}
		public String getTeacherName() {
			return this.teacherName;
		}
		public String getTeacherURL()
		{
			return this.teacherURL;
		}

		
	}
}
