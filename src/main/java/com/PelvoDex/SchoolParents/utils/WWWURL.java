/*
 * Holds the server endpoint URLs and request parameter key names that the rest of the program uses
 * for its HTTP calls: login, password change, student and course details, attendance, homework,
 * grades, payments, favourites, sharing and version checks. Each URL is built by concatenating
 * scheme, HOST, port, PROJECT and an endpoint path. PRELOGINURL, LOGIN_URL and CHANGEPWD_URL use
 * https on port 443, and every other URL uses http on port 80. The constants after each URL give
 * the key names for that request's parameters. Several URLs resolve to the same string, so the
 * parameters sent with them are all that tells those requests apart.
 */
package com.PelvoDex.SchoolParents.utils;

/**
 * The class has only public static final String fields, with no methods and no instance state, so
 * callers read the values through the class name.
 */
public class WWWURL implements IWWWURL{
	
	/**
	 * Every URL below is a constant expression built from this value. Java folds these at compile
	 * time and copies them into the classes that reference them, so after changing the host those
	 * classes must be recompiled as well.
	 */
	public static final String HOST = "api.school.example";
	public static final String PROJECT = "";
	
	/**
	 * 预登陆的URL
	 */
	public static final String PRELOGINURL = "https://" + HOST + ":443"
			+ PROJECT + "/imUserManage/checkUserPreLogin";
	//登陆
	public static final String LOGIN_URL = "https://" + HOST + ":443" + PROJECT
			+ "/imUserManage/checkUserLogin";
	/**
	 * Keys for the LOGIN_URL request. They are the same strings as PERLOGIN_URL_LOGINNAME and
	 * PERLOGIN_URL_PASSWORD, so the pre-login and login requests name their credentials the same
	 * way.
	 */
	public static final String LOGINURL_LOGINNAME = "loginName";
	public static final String LOGINURL_PASSWORD = "password";
	
	//登陆获取请求信息
	public static final String CHECK_MESSAGE_URL = "http://" + HOST + ":80" + PROJECT
			+ "/imUserManage/checkLoginResult";
	/**
	 * Keys for CHECK_MESSAGE_URL, which is sent over plain http on port 80 even though the other
	 * imUserManage login URLs use https.
	 */
	public static final String CHECK_MESSAGE_STUDENTID = "studentId";
	public static final String CHECK_MESSAGE_SCHOOLNAME = "schoolName";
	public static final String CHECK_MESSAGE_COURSENAME = "courseName";

	//检查学生信息
	public static final String CHECK_MESS_URL = "http://" + HOST + ":80" + PROJECT
			+ "/imUserManage/checkStuInfo";
	// 学生ID
	public static final String PARAMTER_CHECK_MESS_URL_STUDENTID = "studentId";
	
	//修改密码
	public static final String CHANGEPWD_URL = "https://" + HOST + ":443"
			+ PROJECT + "/imUserManage/changePassword";
	/**
	 * The new password goes under "password", the same key LOGIN_URL uses for the current one.
	 */
	public static final String CHANGEPWD_NEWPASSWORD = "password";
	/**
	 * The account is named by "loginMobile" here, while the login requests use "loginName".
	 */
	public static final String CHANGEPWD_LOGINNAME = "loginMobile";

	/**
	 * Shared key string; PERLOGIN_URL_CUSTOMERID, CLICKZAN_URL_CUSTOMERID,
	 * MYCOLLECTION_URL_CUSTOMERID and TEACHING_ACHIEVE_CUSTOMERID hold the same "customerId"
	 * value.
	 */
	public static final String CUSTOMERID = "customerId";
	
