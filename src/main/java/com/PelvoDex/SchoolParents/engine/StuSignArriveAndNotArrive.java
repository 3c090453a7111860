/*
 * A plain data holder for one student's sign-in or attendance row, plus the int code sets used to
 * interpret its fields. It has no logic beyond getters and setters. Most int fields start at -1
 * and strings at "", marking them as unset until a setter runs. cutOrLeave has no initializer and
 * starts at 0.
 */
package com.PelvoDex.SchoolParents.engine;

/**
 * 该类是专门用来存储学生签到，学生签到，学生签到展示的状态值*
 */

public class StuSignArriveAndNotArrive {

	/**
	 * Equals -1, which is also the starting value of most int fields below. So a fresh object's
	 * unset status fields read as TYPE_ALL.
	 */
	public final static int TYPE_ALL = -1;
	//点击搜索框隐藏的键盘
	public static final int ISSEARCH_NO=0;
	public static final int ISSEARCH_YES=1;

	public static final int ICON_SHI = 2;
	/**
	 * ICON_ZAN and ICON_BU_LOCALSCHOOL are both 4, as is TYPE_ICONRIGHT_LEAVE. A switch cannot
	 * list two of these as separate case labels, and a stored 4 alone does not say which one was
	 * meant.
	 */
	public static final int ICON_ZAN=4;
	public static final int ICON_BU_KUAXIAO = 3;
	public static final int ICON_BU_LOCALSCHOOL = 4;
	public static final int ICON_SHEN = 5;
	public static final int ICON_LIU = 6;
	public static final int ICON_CUI = 7;

	// 到家与否 begin
	public final static int TYPE_ARRIVE = 1;
	public final static int TYPE_NOTARRIVE = 2;
	public final static int TYPE_NOTARRIVE_ASKFORLEAVE = 3;

	// 签到与否的状态值。begin
	public final static int ASKFORLEAVE = 1;
	public final static int CUTSCHOOL = 2;

	
	// end

	public final static int TYPE_STUDENTSTATUS_NEWSTU = 1;
	public final static int TYPE_STUDENTSTATUS_OLDSTU = 2;
	/**
	 * These are static but not final, unlike the constants above. Any code can reassign them at
	 * runtime, and every later reader sees the new value.
	 */
	public static int TYPE_REASON_CUTSCHOOL = 18;
	public static int TYPE_REASON_ASKFORLEAVE = 35;
	// 右上角标志图标。begin
	public static int TYPE_ICONRIGHT_CUT = 3;
	public static int TYPE_ICONRIGHT_LEAVE = 4;

	public static int TYPE_ATTENDCLASSSTATUS_ARRIVE = 1;
	public static int TYPE_ATTENDCLASSSTATUS_NOTARRIVE = 2;
	public static int TYPE_ATTENDCLASSSTATUS_ASKFORLEAVE = 3;

	private String headImg = "";
	private int attendClassStatus = -1;// 试听标志
	/**
	 * No initializer, so it starts at 0, which matches neither ASKFORLEAVE (1) nor CUTSCHOOL (2)
	 * until setCutOrLeave runs.
	 */
	private int cutOrLeave;// 旷课还是请假。
	private String reason = "";// 原因
	/**
	 * A long, unlike the int studentId. It stays -1 until setId runs.
	 */
	private long id = -1;
	private int arriveOrNotarrive = -1;// 到家与否的状态值
	private String fromSchool = "";//来自于其他学校
	public int getIsSearch() {
		return isSearch;
	}

	public void setIsSearch(int isSearch) {
		this.isSearch = isSearch;
	}

	/**
	 * Declared after its accessors. Its starting value -1 matches neither ISSEARCH_NO (0) nor
	 * ISSEARCH_YES (1).
	 */
	private int isSearch=-1;
	private String classPeriodId = "";


	public String getFromSchool() {
		return fromSchool;
	}

	public String getClassPeriodId() {
		return classPeriodId;
	}

	public void setClassPeriodId(String classPeriodId) {
		this.classPeriodId = classPeriodId;
	}

	public void setFromSchool(String fromSchool) {
		this.fromSchool = fromSchool;
	}


	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getCutOrLeave() {
		return cutOrLeave;
	}

	public void setCutOrLeave(int cutOrLeave) {
		this.cutOrLeave = cutOrLeave;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getArriveOrNotarrive() {
		return arriveOrNotarrive;
	}

	public void setArriveOrNotarrive(int arriveOrNotarrive) {
		this.arriveOrNotarrive = arriveOrNotarrive;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getAttendClassStatus() {
		return attendClassStatus;
	}

	public void setAttendClassStatus(int attendClassStatus) {
		this.attendClassStatus = attendClassStatus;
	}

	/**
	 * Starts at -1, like the other count fields (weidaoNum, classStudentNum, kouFeiCount). Callers
	 * can test for -1 to tell "not set" from a real count of 0.
	 */
	private int askNum = -1;
	/** 性别：1男 2女 */
	private int gender = -1;
	/** 学生考勤的状态。 */
	private int studentAttendClassStatus = -1;
	/** 学生在班级中的状态。 */
	private int studentClassStatus = -1;
	/** 学生的id。 */
	private int studentId = -1;

	/** 学生的姓名。 */
	private String studentName = "";
	/**
	 * 学生的状态：老学生-2 or 新学生-1
	 * */
	private int studentStatus = -1;
	/**
	 * 未到人数
	 */
	private int weidaoNum = -1;

	/**
	 * 请假原因
	 */
	private String askForLeaveReason = "";
	/**
	 * 请假方法
	 */
	private String askForLeaveWay = "";
	/**
	 * 班级学生人数
	 * */
	private int classStudentNum = -1;
	private String concatName = "";// 用户统计有请假，有旷课
	/**
	 * Starts at -1, so "not set" is distinct from zero deductions.
	 */
	private int kouFeiCount = -1;// 扣费

	public int getKouFeiCount() {
		return kouFeiCount;
	}

	public void setKouFeiCount(int kouFeiCount) {
		this.kouFeiCount = kouFeiCount;
	}

	public String getConcatName() {
		return concatName;
	}

	public void setConcatName(String concatName) {
		this.concatName = concatName;
	}

	public int getClassStudentNum() {
		return classStudentNum;
	}

	public void setClassStudentNum(int classStudentNum) {
		this.classStudentNum = classStudentNum;
	}

	public String getAskForLeaveReason() {
		return askForLeaveReason;
	}

	public void setAskForLeaveReason(String askForLeaveReason) {
		this.askForLeaveReason = askForLeaveReason;
	}

	public String getAskForLeaveWay() {
		return askForLeaveWay;
	}

	public void setAskForLeaveWay(String askForLeaveWay) {
		this.askForLeaveWay = askForLeaveWay;
	}

	public int getWeidaoNum() {
		return weidaoNum;
	}

	public void setWeidaoNum(int weidaoNum) {
		this.weidaoNum = weidaoNum;
	}

	public int getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(int studentStatus) {
		this.studentStatus = studentStatus;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	public int getStudentClassStatus() {
		return studentClassStatus;
	}

	public void setStudentClassStatus(int studentClassStatus) {
		this.studentClassStatus = studentClassStatus;
	}

	public int getStudentAttendClassStatus() {
		return studentAttendClassStatus;
	}

	public void setStudentAttendClassStatus(int studentAttendClassStatus) {
		this.studentAttendClassStatus = studentAttendClassStatus;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAskNum() {
		return askNum;
	}

	public void setAskNum(int askNum) {
		this.askNum = askNum;
	}
}
