/*
 * A process-wide holder for login and parent-side state, backed by a SchoolShare store opened with
 * SchoolShare.LOGIN. It covers credentials, the auto-login flag, background and welcome flags, the
 * parent profile, the children list and the selected child, and push and chat-related values.
 * getInstance builds the single instance, whose constructor assigns the static `pre` and
 * `context`. Every static accessor works through `pre`, so getInstance must run first.
 * getAllStudent returns null instead of failing when `pre` is unset, and setJpushJson rebuilds
 * `pre` from the static context. Several methods take the key from the caller, and those keys
 * share one namespace with the fixed key constants.
 */
package com.PelvoDex.SchoolParents.engine;

import android.content.Context;
import android.util.Log;

import com.PelvoDex.SchoolParents.utils.SchoolShare;

import java.util.Set;

public class LoginManage {

	/**
	 * Shared by all static methods. Like `context`, it is set only in the constructor, so it is
	 * null until getInstance has run.
	 */
	private static SchoolShare pre;
	private static LoginManage instance;
	private static Context context;
	public static final String USER_NAME = "name";
	public static final String PWD = "pwd";
	private static final String SELECTED_ACCOUNT = "selectAccount";
	private static final String BGIMAGE = "backgroundImage";
	private static final String WELCOME = "welcome";
	public static final String BGRESID = "backgroundResourceId";
	/**
	 * Despite its name, this key holds the int index written by storeSelectedUserIndex, not a user
	 * name.
	 */
	public static final String CUR_SELECT_USERANME = "CUR_SELECT_USERNAME";
	public static final String AUTOLOGIN = "autoLogin";
	public static final String THE_SELECED_SCHOOLAREA_ID = "selected_schoolareaid";
	/** 家长端机制 */
	public static final String PARENT_HEAD_IAMGE = "parent_head_iamge";
	public static final String PARENT_MSG_CENTER_NUM = "parent_msg_center_num";
	public static final String PARENT_NICK_NAME = "parent_nick_name";
	public static final String PARENT_PHONE_NUMBER = "parent_phone_number";
	public static final String PARENT_USERID = "parent_userid";
	public static final String PARENT_GENDER = "parent_gender";
	public static final String PARENT_NAME = "parent_name";
	public static final String STUDENT_ITEM_COUNT = "student_item_count";
	public static final String ALL_STUDENT = "all_student";
	private static final String SELECTED_CUSTOMERID = "selected_customer_id";
	private static final String SELECTED_STUDENTID = "selected_student_id";
	private static final String SELECTED_STUDENTSEX = "selected_student_sex";
	private static final String SELECTED_STUDENT_MSGNUM = "selected_student_msgnum";
	private static final String SELECTED_STUDENT_SCHOOL_AREA_NAME = "selected_student_school_area_name";
	private static final String SELECTED_STUDENTNAME = "selected_student_name";
	private static final String SELECTED_FRAG = "selected_frag";

	/**
	 * The statics are assigned here rather than in field initializers, so they only exist once
	 * getInstance creates the instance.
	 */
	private LoginManage(Context context) {
		LoginManage.context = context;
		pre = new SchoolShare(LoginManage.context, SchoolShare.LOGIN);
	}