	/**
	 * 获取老师列表和自主评价状态
	 */
	public static final String TEACHER_PRESS_CLICK_URL = "http://" + HOST
			+ ":80" + PROJECT + "/mobileNotice/saveTeacherPraise";
	// 学生ID
	public static final String PARAMTER_TEACHER_PRESS_CLICK_STUDENTCONTACTID = "studentContactId";
	/**
	 * Besides the student, TEACHER_PRESS_CLICK_URL identifies the person acting by an id plus a
	 * type, and the teacher by teacherId.
	 */
	public static final String PARAMTER_TEACHER_PRESS_CLICK_PEOPLEID = "peopleId";
	public static final String PARAMTER_TEACHER_PRESS_CLICK_PEOPLETYPE = "peopleType";
	public static final String PARAMTER_TEACHER_PRESS_CLICK_TEACHERID = "teacherId";

	/**
	 * 资料分享
	 */
	public static final String SCHOOL_HOME_SHARE = "http://" + HOST
			+ ":80" + PROJECT + "/teachingSend/addSendInfo";
	// 资料分享的家长id
	public static final String SCHOOL_HOME_SHARE_PEOPLEID = "peopleId";
	/**
	 * SCHOOL_HOME_SHARE takes the same peopleId and peopleType pair, plus a "type" key. Its path
	 * is the same as that of GETTEACHER_URL, SHARED_DISCUSS_URL and, apart from a trailing "?",
	 * CLICKZAN_URL.
	 */
	public static final String SCHOOL_HOME_SHARE_PEOPLETYPE = "peopleType";
	public static final String SCHOOL_HOME_SHARE_TYPE = "type";
	/**
	 * Paging is sent as two keys, pageIndex and pageNum.
	 */
	public static final String SCHOOL_HOME_SHARE_PAGEINDEX = "pageIndex";
	public static final String SCHOOL_HOME_SHARE_PAGENUM = "pageNum";
	

	/**
	 * 获取教务老师信息列表
	 */
	public static final String SCHOOL_TEACHER_URL = "http://" + HOST
			+ ":80" + PROJECT + "/mobileNotice/getTeacherCourseInfo";
	// 学生ID
	public static final String PARAMTER_SCHOOL_TEACHER_URL_STUDENTCONTACTID = "studentContactId";
	// 学校ID
	public static final String PARAMTER_SCHOOL_TEACHER_URL_SCHOOLID = "schoolId";
	/*************************指导老师Start*****************************/
	/**
	 * 指导老师的URL
	 */
	public static final String GET_CHILD_INFO_URL = "http://" + HOST
			+ ":80" + PROJECT + "/mobileNotice/getStudentInfo";
	// 学生ID
	public static final String PARAMTER_GET_CHILD_INFO_URL_STUDENTID = "studentId";
	/*************************指导老师End*****************************/

	/**
	 * 课程推荐
	 */
	public static final String COURSE_RECOMMENDATION_URL = "http://" + HOST
			+ ":80" + PROJECT + "/mobileNotice/getCourseRecommendation";
	// 学生ID
	public static final String PARAMTER_COURSE_RECOMMENDATION_STUDENTID = "studentId";
	// 学校ID
	public static final String PARAMTER_COURSE_RECOMMENDATION_SCHOOLID = "schoolId";
	// 推荐课程
	public static final String PARAMTER_COURSE_RECOMMENDATION_COURSEMODEL = "courseModel";
	/**
	 * 转课记录
	 */
	public static final String CUSTOMER_RECORD_CLASS_URL = "http://" + HOST
			+ ":80" + PROJECT + "/mobileNotice/getStudentAttendRecord";
	// 学生ID
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_URL_STUDENTID = "studentId";
	// 学校ID
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_URL_SCHOOLID = "schoolId";

	/**
	 * 转课, 请假, 报名 // 课程列表
	 */
	public static final String COURSE_LIST_URL = "http://" + HOST
			+ ":80" + PROJECT + "/mobileNotice/getCourseBySchoolId";
	// 学校ID
	public static final String PARAMTER_COURSE_LIST_URL_SCHOOLID = "schoolId";

