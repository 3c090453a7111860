/*
 * Shows a student's courses as a grid. When the view is created, it posts the selected customer
 * and student ids to the student info service. It parses the reply into StudentCourseBean entries,
 * appends them to the data list and refreshes the adapter. Each cell is a fifth of the screen
 * height and shows either the course details or a line naming the enrolment type. Tapping a cell
 * opens HomeworkDetailActivity with that entry's type and course id, which are also kept in static
 * fields. The left title button returns to MainActivity, and the hosting activity must be a
 * ShowActivity.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.StudentCourseBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.HomeworkDetailActivity;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.ui.customdialog.SpotsDialog;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.OnLoading;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 学习情况页面
 */
public class SituationFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "SituationFragment";

	private View view;
	private ImageView left_iv;
	private ImageView right_iv;
	private TextView title;
	private GridView gv;
	private MyAdapter adapter;
	/**
	 * Backing list for MyAdapter. It is created empty in initView and only appended to by
	 * responseForStuInfo, so grid positions and list positions match for the item click listener.
	 */
	List<StudentCourseBean.ContentEntity> data;
	private ShowActivity showActivity;
	private SpotsDialog dialog;

	private int screenHeight;

	/**
	 * Set from the last tapped cell as well as passed as intent extras, so other classes can read
	 * the choice without the intent.
	 */
	public static String mType;
	public static int mCourseId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_situation, null);
		// initView must run first: it creates data and adapter, which the response handler uses
		// when the reply arrives.
		initView();
		initData();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	private void initData() {
		loadData();
	}

	private void loadData() {
		// Kept in a field so both response callbacks can cancel it.
		dialog = OnLoading.getCustomDialogWhite(getActivity(), "正在加载...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("type", 6);
		String url = "http://s.newstar.example:80/studentInfo/queryStudentInfo";
		// The post is asynchronous, so results arrive in responseForStuInfo after onCreateView has
		// already returned the view.
		WodeRestClient.post(url, params, responseForStuInfo);
		LL.i(TAG, url + "?" + params);
	}

	private void initView() {
		left_iv = (ImageButton) view.findViewById(R.id.title_img_left);
		left_iv.setOnClickListener(this);
		right_iv = (ImageButton) view.findViewById(R.id.title_img_right);
		title = (TextView) view.findViewById(R.id.titleText);
		title.setText("学习情况");
		left_iv.setImageResource(R.drawable.arraw_return_click);
		// Both title buttons are routed to onClick, but only the left one has a case there; clicks
		// on the right one do nothing.
		right_iv.setOnClickListener(this);
		
		//--获取屏幕高度
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();

		// ---课程进度内容显示初始化---
		gv = (GridView) view.findViewById(R.id.gv);
		data = new ArrayList<StudentCourseBean.ContentEntity>();
		adapter = new MyAdapter();
		gv.setAdapter(adapter);

		// ---获取Activity
		showActivity = (ShowActivity) getActivity();

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(showActivity, HomeworkDetailActivity.class);
				String type = data.get(position).getTYPE();
				intent.putExtra("type", type);
				intent.putExtra("cuourseId", data.get(position).getCourseId());
				mType = data.get(position).getTYPE();
				mCourseId = data.get(position).getCourseId();
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			// Finishing the host after starting MainActivity keeps this screen from staying
			// beneath it on the back stack.
			Intent mIntent = new Intent(getActivity(), MainActivity.class);
			startActivity(mIntent);
			getActivity().finish();
			break;
		}
	}
	
	AsyncHttpResponseHandler responseForStuInfo = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	// The dialog is cancelled before parsing, so it closes even when the body parses to
        	// null or has no content. In that case the grid keeps what it shows.
        	dialog.cancel();
            String json = new String(responseBody);
            LL.i(TAG, json);
            StudentCourseBean bean = JsonUtils.parseStudentCourseBean(json);
            if (bean != null && bean.getContent() != null) {
				// addAll appends. Since initView makes a fresh list on each view creation, every
				// load starts from an empty grid.
				data.addAll(bean.getContent());
				adapter.notifyDataSetChanged();
            }
            
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {
        	dialog.cancel();
            // On failure only the dialog closes and a time-out toast appears; the grid stays
            // empty.
            ToastUtils.showShort(showActivity, R.string.time_out);
        }
    };

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StudentCourseBean.ContentEntity bean = (StudentCourseBean.ContentEntity) getItem(position);
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				
				// A cell is inflated only when no recycled view is offered. Its ViewHolder is
				// stored as the tag so reused cells skip the findViewById lookups.
				convertView = View.inflate(getActivity(), R.layout.item1_course_situation, null);
				holder.tv_test_count = (TextView) convertView.findViewById(R.id.tv_test_count);
				holder.tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
				holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
				holder.progress = (TextView) convertView.findViewById(R.id.progress);
				holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
				holder.totalNum = (TextView) convertView.findViewById(R.id.total_num);
				holder.rl_course = (RelativeLayout) convertView.findViewById(R.id.rl_course);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_course.getLayoutParams();
				// Fixes the cell height to a fifth of the screen, e.g. 1920 px gives 384 px, so
				// about five rows of cells fill the screen height.
				params.height = screenHeight / 5;
				holder.rl_course.setLayoutParams(params);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			int examCount = bean.getCount();
			String type = bean.getTYPE();
			holder.tv_test_count.setText(examCount+"");
			// Cleared on every bind because a recycled cell would otherwise still show the
			// previous entry's progress, total and teacher.
			holder.progress.setText("");
			holder.totalNum.setText("");
			holder.teacherName.setText("");

			// A course name means a booked course, so all details are shown. Without a name but
			// with a type, a placeholder line names the enrolment type.
			if(!TextUtils.isEmpty(bean.getCourseName())){
				holder.tv_course_name.setText(bean.getCourseName());
				holder.progress.setText(bean.getProgress()+"");
				holder.totalNum.setText(bean.getTotalNum()+"");
				// Sex 0 gets one teacher text colour and any other value gets the other.
				if(bean.getSex()==0){
					holder.teacherName.setTextColor(Color.parseColor("#39c9ff"));
				}else{
					holder.teacherName.setTextColor(Color.parseColor("#ff3971"));
				}
				holder.teacherName.setText(bean.getTeacherName());
			}else if(!TextUtils.isEmpty(type)){
				// The match is exact and case-sensitive; every other non-empty type is shown as a
				// class enrolment.
				if("vip".equals(type)){
					holder.tv_course_name.setText("您已报VIP类型(暂未报课)");
				}else{
					holder.tv_course_name.setText("您已报班级类型(暂未报课)");
				}
			}
			
			// The type icon is chosen from the type alone, whether or not a course name is
			// present.
			if(!TextUtils.isEmpty(type)){
				if("vip".equals(type)){
					holder.iv_type.setImageResource(R.drawable.item_situation_v);
				}else{
					holder.iv_type.setImageResource(R.drawable.item_situation_class);
				}
			}
			
			return convertView;
		}
	}

	
	class ViewHolder{
		TextView tv_test_count,tv_course_name,progress,teacherName,totalNum;
		ImageView iv_type;
		RelativeLayout rl_course;
	}
}
