/*
 * Turns JSON response strings into the app's bean objects, with one static method per bean class,
 * each passing the string and that class to fastjson's JSON.parseObject. Every method first
 * rejects null or zero-length input by throwing NullPointerException, so callers must check the
 * string before calling. The methods differ only in what a parse failure produces. Some let the
 * fastjson exception reach the caller, parseAttendClassBean returns null, and the rest return an
 * empty instance made by the bean's no-argument constructor. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.PelvoDex.SchoolParents.utils;

import android.text.TextUtils;

import com.PelvoDex.SchoolParents.bean.AttendClassBean;
import com.PelvoDex.SchoolParents.bean.CheckMessBean;
import com.PelvoDex.SchoolParents.bean.CheckMessage;
import com.PelvoDex.SchoolParents.bean.ClassAttendHistory;
import com.PelvoDex.SchoolParents.bean.ClassTableBean;
import com.PelvoDex.SchoolParents.bean.CommentsBean;
import com.PelvoDex.SchoolParents.bean.ContactBean;
import com.PelvoDex.SchoolParents.bean.CorseDetailBean;
import com.PelvoDex.SchoolParents.bean.CourseExampleBean;
import com.PelvoDex.SchoolParents.bean.CourseListBean;
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean;
import com.PelvoDex.SchoolParents.bean.HomeWorkAssessBean;
import com.PelvoDex.SchoolParents.bean.HomeWorkDetailBean;
import com.PelvoDex.SchoolParents.bean.InfoCenterSingBean;
import com.PelvoDex.SchoolParents.bean.IsCheckSuccessBean;
import com.PelvoDex.SchoolParents.bean.LessonDetailBean;
import com.PelvoDex.SchoolParents.bean.ListenerInviteBean;
import com.PelvoDex.SchoolParents.bean.LoginBean;
import com.PelvoDex.SchoolParents.bean.MyCollectionBean;
import com.PelvoDex.SchoolParents.bean.OneDayHaveLessonsBean;
import com.PelvoDex.SchoolParents.bean.OneMonthHaveLessonsDay;
import com.PelvoDex.SchoolParents.bean.PayDetailBean;
import com.PelvoDex.SchoolParents.bean.PayRecordBean;
import com.PelvoDex.SchoolParents.bean.RegisterHuanXinBean;
import com.PelvoDex.SchoolParents.bean.SchoolAreaBean;
import com.PelvoDex.SchoolParents.bean.SchoolDescBean;
import com.PelvoDex.SchoolParents.bean.SchoolHonourBean;
import com.PelvoDex.SchoolParents.bean.SchoolIntroduceBean;
import com.PelvoDex.SchoolParents.bean.SchoolListBean;
import com.PelvoDex.SchoolParents.bean.SchoolNewsBean;
import com.PelvoDex.SchoolParents.bean.SchoolNotify;
import com.PelvoDex.SchoolParents.bean.StudentCourseBean;
import com.PelvoDex.SchoolParents.bean.StudentInfoBean;
import com.PelvoDex.SchoolParents.bean.TeacherAssess;
import com.PelvoDex.SchoolParents.bean.TeacherInfoBean;
import com.PelvoDex.SchoolParents.bean.TeacherParise;
import com.PelvoDex.SchoolParents.bean.TeachingActivitiiesBean;
import com.PelvoDex.SchoolParents.bean.VersionBean;
import com.PelvoDex.SchoolParents.bean.VipAttendHistory;
import com.PelvoDex.SchoolParents.bean.VipSourceHistory;
import com.alibaba.fastjson.JSON;

public class JsonUtils {
	/**
	 * Parses a login response. A whitespace-only string passes the emptiness check below and goes
	 * on to the parser, so the guard covers only null and the zero-length string.
	 */
	public static LoginBean parseLoginBean(String strJson) {
		// TextUtils.isEmpty is true for both null and "", and either one becomes a
		// NullPointerException before any parsing starts; the same guard opens every method in
		// this class.
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		// There is no try block here, so an exception thrown by fastjson propagates to the caller
		// instead of being swallowed.
		return JSON.parseObject(strJson, LoginBean.class);
	}

	/**
	 * Has the same contract as parseLoginBean: empty input throws NullPointerException, and
	 * malformed JSON throws from fastjson.
	 */
	public static RegisterHuanXinBean parseRegisterHuanXinBean(String json) {
		if (TextUtils.isEmpty(json)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(json,
				RegisterHuanXinBean.class);
	}

	/**
	 * Strict variant: the caller gets either a parsed TeacherParise or an exception, never a
	 * fallback value.
	 */
	public static TeacherParise parseTeacherParise(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson, TeacherParise.class);
	}

	/**
	 * Strict variant for TeacherAssess, with no fallback object.
	 */
	public static TeacherAssess parseTeacherAssess(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson, TeacherAssess.class);
	}

	/**
	 * Strict variant for SchoolNotify; failures surface as exceptions.
	 */
	public static SchoolNotify parseSchoolNotify(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson, SchoolNotify.class);
	}

	public static ListenerInviteBean parseListenerInviteBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				ListenerInviteBean.class);
	}

	/**
	 * Strict variant, like every method from here down to parseCheckMessBean: nothing around the
	 * parse catches its exceptions.
	 */
	public static SchoolHonourBean parseSchoolHonourBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				SchoolHonourBean.class);
	}

	public static SchoolIntroduceBean parseSchoolIntroduce(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				SchoolIntroduceBean.class);
	}

	public static SchoolNewsBean parseSchoolNewsbean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson, SchoolNewsBean.class);
	}

	public static VipSourceHistory parseVipSourceHistory(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				VipSourceHistory.class);
	}

	/**
	 * Strict variant for HomeWorkDetailBean; callers that need to survive bad input must catch the
	 * exception themselves.
	 */
	public static HomeWorkDetailBean parseHomeWorkDetailBean(
			String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				HomeWorkDetailBean.class);
	}

	public static HomeWorkAssessBean parseHomeWorkAssessBean(
			String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				HomeWorkAssessBean.class);
	}

	public static TeacherInfoBean parseTeacherInfoBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				TeacherInfoBean.class);
	}
	/**
	 * Last of the strict group before the lenient methods start; a fastjson exception reaches the
	 * caller.
	 */
	public static CheckMessBean parseCheckMessBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(strJson,
				CheckMessBean.class);
	}

	/**
	 * Lenient variant that starts from null. When fastjson throws, the stack trace is printed and
	 * the caller receives null, so every caller must null-check the result.
	 */
	public static AttendClassBean parseAttendClassBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		// Null stays the result unless parseObject returns normally and the assignment runs.
		AttendClassBean tib = null;
			try {
				tib = JSON.parseObject(strJson, AttendClassBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return tib;
	}

	/**
	 * Lenient variant with a fallback object: on a parse failure the caller gets an empty
	 * ClassTableBean instead of null. Every method from here through parseLessonDetailBean follows
	 * this pattern.
	 */
	public static ClassTableBean parseClassTableBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		// The default instance is built up front even when parsing succeeds, and a successful
		// parse replaces it. Callers see this bean only when parseObject throws, because the
		// exception skips the assignment below and the catch falls through to the return.
		ClassTableBean ctb = new ClassTableBean();
			try {
				ctb = JSON.parseObject(strJson, ClassTableBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ctb;
	}
	/**
	 * Uses the fallback pattern for VipAttendHistory. Both a failed parse and an empty object
	 * produce a bean with no fields filled from JSON, so the result alone does not show which one
	 * happened.
	 */
	public static VipAttendHistory parseVipAttendHistory(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		VipAttendHistory ctb = new VipAttendHistory();
			try {
				ctb = JSON.parseObject(strJson, VipAttendHistory.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ctb;
	}
	/**
	 * Uses the fallback pattern for ClassAttendHistory.
	 */
	public static ClassAttendHistory parseClassAttendHistory(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		ClassAttendHistory ctb = new ClassAttendHistory();
			try {
				ctb = JSON.parseObject(strJson, ClassAttendHistory.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ctb;
	}
	/**
	 * Uses the fallback pattern for OneDayHaveLessonsBean.
	 */
	public static OneDayHaveLessonsBean parseClassOneDayHaveLessonsBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		OneDayHaveLessonsBean ctb = new OneDayHaveLessonsBean();
			try {
				ctb = JSON.parseObject(strJson, OneDayHaveLessonsBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ctb;
	}
	/**
	 * Uses the fallback pattern for OneMonthHaveLessonsDay.
	 */
	public static OneMonthHaveLessonsDay parseOneMonthHaveLessonsDay(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		OneMonthHaveLessonsDay ctb = new OneMonthHaveLessonsDay();
			try {
				ctb = JSON.parseObject(strJson, OneMonthHaveLessonsDay.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ctb;
	}
	/**
	 * Uses the fallback pattern for PayRecordBean. The printed stack trace is the only report of a
	 * failure.
	 */
	public static PayRecordBean parsePayRecordBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		PayRecordBean prb = new PayRecordBean();
			try {
				prb = JSON.parseObject(strJson, PayRecordBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return prb;
	}
	/**
	 * Uses the fallback pattern for PayDetailBean.
	 */
	public static PayDetailBean parsePayDetailBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		PayDetailBean pdb = new PayDetailBean();
			try {
				pdb = JSON.parseObject(strJson, PayDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return pdb;
	}
	/**
	 * Uses the fallback pattern for FamilySchoolShareBean.
	 */
	public static FamilySchoolShareBean parseFamilySchoolShareBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		FamilySchoolShareBean fssb = new FamilySchoolShareBean();
			try {
				fssb = JSON.parseObject(strJson, FamilySchoolShareBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return fssb;
	}
	/**
	 * Uses the fallback pattern for CommentsBean; the parameter is named json here, but the
	 * handling matches the strJson methods.
	 */
	public static CommentsBean parseCommentsBean(String json) {
		if (TextUtils.isEmpty(json)) {
			throw new NullPointerException("json 不能是空");
		}
		CommentsBean fssb = new CommentsBean();
			try {
				fssb = JSON.parseObject(json, CommentsBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return fssb;
	}
	/**
	 * Returns a TeachingActivitiiesBean and uses the same fallback pattern.
	 */
	public static TeachingActivitiiesBean parseFamilyTeachingActivitiesBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		TeachingActivitiiesBean fssb = new TeachingActivitiiesBean();
			try {
				fssb = JSON.parseObject(strJson, TeachingActivitiiesBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return fssb;
	}
	/**
	 * Despite the method name, the result type is IsCheckSuccessBean. parseCheckMessBean and
	 * parseCheckMessage handle the other two check beans.
	 */
	public static IsCheckSuccessBean parseCheckMessageBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		IsCheckSuccessBean cmb = new IsCheckSuccessBean();
			try {
				cmb = JSON.parseObject(strJson, IsCheckSuccessBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return cmb;
	}
	/**
	 * Uses the fallback pattern for StudentInfoBean.
	 */
	public static StudentInfoBean parseStudentInfoBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		StudentInfoBean sib = new StudentInfoBean();
			try {
				sib = JSON.parseObject(strJson, StudentInfoBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return sib;
	}
	/**
	 * Uses the fallback pattern for SchoolDescBean.
	 */
	public static SchoolDescBean parseSchoolDescBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		SchoolDescBean sib = new SchoolDescBean();
			try {
				sib = JSON.parseObject(strJson, SchoolDescBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return sib;
	}
	/**
	 * Uses the fallback pattern for CourseListBean.
	 */
	public static CourseListBean parseCourseListBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		CourseListBean cib = new CourseListBean();
			try {
				cib = JSON.parseObject(strJson, CourseListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return cib;
	}

	/**
	 * Uses the fallback pattern for SchoolListBean.
	 */
	public static SchoolListBean parseSchoolListBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		SchoolListBean slb = new SchoolListBean();
			try {
				slb = JSON.parseObject(strJson, SchoolListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return slb;
	}
	/**
	 * Uses the fallback pattern for CourseExampleBean.
	 */
	public static CourseExampleBean parseCourseExampleBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		CourseExampleBean ceb = new CourseExampleBean();
			try {
				ceb = JSON.parseObject(strJson, CourseExampleBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ceb;
	}
	/**
	 * Uses the fallback pattern for CorseDetailBean.
	 */
	public static CorseDetailBean parseCorseDetailBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		CorseDetailBean ceb = new CorseDetailBean();
			try {
				ceb = JSON.parseObject(strJson, CorseDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ceb;
	}
	/**
	 * Uses the fallback pattern for SchoolAreaBean.
	 */
	public static SchoolAreaBean parseSchoolAreaBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		SchoolAreaBean sab = new SchoolAreaBean();
			try {
				sab = JSON.parseObject(strJson, SchoolAreaBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return sab;
	}
	/**
	 * Uses the fallback pattern for StudentCourseBean.
	 */
	public static StudentCourseBean parseStudentCourseBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		StudentCourseBean sab = new StudentCourseBean();
			try {
				sab = JSON.parseObject(strJson, StudentCourseBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return sab;
	}
	/**
	 * Uses the fallback pattern for MyCollectionBean.
	 */
	public static MyCollectionBean parseMyCollectionBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		MyCollectionBean mcb = new MyCollectionBean();
			try {
				mcb = JSON.parseObject(strJson, MyCollectionBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return mcb;
	}
	/**
	 * Uses the fallback pattern for ContactBean.
	 */
	public static ContactBean parseContactBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		ContactBean ccb = new ContactBean();
			try {
				ccb = JSON.parseObject(strJson, ContactBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ccb;
	}
	/**
	 * Uses the fallback pattern for InfoCenterSingBean.
	 */
	public static InfoCenterSingBean parseInfoCenterSingBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		InfoCenterSingBean icb = new InfoCenterSingBean();
			try {
				icb = JSON.parseObject(strJson, InfoCenterSingBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return icb;
	}
	/**
	 * Last method using the fallback pattern; a parse failure yields an empty LessonDetailBean.
	 */
	public static LessonDetailBean parseLessonDetailBean(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			throw new NullPointerException("json 不能是空");
		}
		LessonDetailBean ldb = new LessonDetailBean();
			try {
				ldb = JSON.parseObject(strJson, LessonDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ldb;
	}
	/**
	 * Strict again, like the early methods: there is no fallback, so a fastjson exception reaches
	 * the caller.
	 */
	public static CheckMessage parseCheckMessage(String json) {
		if (TextUtils.isEmpty(json)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(json, CheckMessage.class);
	}
	/**
	 * Strict parse of VersionBean; empty input throws NullPointerException, and bad JSON throws
	 * from fastjson.
	 */
	public static VersionBean parseVersionBean(String json) {
		if (TextUtils.isEmpty(json)) {
			throw new NullPointerException("json 不能是空");
		}
		return JSON.parseObject(json, VersionBean.class);
	}
}