	/**
	 * 考勤记录
	 */
	public static final String CUSTOMER_RECORD_CLASS_COURSE_URL = "http://"
			+ HOST + ":80" + PROJECT
			+ "/mobileNotice/getStudentAttendClassStatus";
	/**
	 * CUSTOMER_RECORD_CLASS_COURSE_URL has the same path as ATTEND_CLASS_HISTORY_URL. That one
	 * declares its own key set, which includes "userId", so only the parameters sent set the two
	 * requests apart.
	 */
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_COUSRSE_URL_STUDENTID = "studentId";// 学生ID
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_COUSRSE_URL_SCHOOLID = "schoolId";// 学校ID
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_COUSRSE_URL_TYPE = "type";// 课程类型
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_COUSRSE_URL_PAGEINDEX = "pageIndex";// 页码
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_COUSRSE_URL_COURSEID = "courseId";// 课程选择ID
	/**
	 * Paging for this request uses pageSize together with pageIndex, not the pageNum key used by
	 * the queryTeachingInfo requests.
	 */
	public static final String PARAMTER_CUSTOMER_RECORD_CLASS_COUSRSE_URL_PAGESIZE = "pageSize";// 分页大小
	/**
	 * 课程例表
	 */
	public static final String COURSE_EXAMPLE_URL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/getCourseRecommendation";
	// 学校ID
	public static final String PARAMTER_COURSE_EXAMPLE_URL_SCHOOLID = "schoolId";
	// 学生ID
	public static final String PARAMTER_COURSE_EXAMPLE_URL_STUDENTID = "studentId";
	// 大小
	public static final String PARAMTER_COURSE_EXAMPLE_URL_PAGEISIZE = "pageSize";
	// PagerIndex
	public static final String PARAMTER_COURSE_EXAMPLE_URL_PAGEINDEX = "pageIndex";
	

	/**
	 * 获取学校简介
	 */
	public static final String SCHOOL_INTRODUCE_URL = "http://" + HOST
			+ ":80" + PROJECT + "/teachingInfo/queryTeachingInfo";
	// 学校ID
	public static final String PARAMTER_SCHOOLINTRODUCEURL_SCHOOLID = "schoolId";
	// 请求的类型
	public static final String PARAMTER_SCHOOLINTRODUCEURL_TYPE = "type";

	/**
	 * 评论详情
	 */
	public static final String COMMENT_DETAIL_URL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingInfo/queryTeachingInfo";
	// 学校ID
	public static final String PARAMTER_COMMENT_DETAIL_SCHOOLID = "schoolId";
	// 请求的类型
	public static final String PARAMTER_COMMENT_DETAIL_TYPE = "type";
	// 学生ID
	public static final String PARAMTER_COMMENT_DETAIL_STUDENTID = "studentId";
	// 页索引
	public static final String PARAMTER_COMMENT_DETAIL_PAGENUM = "pageNum";
	// 页索引
	public static final String PARAMTER_COMMENT_DETAIL_PAGEINDEX = "pageIndex";

	/**
	 * 获取优秀作好评
	 */
	public static final String teacherPraiseURL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingInfo/queryTeachingInfo";

	// 学校ID
	public static final String PARAMTER_TEACHERPRAISEURL_SCHOOLID = "schoolId";

	// 请求的类型
	public static final String PARAMTER_TEACHERPRAISEURL_TYPE = "type";

	// 学生ID
	public static final String PARAMTER_TEACHERPRAISEURL_STUDENTID = "studentId";

	// 页索引
	public static final String PARAMTER_TEACHERPRAISEURL_PAGENUM = "pageNum";

	// 页索引
	public static final String PARAMTER_TEACHERPRAISEURL_PAGEINDEX = "pageIndex";

	/**
	 * 获取在听课程
	 */
	public static final String COURSE_DETAIL_URL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/getCourseDetail";

	// 学校ID
	public static final String COURSE_DETAIL_SCHOOLID = "schoolId";

	// 课程ID
	public static final String COURSE_DETAIL_COURSEID = "courseId";

