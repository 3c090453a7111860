/*
 * Lets a parent confirm a student's school and courses. On setup it posts customerId and studentId
 * to checkStuInfo and fills the course and school lists from the reply. Tapping a course row
 * toggles its checkbox and adds it to or removes it from courseSelectedData. Tapping a school row
 * marks it as the adapter's current choice. Confirm posts the chosen school name and the
 * comma-joined course names to CHECK_MESSAGE_URL; a reply code of "0" opens ShowActivity and
 * stores the "isCheck" flag. Checkbox states in schoolList and courseList are written by index on
 * finish and read back on resume.
 */
package com.PelvoDex.SchoolParents.bussness;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.CheckMessBean;
import com.PelvoDex.SchoolParents.bean.CheckMessBean.CourseEntity;
import com.PelvoDex.SchoolParents.bean.CheckMessBean.SchoolEntity;
import com.PelvoDex.SchoolParents.bean.IsCheckSuccessBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WWWURL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * @ClassName: CheckMessageActivity
 * @Description: 验证信息
 * 
 */
public class CheckMessageActivity extends FamilyBaseActivity implements
		OnClickListener, OnCheckedChangeListener {

	private static final String TAG = "CheckMessageActivity";
	private TextView titleText;
	private Button btn_confirm;
	private ListView lv_course, lv_school;
	private ImageButton title_img_left;
	private CheckMsgCourseAdapter courseAdapter;
	private CheckMsgSchoolAdapter schoolAdapter;
	private ArrayList<CheckMessBean.CourseEntity> courseData;
	private ArrayList<CheckMessBean.SchoolEntity> schoolData;
	private IsCheckSuccessBean checkBean;
	/**
	 * Reply code that responseCheck treats as a passed check.
	 */
	private String SUCCESSCODE = "0";
	private List<CheckBox> schoolList;
	private List<CheckBox> courseList;
	/**
	 * Courses the user ticked, in tap order; CheckMessage joins their names into courseName.
	 */
	private ArrayList<CheckMessBean.CourseEntity> courseSelectedData;
	private ArrayList<CheckMessBean.SchoolEntity> schoolSelectedData;
	private SharedPreferences sp;
	/**
	 * Serves as both the preferences file name and the key under which the passed-check flag is
	 * stored.
	 */
	private String CONTEXT = "check";
	private Editor editor;
	private SharedPreferences school_sp;
	private SharedPreferences course_sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginManage.getInstance(this);
		// Hold one boolean per checkbox index, written in finish and read in onResume.
		school_sp = getSharedPreferences("school_sp", MODE_PRIVATE);
		course_sp = getSharedPreferences("course_sp", MODE_PRIVATE);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_check_message;
	}

	@Override
	public void initView() {
		super.initView();
		sp = getSharedPreferences(CONTEXT, MODE_PRIVATE);
		editor = sp.edit();
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("验证信息");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		lv_course = (ListView) findViewById(R.id.lv_course);
		lv_school = (ListView) findViewById(R.id.lv_school);
		btn_confirm.setOnClickListener(this);
		courseSelectedData = new ArrayList<CourseEntity>();
		schoolSelectedData = new ArrayList<SchoolEntity>();
		schoolList = new ArrayList<CheckBox>();
		courseList = new ArrayList<CheckBox>();
		// Loops over schoolList and reads courseList at the same index, so courseList must be at
		// least as long as schoolList.
		setOnCheckedChanged();

		lv_course.setOnItemClickListener(new OnItemClickListener() {
			private CheckBox cb;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The checkbox is looked up inside the tapped row, so toggle flips that row's box
				// and isChecked then reports the new state.
				cb = (CheckBox) view.findViewById(R.id.cb_course1);
				cb.toggle();
				CourseEntity bean = (CourseEntity) courseAdapter
						.getItem(position);
				if (cb.isChecked()) {
					courseSelectedData.add(bean);
				} else {
					for (int i = 0; i < courseSelectedData.size(); i++) {
						// Compares by identity, so only the bean instance taken from the adapter
						// is matched.
						if (courseSelectedData.get(i) == bean) {
							courseSelectedData.remove(i);
						}
					}
				}

				courseAdapter.notifyDataSetChanged();
			}
		});
		lv_school.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The school list is single-choice: the adapter holds one index, which
				// CheckMessage reads to pick the school.
				schoolAdapter.setCurrentSelected(position);
				schoolAdapter.notifyDataSetChanged();
			}
		});

	}

	private void setOnCheckedChanged() {
		for (int i = 0; i < schoolList.size(); i++) {
			Log.d(TAG, "i: " + i);
			schoolList.get(i).setOnCheckedChangeListener(this);
			courseList.get(i).setOnCheckedChangeListener(this);
		}

	}

	@Override
	public void initData() {
		schoolData = new ArrayList<SchoolEntity>();
		courseData = new ArrayList<CheckMessBean.CourseEntity>();
		// The adapters wrap the same lists that responseHandler fills, so addAll plus
		// notifyDataSetChanged shows new rows without new adapters.
		courseAdapter = new CheckMsgCourseAdapter(this, courseData);
		schoolAdapter = new CheckMsgSchoolAdapter(this, schoolData);
		lv_course.setAdapter(courseAdapter);
		lv_school.setAdapter(schoolAdapter);
		// Runs after the adapters exist, because the response handler refreshes them.
		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("studentId", LoginManage.getSelectedStudentId());
		WodeRestClient.post("http://api.example:80/imUserManage/checkStuInfo", params, responseHandler);
		LL.i(TAG, "http://api.example:80/imUserManage/checkStuInfo?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			CheckMessBean bean = JsonUtils.parseCheckMessBean(json);
			// A null parse result leaves both lists unchanged, so CheckMessage returns early if no
			// school was ever loaded.
			if (bean != null) {
				// Appends to the existing rows rather than replacing them.
				courseData.addAll(bean.getCourse());
				schoolData.addAll(bean.getSchool());
				courseAdapter.notifyDataSetChanged();
				schoolAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Every failure shows the time_out message, whatever the status code.
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			CheckMessage();
			break;
		case R.id.title_img_left:
			finish();
			break;
		}
	}

	private void CheckMessage() {
		// With no school loaded (the list request failed) there is nothing to check.
		if (schoolData.size() == 0) {
			return;
		}
		List<CourseEntity> selectedCourses = courseSelectedData;
		// Relies on the adapter's current index being within schoolData.
		SchoolEntity schoolBean = schoolData.get(schoolAdapter
				.getCurrentSelected());
		StringBuilder courseBuilder = new StringBuilder();
		// Joins names with commas and no trailing comma, e.g. Math then Art gives "Math,Art"; with
		// no course ticked the string is empty.
		if (selectedCourses != null && selectedCourses.size() > 0) {
			for (int i = 0; i < selectedCourses.size(); i++) {
				CourseEntity bean = selectedCourses.get(i);
				if (i == selectedCourses.size() - 1) {
					courseBuilder.append(bean.getSubjectName());
				} else {
					courseBuilder.append(bean.getSubjectName() + ",");
				}
			}
		}
		String couserStr = courseBuilder.toString();
		String schoolStr = schoolBean.getSchoolName();
		LL.i(TAG, "couserStr" + couserStr);
		LL.i(TAG, "schoolStr" + schoolStr);
		RequestParams params = new RequestParams();
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("schoolName", schoolStr);
		params.put("courseName", couserStr);
		WodeRestClient
				.post(WWWURL.CHECK_MESSAGE_URL, params, responseCheck);
		LL.i(TAG, WWWURL.CHECK_MESSAGE_URL + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseCheck = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String str = new String(responseBody);
			LL.i(TAG, str);
			checkBean = JsonUtils.parseCheckMessageBean(str);
			if (checkBean != null) {
				// Putting the constant first means a null code simply fails the match; any other
				// code, or a null bean, leaves the screen as it is with no message.
				if (SUCCESSCODE.equals(checkBean.getCode())) {
					Intent showIntent = new Intent(
							CheckMessageActivity.this.getApplicationContext(),
							ShowActivity.class);
					CheckMessageActivity.this.startActivity(showIntent);
					// Marks the check as passed by storing "isCheck" under the "check" key in the
					// "check" preferences.
					editor.putString(CONTEXT, "isCheck");
					editor.commit();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Shown only when the request itself fails; a reply with a non-"0" code gives no
			// toast.
			ToastUtils.showShort(CheckMessageActivity.this.getApplication(),
					"验证失败");
		}

	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// Only the cb_school1 box reacts, and only when it becomes checked.
		case R.id.cb_school1:
			if (isChecked) {
				Toast.makeText(getApplicationContext(), "cb_school1",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// restore the saved check states
		for (int i = 0; i < schoolList.size(); ++i) {
			// Keys are the index as a string, e.g. "0" for the first box; a missing key reads as
			// unchecked.
			boolean schoolChecked = school_sp.getBoolean(String.valueOf(i), false);
			schoolList.get(i).setChecked(schoolChecked);
			boolean courseChecked = course_sp.getBoolean(String.valueOf(i), false);
			courseList.get(i).setChecked(courseChecked);
		}

	}

	@Override
	public void finish() {
		// Saves states after super.finish; commit writes them synchronously, so onResume on a
		// later visit reads the saved values.
		super.finish();
		// save the check states
		Editor school_edit = school_sp.edit();
		Editor course_edit = course_sp.edit();
		for (int i = 0; i < schoolList.size(); ++i) {
			school_edit.putBoolean(String.valueOf(i), schoolList.get(i)
					.isChecked());
			course_edit.putBoolean(String.valueOf(i), courseList.get(i)
					.isChecked());
		}
		school_edit.commit();
		course_edit.commit();
	}
}
