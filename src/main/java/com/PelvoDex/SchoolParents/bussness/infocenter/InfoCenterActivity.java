/*
 * Shows a parent the latest attendance notification for their child, or a placeholder when there
 * is none. initData fetches the stored notification JSON from LoginManage and parses it into
 * stuignBean. When the bean's type is "1", whichStatue fills the attendance card from that bean
 * and the card is then made visible. initData and whichStatue write to the views that initView
 * looks up, so initView must run before them.
 */
package com.PelvoDex.SchoolParents.bussness.infocenter;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean;
import com.PelvoDex.SchoolParents.bean.InfoCenterSingBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;

import java.io.FileOutputStream;
import java.util.List;

public class InfoCenterActivity extends FamilyBaseActivity implements
		View.OnClickListener {

	private ImageView left_iv;
	private ImageView right_iv;
	private ListView lv;
	private TextView title;
	private TextView statue, time, coursenum, coursename, schoolarea, mdata,
			alert;
	private TextView schoolArea;
	private TextView tv_msg, tv_school_msg;
	private LinearLayout sign;
	private LinearLayout attendclass;
	private View view;
	private SharedPreferences sp;
	private String spStr;
	/**
	 * Parsed notification, set only in initData and read by every branch of whichStatue, so
	 * whichStatue needs a non-null bean stored first.
	 */
	private InfoCenterSingBean stuignBean;
	private static final String TAG = "InfoCenterActivity";
	private IntentFilter filter;
	private List<FamilySchoolShareBean.ContentEntity> data;
	private PullToRefreshListView refreshListView;
	private int index = 0;
	private String msg;

	public InfoCenterActivity() {

	}

	public InfoCenterActivity(String msg) {
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutID() {
		// The single layout holds both the attendance card and the placeholder message view.
		return R.layout.activity_infocenter_sign;
	}

	@Override
	public void initView() {
		// The title buttons are ImageButtons kept in ImageView fields; both report clicks to this
		// activity, but onClick reacts only to the left one.
		left_iv = (ImageButton) findViewById(R.id.title_img_left);
		left_iv.setOnClickListener(this);
		right_iv = (ImageButton) findViewById(R.id.title_img_right);
		title = (TextView) findViewById(R.id.titleText);
		title.setText("信息中心");
		left_iv.setImageResource(R.drawable.arraw_return_click);
		right_iv.setOnClickListener(this);
		sign = (LinearLayout) findViewById(R.id.sign);
		attendclass = (LinearLayout) findViewById(R.id.attendclass);
		alert = (TextView) findViewById(R.id.alert);
		coursenum = (TextView) findViewById(R.id.coursenum);
		coursename = (TextView) findViewById(R.id.coursename);
		time = (TextView) findViewById(R.id.time);
		mdata = (TextView) findViewById(R.id.mdata);
		statue = (TextView) findViewById(R.id.statue);
		schoolarea = (TextView) findViewById(R.id.schoolarea);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		// The placeholder starts hidden so that a parsed notification never shows it; initData
		// reveals it only on the empty-JSON path.
		tv_msg.setVisibility(View.GONE);

	}

	@Override
	public void initData() {

		String spStuign = LoginManage.getJpushJson();
		LL.i(TAG, "获取的通知：" + spStuign);

		// An empty or null string goes straight to the placeholder, while a non-empty one that
		// parses to null, or to a type other than "1", shows neither the card nor the placeholder.
		if (!TextUtils.isEmpty(spStuign)) {
			stuignBean = JsonUtils.parseInfoCenterSingBean(spStuign);

			if (null != stuignBean) {

				if ("1".equals(stuignBean.getType())) {
					whichStatue(stuignBean.getStatus());
					// The card is revealed after whichStatue has filled it, so it never appears
					// with layout defaults when the status is one of the handled codes.
					sign.setVisibility(View.VISIBLE);
				}

			}

		} else {
			tv_msg.setVisibility(View.VISIBLE);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here at
			// half the minimum size; a 96x96 drawable, for example, is drawn at 48x48.
			Drawable drawable = getResources().getDrawable(R.drawable.null_message);
			drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2,
					drawable.getMinimumHeight() / 2);
			tv_msg.setCompoundDrawables(drawable, null, null, null);

			tv_msg.setText("没有您的消息，这也是个好消息吧");
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	// Fills the attendance card according to the notification's status code.
	public void whichStatue(String status) {

		// Codes "0" to "7" each set the label, date, time, course, count and school fields; any
		// other code leaves the card as the layout defines it. Codes "1", "2" and "5" turn the
		// label red, while the rest keep the layout's colour. Code "7" shows the same text as "0".
		// The count reads like "第3次到课" for a count of 3, and the school line joins the parent
		// school and school names with a hyphen.
		switch (status) {

		case "0":
			statue.setText("正常到课");
			mdata.setText(stuignBean.getSigningDate());
			time.setText(stuignBean.getSigningStartTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			alert.setText("孩子已正常到课，请您放心");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			break;
		case "1":
			statue.setTextColor(getResources().getColor(R.color.red));
			statue.setText("请假未到");
			mdata.setText(stuignBean.getSigningDate());
			time.setText(stuignBean.getSigningStartTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			alert.setText("您的孩子因请假未到课");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			break;
		case "2":
			statue.setTextColor(getResources().getColor(R.color.red));
			statue.setText("旷课未到");
			mdata.setText(stuignBean.getSigningDate());
			time.setText(stuignBean.getSigningStartTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			alert.setText("您的孩子旷课未到课");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			break;
		case "3":
			statue.setText("补课已到");
			mdata.setText(stuignBean.getSigningDate());
			time.setText(stuignBean.getSigningStartTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			alert.setText("孩子补课已到课，请您放心");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			break;
		case "4":
			statue.setText("签到通知");
			mdata.setText(stuignBean.getSigningDate());
			time.setText(stuignBean.getSigningStartTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			alert.setText("孩子已到课，请您放心");
			break;
		case "5":
			statue.setTextColor(getResources().getColor(R.color.red));
			statue.setText("请假通知");
			mdata.setText(stuignBean.getSigningDate());
			time.setText(stuignBean.getSigningStartTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			alert.setText("您的孩子因请假未到课");
			break;
		case "6":
			statue.setText("签退通知");
			mdata.setText(stuignBean.getSigningDate());
			// Only the sign-out notice shows the end time; every other code shows the start time.
			time.setText(stuignBean.getSigningEndTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			alert.setText("您的孩子已签退");
			break;
		case "7":
			statue.setText("正常到课");
			mdata.setText(stuignBean.getSigningDate());
			time.setText(stuignBean.getSigningStartTime());
			coursename.setText(stuignBean.getCourseName());
			coursenum.setText("第" + stuignBean.getAttendClassCount() + "次到课");
			alert.setText("孩子已正常到课，请您放心");
			schoolarea.setText(stuignBean.getParentSchoolName() + "-"
					+ stuignBean.getSchoolName());
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;
		// The right title button lands here and does nothing.
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Writes the text to the app-private file "myStuign", replacing any earlier contents, using
	 * the platform default charset. Any error is printed, not thrown, so the caller is not told
	 * whether the write succeeded.
	 */
	private void writeFiles(String content) {

		try {
			FileOutputStream fos = openFileOutput("myStuign",
					Context.MODE_PRIVATE);

			fos.write(content.getBytes());
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