	/**
	 * 学校风采和新闻
	 */
	public static final String SCHOOL_GLORY_AND_NEWS_URL = "http://" + HOST
			+ ":80" + PROJECT + "/teachingInfo/queryTeachingInfo";

	// 学校ID
	public static final String PARAMTER_SCHOOLGLORYURL_SCHOOLID = "schoolId";

	// 请求的类型
	public static final String PARAMTER_SCHOOLGLORYURL_TYPE = "type";

	// 请求的类型
	public static final String PARAMTER_SCHOOLGLORYURL_PHOTO_TYPE = "photoType";

	// 请求的类型
	public static final String PARAMTER_SCHOOLGLORYURL_SHARE_TYPE = "shareType";

	// 页索引
	public static final String PARAMTER_SCHOOLGLORYURL_PAGENUM = "pageNum";

	// 页索引
	public static final String PARAMTER_SCHOOLGLORYURL_PAGEINDEX = "pageIndex";

	/**
	 * 获取学校片区
	 */
	public static final String SCHOOL_AREA_URL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/getSchoolInfo";

	/**
	 * 注册环信
	 */
	public static final String registerHuanXinUrl = "http://" + HOST + ":80"
			+ PROJECT + "/mobile/createEasemobUser";

	/**
	 * 升级
	 */
	public static final String UPDATAVERSION_URL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/getVersion";

	/**
	 * 老师评语
	 */
	public static final String TEACHER_ASSESS_URL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/saveOrUpdateTeacherComments";
	// 评语内容
	public static final String PARAMTER_TEACHER_ASSESS_CONTENT = "content";
	// 是否匿名
	public static final String PARAMTER_TEACHER_ASSESS_ISANONYMITY = "isAnonymity";
	// 评价类型
	public static final String PARAMTER_TEACHER_ASSESS_OPINIONTYPE = "opinionType";
	// 学生ID
	public static final String PARAMTER_TEACHER_ASSESS_PERSONIDSTUDENTCONTACTID = "studentContactId";
	// 学校ID
	public static final String PARAMTER_TEACHER_ASSESS_SCHOOLID = "schoolId";
	// 老师ID
	public static final String PARAMTER_TEACHER_ASSESS_TEACHERID = "teacherId";

	/**
	 * 更换头像 Change head
	 */
	public static final String UPDATEHEADIMG_URL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/uploadHeadImage";

	// 学校ID
	public static final String UPDATEHEADIMG_SCHOOLID = "schoolId";

	// 学生ID
	public static final String UPDATEHEADIMG_STUDENTORCONTACTID = "studentOrContactId";
	// 头像数据
	public static final String UPDATEHEADIMG_HEADIMG = "headimg";

	// 类型
	public static final String UPDATEHEADIMG_TYPE = "type";

	/**
	 * 学校大事记
	 */
	public static final String SCHOOLNOTIFYSTUDENTURL = "http://" + HOST
			+ ":80" + PROJECT + "/mobileNotice/getStudentNoticeMessage";

	// 学校ID
	public static final String PARAMTER_SCHOOLNOTIFYSTUDENTURL_SCHOOLID = "schoolId";

	// 学生ID
	public static final String PARAMTER_SCHOOLNOTIFYSTUDENTURL_STUDENTID = "studentId";
	// PAGESIZE
	public static final String PARAMTER_SCHOOLNOTIFYSTUDENTURL_PAGESIZE = "pageSize";
	// PAGEINDEX
	public static final String PARAMTER_SCHOOLNOTIFYSTUDENTURL_PAGEINDEX = "pageIndex";

