/*
 * A process-wide holder for account, school and app-update values, backed by a SchoolShare store
 * named "family_account". getInstance creates the single instance, and its constructor assigns the
 * static store `pre`. Every accessor is static and reads or writes `pre` under one of the key
 * constants below. So getInstance must run before any accessor is called, or the call throws a
 * NullPointerException. getSchoolLogo is the only accessor with logic: it returns a bundled asset
 * path when no logo is stored.
 */
package com.PelvoDex.SchoolParents.engine;

import android.content.Context;
import android.text.TextUtils;

import com.PelvoDex.SchoolParents.bean.LoginBean;
import com.PelvoDex.SchoolParents.utils.SchoolShare;

//账号管理机制：帐号和密码都是自己存储的
public class AccountManage {

	/**
	 * Keys inside the "family_account" store. Each getter reads the same key its paired setter
	 * writes.
	 */
	public static final String STR_HASNEWVERSION = "hasNewVersion";
	public static final String APPNAME = "appName";
	public static final String APPURL = "appURL";
	public static final String SCHOOLLOGO = "schoolLogo";
	public static final String USERID = "userid";
	public static final String SCHOOLID = "schoolid";
	public static final String SCHOOLAREANAME = "schoolarea";
	public static final String USERNAME = "username";
	public static final String PWD = "pwd";
	public static final String USERNAME_ADN_PWD = "username_and_pwd";
	public static final String PARENT_IMAGEURI = "parent_imageuri";
	public static final String CHILD_IMAGEURI = "child_imageuri";
	public static final String SCHOOLAREANUM = "schoolAreaNum";

	public static final String SCHOOLNAME = "schoolname";
	public static final String GENDER = "gender";
	public static final String PERSONID = "personid";
	public static final String VERSION = "version";
	public static final String EMPLOYMENT = "employment";
	/**
	 * Values that setUpdateVer stores under STR_HASNEWVERSION. Note the inversion: 0 means a new
	 * version exists and 1 means none does.
	 */
	public static final int DONT_HAVE_NEW_VERSION = 1;
	public static final int HAVE_NEW_VERSION = 0;
	/**
	 * Static, but assigned only by the constructor. All static accessors share it, and it stays
	 * null until getInstance first runs.
	 */
	private static SchoolShare pre;
	public static AccountManage am;
	private Context context;

	/**
	 * Lazy singleton. Only the first call's context is kept, and later calls return that same
	 * instance whatever context they pass.
	 */
	public static AccountManage getInstance(Context context) {
		if (am == null) {
			am = new AccountManage(context);
		}
		return am;
	}

	private AccountManage(Context context) {
		this.context = context;
		pre = new SchoolShare(this.context, "family_account");
	}

	public void storeAccountInfo(LoginBean lb) {

	}

	/**
	 * 存储校区个数
	 * */
	public static void setSchoolAreaNum(int nums) {
		pre.storeInt(SCHOOLAREANUM, nums);
	}

	public static int getSchoolAreaNums() {
		return pre.fetchInt(SCHOOLAREANUM);
	}

	/**
	 * 存储总的人员ID
	 * */
	public static void storePersonId(int personid) {
		pre.storeInt(PERSONID, personid);
	}

	public static int getPersonId() {
		return pre.fetchInt(PERSONID);
	}

	/**
	 * 获得学校校徽
	 */
	public static String getSchoolLogo() {
		// TextUtils.isEmpty is true for both null and "". So when nothing is stored, or "" is
		// stored, the caller gets this asset URL rather than an empty value.
		String schoolLogo = "file:///android_asset/ico_system.png";
		if (!TextUtils.isEmpty(pre.fetchString(SCHOOLLOGO))) {
			schoolLogo = pre.fetchString(SCHOOLLOGO);
		}
		return schoolLogo;
	}

	/** 获得用户ID */
	public static int getUserId() {
		return pre.fetchInt(USERID);
	}

	public static int getSchoolId() {
		return pre.fetchInt(SCHOOLID);
	}

	public static void setUpdateVer(int hasUpdate) {
		pre.storeInt(STR_HASNEWVERSION, hasUpdate);
	}

	public static int getUpdateVer() {
		return pre.fetchInt(STR_HASNEWVERSION);
	}

	public static void setAppName(String appName) {
		pre.storeString(APPNAME, appName);
	}

	public static String getAppName() {
		return pre.fetchString(APPNAME);
	}

	public static void setApkDownloadUrl(String apkURL) {
		pre.storeString(APPURL, apkURL);
	}

	public static String getApkDownloadUrl() {
		return pre.fetchString(APPURL);
	}

	public static void setUserNameAndPwd(String userNameAndPwd) {
		pre.storeString(USERNAME_ADN_PWD, userNameAndPwd);
	}

	public static String getUserNameAndPwd() {
		return pre.fetchString(USERNAME_ADN_PWD);
	}

	public static void saveParentImageUri(String uri) {
		pre.storeString(PARENT_IMAGEURI, uri);
	}

	public static String getParentImageUri() {
		return pre.fetchString(PARENT_IMAGEURI);
	}

	public static void saveChildImageUri(String uri) {
		pre.storeString(CHILD_IMAGEURI, uri);
	}

	public static String getChildImageUri() {
		return pre.fetchString(CHILD_IMAGEURI);
	}
}
