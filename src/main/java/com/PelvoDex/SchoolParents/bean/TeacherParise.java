/*
 * Has the same shape as TeacherAssess: code and description strings and a list of ContentEntity
 * items with a timestamp, text, an id, a teacher name and a teacher image URL.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 
 * @description 老师评价
 */
public class TeacherParise {
	private String code;
	private String description;
	/**
	 * Null until setContent runs, so callers check it before iterating.
	 */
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
	 * Unlike TeacherAssess, the outer class is not Serializable, so Java serialization can write
	 * single ContentEntity items but not a whole TeacherParise.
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
		content: "教学活泼上课生动",
		teacherName:"示例老师"
	}],
	resultObject: null
		 */
		private static final long serialVersionUID = 8879177956124853231L;

		private long TIMESTAMP; // 标识符
		private String content; // 个人评价
		private int contentID;  //新版评价返回的字段ID,问题返回新版评价
		private String teacherName; //老师名字(全称)
		/**
		 * The example entry in the comment above has no teacherURL key, so this field keeps null
		 * unless it is set.
		 */
		private String teacherURL; //老师头像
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