	/**
	 * 试听邀请
	 */
	public static final String AUDITION_INVITE_URL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/getAuditionInvite";
	// 学校ID
	public static final String PARAMTER_AUDITIONINVITEURL_SCHOOLID = "schoolId";
	// 学生ID
	public static final String PARAMTER_AUDITIONINVITEURL_STUDENTID = "studentId";
	// PAGESIZE
	public static final String PARAMTER_AUDITIONINVITEURL_PAGESIZE = "pageSize";
	// PAGEINDEX
	public static final String PARAMTER_AUDITIONINVITEURL_PAGEINDEX = "pageIndex";

	/**
	 * URL上的参数接收人身份证ReceiverId,
	 */
	public static final String AUDITIONINVITEURL = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/getStudentNoticeMessage";

	// 学校ID
	public static final String PARAMTER_SAUDITIONINVITEURL_SCHOOLID = "schoolId";

	// 接收人ID
	public static final String PARAMTER_SAUDITIONINVITEURL_RECEIVERID = "receiverId";
	// PAGESIZE
	public static final String PARAMTER_SAUDITIONINVITEURL_PAGESIZE = "pageSize";
	// PAGEINDEX
	public static final String PARAMTER_SAUDITIONINVITEURL_PAGEINDEX = "pageIndex";

	/**
	 * 获取体验课学生听课详情
	 */
	public static final String ATTEND_CLASS_HISTORY_URL = "http://" + HOST
			+ ":80" + PROJECT
			+ "/mobileNotice/getStudentAttendClassStatus";
	/**
	 * Sends its value under "userId".
	 */
	public static final String ATTEND_CLASS_HISTORY_STUDENTID = "userId";
	/**
	 * Sends its value under "studentId".
	 */
	public static final String ATTEND_CLASS_HISTORY_SCHOOLID = "studentId";
	// Type
	public static final String ATTEND_CLASS_HISTORY_TYPE = "type";
	// CourseId
	public static final String ATTEND_CLASS_HISTORY_COURSEID = "courseId";
	// PAGE_SIZE
	public static final String ATTEND_CLASS_HISTORY_PAGESIZE = "pageSize";
	// PAGE_INDEX
	public static final String ATTEND_CLASS_HISTORY_PAGEINDEX = "pageIndex";

	/**
	 * 获取作业评价和老师点评
	 */
	public static final String homeworkDetailURL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingInfo/queryTeachingInfo";
	// 学生ID
	public static final String PARAMTER_HOMEWORKDETAILURL_STUDENTID = "studentId";
	// 请求的类型
	public static final String PARAMTER_HOMEWORKDETAILURL_TYPE = "type";
	// 页码
	public static final String PARAMTER_HOMEWORKDETAILURL_PAGENUM = "pageNum";
	// 页索引
	public static final String PARAMTER_HOMEWORKDETAILURL_PAGEINDEX = "pageIndex";
	// userId
	public static final String PARAMTER_HOMEWORKDETAILURL_USERID = "userId";

	/**
	 * 获取作业列表和老师点评
	 */
	public static final String HOMEWORK_DETAIL_URL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingInfo/queryTeachingInfo";
	// 学校ID
	public static final String PARAMTER_HOMEWORK_DETAIL_SCHOOLID = "schoolId";
	// 请求的类型
	public static final String PARAMTER_HOMEWORK_DETAIL_TYPE = "type";
	// 课时id
	public static final String PARAMTER_HOMEWORK_DETAIL_CLASSPERIODID = "classPeriodId";
	// 学生ID
	public static final String PARAMTER_HOMEWORK_DETAIL_STUDENTID = "studentId";
	// 页索引
	public static final String PARAMTER_HOMEWORK_DETAIL_PAGENUM = "pageNum";
	// 页索引
	public static final String PARAMTER_HOMEWORK_DETAIL_PAGEINDEX = "pageIndex";

