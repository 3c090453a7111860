/*
 * Shows the selected student's profile. initView binds the title bar, the button and the text
 * fields. initData binds the head image and calls loadData, which posts the customer and student
 * IDs. On success the JSON is parsed into bean and initStudentInfo fills the views; on failure a
 * timeout toast is shown. Tapping the head opens the child photo screen, while the button labelled
 * save and the back button both close the activity.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.StudentInfoBean;
import com.PelvoDex.SchoolParents.bussness.personinfo.ShowChildPhotosActivity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class StudentInfoActivity extends FamilyBaseActivity implements
		View.OnClickListener {
	/**
	 * Set by the response handler and read by initStudentInfo, which runs only after a non-null
	 * parse.
	 */
	private StudentInfoBean bean;
	private CircularImageView iv_head;
	private TextView tv_child_name;
	private TextView tv_gender;
	private TextView tv_school_name;
	private TextView tv_grade;
	private TextView tv_class;
	private TextView tv_vip;
	private TextView tv_reading_class;
	private TextView titleText;
	private ImageButton title_img_left;
	private Button btn_exit;

	/**
	 * Head image URL from the last successful response.
	 */
	private String headUrl;
	private static final String TAG="StudentInfoActivity";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_student;
	}

	@Override
	public void initView() {
		super.initView();
		btn_exit = (Button) findViewById(R.id.exit);
		btn_exit.setOnClickListener(this);
		btn_exit.setText("保存");
		// 标题布局
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("孩子资料");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		title_img_left.setOnClickListener(this);

		tv_child_name = (TextView) findViewById(R.id.tv_child_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_school_name = (TextView) findViewById(R.id.tv_school_name);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_vip = (TextView) findViewById(R.id.tv_vip);
		tv_reading_class = (TextView) findViewById(R.id.tv_reading_class);
	}

	@Override
	public void initData() {
		// The head image is bound here rather than in initView; its clicks go to onClick.
		iv_head = (CircularImageView) findViewById(R.id.head);
		iv_head.setOnClickListener(this);
		// 加载数据
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The request carries only the customer and student IDs that LoginManage reports as selected.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("studentId", LoginManage.getSelectedStudentId());
		WodeRestClient.post("http://s.parents-app.example:80/mobileNotice/getStudentInfo", params, responseHandler);
		LL.i(TAG, "http://s.parents-app.example:80/mobileNotice/getStudentInfo"+ "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			bean = JsonUtils.parseStudentInfoBean(json);
			// When parsing yields null, the views keep their layout defaults and no message is
			// shown.
			if (bean != null) {
				initStudentInfo();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			ToastUtils.showShort(getApplication(), R.string.time_out);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到查看照片的界面
		case R.id.head:
			startActivity(new Intent(getApplication(),
					ShowChildPhotosActivity.class));
			break;
		// The button labelled save only closes the screen; no data is sent.
		case R.id.exit:
			finish();
			break;
		case R.id.title_img_left:
			finish();
			break;
		}

	}

	private void initStudentInfo() {
		StudentInfoBean.ContentEntity item = bean.getContent();
		List<StudentInfoBean.ContentEntity.ClassCourseEntity> classCourse = item.getClassCourse();
		//显示作为班级
		if (classCourse.size() > 0) {
			String className = classCourse.get(0).getClassName();
			tv_reading_class.setText(className);
			if (classCourse.size() > 1) {
				tv_reading_class.setText(className + "...");
			}
		}
		//显示作为vip同学
		List<StudentInfoBean.ContentEntity.VipCourseEntity> vipCourse = item.getVipCourse();
		// VIP courses follow the same rule; an empty list leaves the field's layout text.
		if (vipCourse.size() > 0) {
			String vipName = vipCourse.get(0).getClassName();
			tv_vip.setText(vipName);
			if (vipCourse.size() > 1) {
				tv_vip.setText(vipName + "...");
			}
		}
		headUrl = item.getHeadImg();
		// The gender is passed along with the URL and the target view.
		WodeRestClient.displayStudentImage(getApplication(), headUrl, item.getGender(), iv_head);
		tv_child_name.setText(item.getStudentName());
		// A gender of 1 shows 男; any other value shows 女.
		tv_gender.setText(item.getGender()==1?"男":"女");
		tv_school_name.setText(item.getSchoolName());
		tv_grade.setText(item.getStudentGradeValue());

	}
}
