/*
 * Models a notice response: code and description strings plus a list of ContentEntity notices.
 * Each notice has receipt and notice ids, a title, body text, a time, attachment and photo paths,
 * a school id, name and logo, and a receiver id. Both the outer class and ContentEntity implement
 * Serializable with fixed serialVersionUIDs. The whole response, list entries included, can
 * therefore go into an Intent or Bundle as long as the list implementation is serializable.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;
import java.util.List;

public class SchoolNotify implements Serializable{
	
	/**
	 *  "code": "200",
  "description": "success",
  "content": [
    {
      "noticeReceiveId": 1,
      "noticeId": 6,
      "noticeTitle": "家校通测试",
      "noticeContent": "家校通测试内容",
      "noticeTime":1456229124309,
      "attachUrl": "http://files.example/sample.txt",
      "photopath": "http://files.example/sample.txt",
      "schoolId": 1,
      "schoolName": "示例学校",
      "schoolLogo": "http://files.example/sample.txt",
      "receiverId": 3519
    }
  ]
	 */
	
	private static final long serialVersionUID = 3912523658451354690L;
	private String code;
	private String description;
	/**
	 * Has no initializer, so getContent returns null until setContent runs; a caller must check
	 * before iterating.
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
	 * A static nested class, so entries can be created and serialized without an outer
	 * SchoolNotify instance.
	 */
	public static class ContentEntity implements Serializable
	{
		private static final long serialVersionUID = -439470423528683426L;

		/**
         * noticeReceiveId : 1
         * noticeId : 6
         * noticeTitle : 家校通测试
         * noticeContent : 家校通测试内容
         * noticeTime : 1456229124309
         * attachUrl : http://files.example/sample.txt
         * photopath : http://files.example/sample.txt
         * schoolId : 1
         * schoolName : 示例学校
         * schoolLogo : http://files.example/sample.txt
         * receiverId : 3519
         */
	
	private int noticeReceiveId;
	private int noticeId;
	private String noticeTitle;
	private String noticeContent;
	/**
	 * This is a long because times like the example's 1456229124309 exceed the int range.
	 */
	private long noticeTime;
	/**
	 * attachUrl, photopath and schoolLogo are stored as plain strings; nothing here checks that
	 * they are well-formed URLs.
	 */
	private String attachUrl;
	private String photopath;
	private int schoolId;
	private String schoolName;
	private String schoolLogo;
	/**
	 * Like the other id fields, receiverId is a primitive int and reads 0 when never set.
	 */
	private int receiverId;
	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}
	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	public void setNoticeReceiveId(int noticeReceiveId) {
		this.noticeReceiveId = noticeReceiveId;
	}
	public void setNoticeTime(long noticeTime) {
		this.noticeTime = noticeTime;
	}
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolLogo(String schoolLogo) {
		this.schoolLogo = schoolLogo;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getAttachUrl() {
		return attachUrl;
	}
	public String getNoticeContent() {
		return noticeContent;
	}
	public int getNoticeId() {
		return noticeId;
	}
	public int getNoticeReceiveId() {
		return noticeReceiveId;
	}
	public long getNoticeTime() {
		return noticeTime;
	}
	public String getNoticeTitle() {
		return noticeTitle;
	}
	public String getPhotopath() {
		return photopath;
	}
	public int getReceiverId() {
		return receiverId;
	}
	public int getSchoolId() {
		return schoolId;
	}
	public String getSchoolLogo() {
		return schoolLogo;
	}
	public String getSchoolName() {
		return schoolName;
	}
	
	}
	
}