	/**
	 * 获取成绩列表和老师点评
	 */
	public static final String GRADE_DETAIL_URL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingInfo/queryTeachingInfo";
	// 学校ID
	public static final String PARAMTER_GRADE_DETAIL_SCHOOLID = "schoolId";
	// 请求的类型
	public static final String PARAMTER_GRADE_DETAIL_TYPE = "type";
	// 课时id
	public static final String PARAMTER_GRADE_DETAIL_CLASSPERIODID = "classPeriodId";
	// 学生ID
	public static final String PARAMTER_GRADE_DETAIL_STUDENTID = "studentId";
	// 页码
	public static final String PARAMTER_GRADE_DETAIL_PAGENUM = "pageNum";
	// 页索引
	public static final String PARAMTER_GRADE_DETAIL_PAGEINDEX = "pageIndex";

	/**
	 * 每月有课统计
	 */
	public static final String ONE_MONTH_HAVALESSONS_URL = "http://" + HOST
			+ ":80" + PROJECT + "/studentInfo/queryStudentInfo";
	/**
	 * ONE_MONTH_HAVALESSONS_URL is the same /studentInfo/queryStudentInfo string as
	 * STUDENT_COURSE_DETAIL_URL, ONE_DAY_LESSONS_URL, PAY_RECORD_URL, PAY_RECORD_DETAIL_URL,
	 * MYCOLLECTION_URL, DELMYCOLLECTION_URL and MYCOLLECTION_DELETE_URL. A "type" key is defined
	 * beside each of them, and its value is the main thing that differs between these requests.
	 */
	public static final String ONE_MONTH_HAVALESSONS__STUDENTID = "studentId";
	public static final String ONE_MONTH_HAVALESSONS__TYPE = "type";
	/**
	 * The month is queried with separate year and month keys rather than one date value.
	 */
	public static final String ONE_MONTH_HAVALESSONS_YEAR = "year";
	public static final String ONE_MONTH_HAVALESSONS_MONTH = "month";

	/**
	 * 学生课表
	 */
	public static final String STUDENT_COURSE_DETAIL_URL = "http://" + HOST
			+ ":80" + PROJECT + "/studentInfo/queryStudentInfo";
	// 学生ID
	public static final String STUDENT_COURSE_DETAIL_URL_STUDENTID = "studentId";
	/**
	 * Key for the type value of STUDENT_COURSE_DETAIL_URL, the only key besides the student id
	 * declared for that URL.
	 */
	public static final String STUDENT_COURSE_DETAIL_URL_TYPE = "type";

	/**
	 * 学生每天有课
	 */
	public static final String ONE_DAY_LESSONS_URL = "http://" + HOST + ":80"
			+ PROJECT + "/studentInfo/queryStudentInfo";
	// 请求的类型
	public static final String ONE_DAY_LESSONS_TYPE = "type";
	/**
	 * A single day is selected by the classDate key, in contrast to the year and month pair used
	 * by the monthly query.
	 */
	public static final String ONE_DAY_LESSONS_CLASSDATE = "classDate";
	public static final String ONE_DAY_LESSONS_STUDENTID = "studentId";

	/**
	 * 缴费记录界面和可以缴费的界面
	 */
	public static final String PAY_RECORD_URL = "http://" + HOST + ":80"
			+ PROJECT + "/studentInfo/queryStudentInfo";
	/**
	 * Paging for PAY_RECORD_URL uses pageIndex and pageNum.
	 */
	public static final String PAY_RECORD_TYPE = "type";
	// 学生Id
	public static final String PAY_RECORD_STUDENTID = "studentId";
	/**
	 * Used with PAY_RECORD_PAGENUM below to page through the payment records.
	 */
	public static final String PAY_RECORD_PAGEINDEX = "pageIndex";
	public static final String PAY_RECORD_PAGENUM = "pageNum";

	/**
	 * 学生每天缴费 记录
	 */
	public static final String PAY_RECORD_DETAIL_URL = "http://" + HOST + ":80"
			+ PROJECT + "/studentInfo/queryStudentInfo";
	/**
	 * A single payment record is fetched by expenseRecordId together with type. No student key is
	 * declared for this URL.
	 */
	public static final String PAY_RECORD_DETAIL_URL_TYPE = "type";
	/**
	 * Key for the id of the one payment record that PAY_RECORD_DETAIL_URL fetches.
	 */
	public static final String PAY_RECORD_DETAIL_URL_EXPENSERECORDID = "expenseRecordId";