	/**
	 * Lazy singleton: the first caller's context is kept for the life of the process, and later
	 * context arguments are ignored.
	 */
	public static LoginManage getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManage(context);
		}
		return instance;
	}

	public static void setSelectAccount(String accountId) {
		pre.storeString(SELECTED_ACCOUNT, accountId);
	}

	public static String getSelectAccount() {
		return pre.fetchString(SELECTED_ACCOUNT);
	}

	public static void storeSelectedUserIndex(int index) {
		pre.storeInt(CUR_SELECT_USERANME, index);
	}

	public static void storeAutoLogin(boolean autoLogin) {
		pre.storeBoolean(AUTOLOGIN, autoLogin);
	}

	public static boolean getAutoLogin() {
		return pre.fetchBoolean(AUTOLOGIN);
	}

	public static void setSelectedSchoolAreaID(int schoolAreaID) {
		pre.storeInt(THE_SELECED_SCHOOLAREA_ID, schoolAreaID);
	}

	public static int getSelectedSchoolAreaID() {
		return pre.fetchInt(THE_SELECED_SCHOOLAREA_ID);
	}

	/**
	 * saveWelcom always writes 1, so a result of 1 means saveWelcom has run at least once for this
	 * store.
	 */
	public static int getWelcome() {
		return pre.fetchInt(WELCOME);
	}

	public static void saveWelcom() {
		pre.storeInt(WELCOME, 1);
	}

	public static void setBackGroundResId(int resId) {
		// Logs the store object and the resource id at debug level before saving, to trace which
		// store received the value.
		Log.d("LoginManage", pre + "--" + resId);
		pre.storeInt(BGRESID, resId);
	}

	public static int getBackGroundResId() {
		return pre.fetchInt(BGRESID);
	}

	public static void setBackGroundImageId(int resId) {
		// BGIMAGE is a separate key from BGRESID. Setting one leaves the other's stored value
		// unchanged.
		pre.storeInt(BGIMAGE, resId);
	}

	public static int getBackGroundImageId() {
		return pre.fetchInt(BGIMAGE);
	}

	public static void setUserName(String account) {
		pre.storeString(USER_NAME, account);
	}

	public static void setPassword(String pwd) {
		pre.storeString(PWD, pwd);
	}

	public static String getUserName() {
		return pre.fetchString(USER_NAME);
	}

	public static String getPassword() {
		return pre.fetchString(PWD);
	}

	public static void setParentImageUrl(String url) {
		pre.storeString(PARENT_HEAD_IAMGE, url);
	}

	public static String getParentImageUrl() {
		return pre.fetchString(PARENT_HEAD_IAMGE);
	}

	public static void setParentMsgCenterNum(String num) {
		pre.storeString(PARENT_MSG_CENTER_NUM, num);
	}

	public static String getParentMsgCenterNum() {
		return pre.fetchString(PARENT_MSG_CENTER_NUM);
	}

	public static void setParentNickName(String name) {
		pre.storeString(PARENT_NICK_NAME, name);
	}

	public static String getParentNickName() {
		return pre.fetchString(PARENT_NICK_NAME);
	}

	public static void setParentPhoneNumber(String number) {
		pre.storeString(PARENT_PHONE_NUMBER, number);
	}

	public static String getParentPhoneNumber() {
		return pre.fetchString(PARENT_PHONE_NUMBER);
	}

	public static void setParentUserId(int userId) {
		pre.storeInt(PARENT_USERID, userId);
	}

	public static int getParentUserId() {
		return pre.fetchInt(PARENT_USERID);
	}

	public static void setParentGender(String gender) {
		pre.storeString(PARENT_GENDER, gender);
	}

	public static String getParentGender() {
		return pre.fetchString(PARENT_GENDER);
	}

	public static void setParentName(String name) {
		pre.storeString(PARENT_NAME, name);
	}

	public static String getParentName() {
		return pre.fetchString(PARENT_NAME);
	}

	public static void setStudentItemCount(int count) {
		pre.storeInt(STUDENT_ITEM_COUNT, count);
	}

	public static int getStudentItemCount() {
		return pre.fetchInt(STUDENT_ITEM_COUNT);
	}

	/**
	 * 1.保存所有的孩子数据
	 * */
	public static void setAllStudent(String students) {
		// The whole set of children is stored as one string under ALL_STUDENT. Per-child entries
		// go through setStudentItemInfo under their own keys.
		pre.storeString(ALL_STUDENT, students);
	}

	/** 2.获得所有的学生的数据 */
	public static String getAllStudent() {
		// The only getter with a null guard: it returns null rather than throwing when called
		// before getInstance.
		return pre != null ? pre.fetchString(ALL_STUDENT) : null;
	}

	/**
	 * 3.存孩子的数据
	 * */
	public static void setStudentItemInfo(String key, String value) {
		// The caller's key goes straight into the same store as the fixed keys. A key equal to one
		// of them, such as "pwd" or "name", would overwrite that value.
		pre.storeString(key, value);
	}

	/**
	 * 4.获得每一个孩子的数据
	 * */
	public static String getStudentItemInfo(String key) {
		return pre.fetchString(key);
	}

	public static void setSelectedCustomerId(String id) {
		pre.storeString(SELECTED_CUSTOMERID, id);
	}

	public static String getSelectedCustomerId() {
		return pre.fetchString(SELECTED_CUSTOMERID);
	}

	public static void setSelectedStudentId(int id) {
		pre.storeInt(SELECTED_STUDENTID, id);
	}

	public static int getSelectedStudentId() {
		return pre.fetchInt(SELECTED_STUDENTID);
	}

	public static void setSelectedStudentSex(String sex) {
		pre.storeString(SELECTED_STUDENTSEX, sex);
	}

	public static String getSelectedStudentSex() {
		return pre.fetchString(SELECTED_STUDENTSEX);
	}

	public static void setSelectedStudentMsgNum(String num) {
		pre.storeString(SELECTED_STUDENT_MSGNUM, num);
	}

	public static String getSelectedStudentMsgNum() {
		return pre.fetchString(SELECTED_STUDENT_MSGNUM);
	}

	public static void setSelectedStudentAreaName(String name) {
		pre.storeString(SELECTED_STUDENT_SCHOOL_AREA_NAME, name);
	}

	public static String getSelectedStudentAreaName() {
		return pre.fetchString(SELECTED_STUDENT_SCHOOL_AREA_NAME);
	}

	public static void setSelectedStudentName(String name) {
		pre.storeString(SELECTED_STUDENTNAME, name);
	}

	public static String getSelectedStudentName() {
		return pre.fetchString(SELECTED_STUDENTNAME);
	}

	public static void setIsClickedGood(String tag, boolean isClicked) {
		// The tag is used as the store key itself, so each distinct tag keeps its own boolean in
		// the shared LOGIN store.
		pre.storeBoolean(tag, isClicked);
	}

	public static boolean getIsClickedGood(String tag) {
		return pre.fetchBoolean(tag);
	}

	public static int getSelectedFrag() {
		return pre.fetchInt(SELECTED_FRAG);
	}

	public static void setSelectedFrag(int which) {
		pre.storeInt(SELECTED_FRAG, which);
	}

	/**
	 * Reads the value stored by setEaseAccount under the account string used as the key. The value
	 * returned is the pwd saved there.
	 */
	public static String getEaseAccount(String account) {
		return pre.fetchString(account);
	}

	public static void setEaseAccount(String account, String pwd) {
		pre.storeString(account, pwd);
	}

	public static void setJpushJson(String json) {
		// Rebuilds the store from the static context when `pre` is null. `context` is also set
		// only by the constructor.
		if (pre == null) {
			pre = new SchoolShare(context, SchoolShare.LOGIN);
		}
		pre.storeString("JPUSH", json);
	}

	public static String getJpushJson() {
		return pre.fetchString("JPUSH");
	}

	public static  void setEaseCustomerID(String ID){
		pre.storeString("EaseCustomerId",ID);
	}

	public static String getEaseCustomerId(){
		return pre.fetchString("EaseCustomerId");
	}

	public static  void setEaseSchoolId(String ID){
		pre.storeString("EaseSchoolId",ID);
	}

	public static String getEaseSchoolId(){
		return pre.fetchString("EaseSchoolId");
	}

	public static  void setEaseStudentId(String ID){
		pre.storeString("EaseStudentId",ID);
	}

	public static String getEaseStudentId(){
		return pre.fetchString("EaseStudentId");
	}

	public static void setEaseMsgFrom(Set<String> sets){
		// The string set is stored as a single entry via storeSet, and getEaseMsgFrom reads it
		// back under the same literal key.
		pre.storeSet("EaseMsgFrom",sets);
	}

	public static Set<String> getEaseMsgFrom(){
		return pre.fetchSet("EaseMsgFrom");
	}

	public static void setAllContact(String allContact){
		pre.storeString("ALLCONTACT",allContact);
	}
	public static String getAllContact(){
		return pre.fetchString("ALLCONTACT");
	}

	public static void setSchoolName(String schoolName){
		// The literal "SCHOOLNAME" key lives in the LOGIN store. It is separate from
		// AccountManage.SCHOOLNAME ("schoolname") in the "family_account" store.
		pre.storeString("SCHOOLNAME",schoolName);
	}

	public static String getSchoolName(){
		return pre.fetchString("SCHOOLNAME");
	}
}