	/**
	 * 预登陆
	 */
	public static final String PERLOGIN_URL_LOGINNAME = "loginName";
	/**
	 * Keys for the PRELOGINURL request. Unlike LOGIN_URL it also carries customerId.
	 */
	public static final String PERLOGIN_URL_PASSWORD = "password";
	/**
	 * Same "customerId" string as CUSTOMERID.
	 */
	public static final String PERLOGIN_URL_CUSTOMERID = "customerId";

	/**
	 * 自主评价
	 */
	public static final String CLICKZAN_URL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingSend/addSendInfo?";
	/**
	 * CLICKZAN_URL ends with "?", so whatever a caller appends to it starts the query string
	 * directly. The same path without "?" is used by SCHOOL_HOME_SHARE and GETTEACHER_URL.
	 */
	public static final String CLICKZAN_URL_TYPE = "type";
	public static final String CLICKZAN_URL_CONTENTTYPE = "contentType";
	/**
	 * The item acted on is given by a contentType and contentId pair, and the person by peopleId,
	 * peopleType and customerId.
	 */
	public static final String CLICKZAN_URL_CONTENTID = "contentId";
	public static final String CLICKZAN_URL_PEOPLEID = "peopleId";
	public static final String CLICKZAN_URL_CUSTOMERID = "customerId";
	public static final String CLICKZAN_URL_PEOPLETYPE = "peopleType";

	// 我的收藏
	public static final String MYCOLLECTION_URL = "http://" + HOST + ":80"
			+ PROJECT + "/studentInfo/queryStudentInfo";
	/**
	 * MYCOLLECTION_URL identifies the person and also the shared item by schoolShareId and
	 * schoolShareType.
	 */
	public static final String MYCOLLECTION_URL_PEOPLEID = "peopleId";
	public static final String MYCOLLECTION_URL_TYPE = "type";
	public static final String MYCOLLECTION_URL_CUSTOMERID = "customerId";
	public static final String MYCOLLECTION_URL_PEOPLETYPE = "peopleType";
	/**
	 * Together with MYCOLLECTION_URL_SCHOOLSHARETYPE below, this names the shared item that the
	 * MYCOLLECTION_URL request refers to.
	 */
	public static final String MYCOLLECTION_URL_SCHOOLSHAREID = "schoolShareId";
	public static final String MYCOLLECTION_URL_SCHOOLSHARETYPE = "schoolShareType";

	// 删除我的收藏
	public static final String DELMYCOLLECTION_URL = "http://" + HOST + ":80"
			+ PROJECT + "/studentInfo/queryStudentInfo";
	/**
	 * DELMYCOLLECTION_URL is the same string as MYCOLLECTION_DELETE_URL, and both send
	 * collectionId with type. Only MYCOLLECTION_DELETE_URL also declares customerId.
	 */
	public static final String DELMYCOLLECTION_URL_TYPE = "type";
	public static final String DELMYCOLLECTION_URL_COLLECTIONID = "collectionId";

	// 我的收藏页面删除
	public static final String MYCOLLECTION_DELETE_URL = "http://" + HOST
			+ ":80" + PROJECT + "/studentInfo/queryStudentInfo";
	/**
	 * Keys for MYCOLLECTION_DELETE_URL, which resolves to the same queryStudentInfo string as
	 * DELMYCOLLECTION_URL.
	 */
	public static final String PARAMTER_MYCOLLECTION_DELETE_URL_CUSTOMERID = "customerId";
	public static final String PARAMTER_MYCOLLECTION_DELETE_URL_TYPE = "type";
	/**
	 * The item to remove is named by collectionId, the same key DELMYCOLLECTION_URL_COLLECTIONID
	 * holds.
	 */
	public static final String PARAMTER_MYCOLLECTION_DELETE_URL_COLLECTIONID = "collectionId";

	// 我的收藏删除
	public static final String MYCOLLECTION_URLS = "http://" + HOST + ":80"
			+ PROJECT + "/studentInfo/queryStudentInfo?";
	/**
	 * Keys for MYCOLLECTION_URLS, which ends with "?" so that appended parameters begin the query
	 * string.
	 */
	public static final String MYCOLLECTION_TYPE = "type";
	public static final String MYCOLLECTION_PEOPLETYPEE = "peopleType";
	/**
	 * Holds the key "peopleId", so the value passed with it is sent under that name.
	 */
	public static final String MYCOLLECTION_STUDENTCONTACTID = "peopleId";

	/**
	 * 获取老师.//获取接受人
	 */
	public static final String GETTEACHER_URL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingSend/addSendInfo";
	/**
	 * Keys for GETTEACHER_URL. Its path is shared with SCHOOL_HOME_SHARE, so the type value and
	 * the student and school ids are what make up this request.
	 */
	public static final String GETTEACHER_URL_STUDENTID = "studentId";
	public static final String GETTEACHER_URL_SCHOOLID = "schoolId";
	/**
	 * Key for the type value sent with GETTEACHER_URL.
	 */
	public static final String GETTEACHER_URLL_TYPE = "type";

	/**
	 * 教学成就
	 */
	public static final String TEACHING_ACHIEVE = "http://" + HOST + ":80"
			+ PROJECT + "/mobileNotice/getTeachingShow";
	/**
	 * Keys for TEACHING_ACHIEVE. Along with the student, school and customer ids they carry the
	 * peopleId and peopleType pair and pageIndex and pageSize paging.
	 */
	public static final String TEACHING_ACHIEVE_PEOPLEID = "peopleId";
	public static final String TEACHING_ACHIEVE_PEOPLETYPE = "peopleType";
	public static final String TEACHING_ACHIEVE_STUDENTID = "studentId";
	/**
	 * TEACHING_ACHIEVE pages with pageIndex and pageSize rather than pageNum.
	 */
	public static final String TEACHING_ACHIEVE_PAGEINDEX = "pageIndex";
	public static final String TEACHING_ACHIEVE_PAGESIZE = "pageSize";
	public static final String TEACHING_ACHIEVE_SCHOOLID = "schoolId";
	public static final String TEACHING_ACHIEVE_CUSTOMERID = "customerId";

	/**
	 * 教学成就二级页面
	 */
	public static final String TEACHING_ACHIEVEMENTS_CUSTOMERID = "customerId";
	/**
	 * Keys for posting a comment on a shared item. The item is named by schoolShareId and
	 * shareType, the writer by personId and parentsType, and the text goes under commentContent.
	 */
	public static final String TEACHING_ACHIEVEMENTS_TYPE = "type";
	public static final String TEACHING_ACHIEVEMENTS_SCHOOLID = "schoolId";
	public static final String TEACHING_ACHIEVEMENTS_PERSONID = "personId";
	/**
	 * Same "schoolShareId" string as MYCOLLECTION_URL_SCHOOLSHAREID.
	 */
	public static final String TEACHING_ACHIEVEMENTS_SCHOOLSHAREID = "schoolShareId";
	public static final String TEACHING_ACHIEVEMENTS_PARENTSTYPE = "parentsType";
	/**
	 * The comment text itself goes under this key.
	 */
	public static final String TEACHING_ACHIEVEMENTS_COMMENTCONTENT = "commentContent";
	public static final String TEACHING_ACHIEVEMENTS_SHARETYPE = "shareType";

	/**
	 * 专家响应
	 */

	public static final String SHARED_DISCUSS_URL = "http://" + HOST + ":80"
			+ PROJECT + "/teachingSend/addSendInfo";

}
