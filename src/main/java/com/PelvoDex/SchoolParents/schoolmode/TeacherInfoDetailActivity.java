/*
 * Shows one teacher's profile from data passed in the Intent: a serialized
 * TeacherInfoBean.ContentEntity under TEACHERINFO and a string array of image paths under
 * TEACHER_INFO. initData relies on the bean and the views that initView sets, so it must run after
 * initView. Tapping the thumb icon posts a like through upLoadData and raises the shown count at
 * once. The assess button opens TeacherAssessActivity for a result whose action raises the like or
 * dislike counter. Every finish records fragment index 3 in LoginManage before closing.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.IsCheckSuccessBean;
import com.PelvoDex.SchoolParents.bean.TeacherInfoBean;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.schoolinfo.TeacherAssessActivity;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

public class TeacherInfoDetailActivity extends FamilyBaseActivity implements
		View.OnClickListener {

	public static final String TAG = "TeacherInfoDetailActivity";
	/**
	 * Key for the String[] of image paths. The similar TEACHERINFO key below carries the
	 * serialized bean.
	 */
	public final static String TEACHER_INFO = "teacher_info";
	public final static String TEACHERINFO = "teacherinfo";

	private TextView content_course;// 课程
	private GridView gv;
	private MyAdapter adapter;
	/**
	 * Set in initView from the Intent and read by initData and onClick. Its isLike flag becomes 1
	 * after a successful like.
	 */
	private TeacherInfoBean.ContentEntity bean;

	private ImageButton title_img_left;
	private TextView title;
	private TextView content;
	private Button tv_good_num;
	private Button tv_bad_num;
	private TextView teacher_good_num;
	private LinearLayout teacher_honour;
	private TextView content_honour;// 荣誉

	private LinearLayout teacher_course;// 课程部分

	private CircularImageView teacher_head;
	private TextView teacher_name;
	private ImageView iv_good;
	/**
	 * Filled from the TEACHER_INFO array, and MyAdapter reads its items from here.
	 */
	private List<String> pathList; // 图片路径集合
	private Button assess;

	/**
	 * Copied from the bean in initData and passed to TeacherAssessActivity as the "teacherId"
	 * extra.
	 */
	private int teacherId;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}

	};

	/**
	 * Handles the reply to the like request. Code "0" marks the teacher as liked, so a second tap
	 * only shows the toast. The count and icon were already updated in onClick, and a failure only
	 * shows the time-out toast without undoing them.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body is decoded with the platform default charset.
			String jsonString = new String(responseBody);
			LL.i(TAG, jsonString);
			IsCheckSuccessBean isCheckSuccessBean = JsonUtils
					.parseCheckMessageBean(jsonString);
			if (isCheckSuccessBean != null) {
				if ("0".equals(isCheckSuccessBean.getCode())) {
					TeacherInfoDetailActivity.this.bean.setIsLike(1);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ToastUtils.showShort(getApplication(), R.string.time_out);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both are called with this context, and the instances they return are not kept.
		LoginManage.getInstance(this);
		AccountManage.getInstance(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early when no result Intent came back, because the action is read from it.
		if(data==null) {
			return;
		}
		String action = data.getAction();
		// The counters are parsed from their own button text, which initData sets from the bean's
		// counts. For example, result 10 with action "good" turns "5" into "6".
		switch (resultCode) {
		case 10:
			if("good".equals(action)){
			 tv_good_num.setText(
					 String.valueOf(Integer.parseInt(tv_good_num.getText().toString())
							 + 1));
			}			
		case 11:
			if("no_good".equals(action)){
				tv_bad_num.setText(
						 String.valueOf(Integer.parseInt(tv_bad_num.getText().toString())
								 + 1));
						}
			break;
		
		default:
			break;
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.teacher_detail;
	}

	@Override
	public void initView() {
		teacher_head = (CircularImageView) findViewById(R.id.teacher_head); // 教师头像
		iv_good = (ImageView) findViewById(R.id.imageView1); // 点赞
		iv_good.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titleText);// 标题
		title.setText("教师介绍");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		// 评价
		pathList = new ArrayList<String>();
		assess = (Button) findViewById(R.id.teacher_assess);
		assess.setOnClickListener(this);

		String[] path = getIntent().getStringArrayExtra(TEACHER_INFO);
		bean = (TeacherInfoBean.ContentEntity) getIntent().getSerializableExtra(TEACHERINFO);
		
		List<String> asList = Arrays.asList(path);
		// An isLike of 1 starts the icon pressed, and any other value shows the plain icon.
		if(bean.getIsLike()==1){
        iv_good.setImageResource(R.drawable.good_press);			
		}else{
        iv_good.setImageResource(R.drawable.good);			
		}
		if (asList != null && asList.size() != 0) {
			pathList.addAll(asList);
			// The adapter is notified only if one exists.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		teacher_head = (CircularImageView) findViewById(R.id.teacher_head); // 教师头像
		teacher_name = (TextView) findViewById(R.id.textView1);// 教师名字
		teacher_good_num = (TextView) findViewById(R.id.teacher_good_num);// 点赞数
		tv_good_num = (Button) findViewById(R.id.tv_good_num);// 点赞
		tv_bad_num = (Button) findViewById(R.id.tv_bad_num);// 踩踩
		content = (TextView) findViewById(R.id.content);// 教师简介

		teacher_course = (LinearLayout) findViewById(R.id.teacher_course);
		content_course = (TextView) findViewById(R.id.content_course);// 课程配置

		List<String> courselist = bean.getCourselist();

		StringBuilder builder = new StringBuilder();
		// Courses are joined one per line and the last newline is cut off, so ["Math","Art"]
		// becomes "Math\nArt". An empty list hides the whole course section.
		if (courselist.size() > 0) {
			for (String course : courselist) {
				builder.append(course + "\n");
			}
			String courses = builder.toString();
			courses = courses.substring(0, courses.length() - 1);
			content_course.setText(courses);
		} else {
			teacher_course.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化数据 setText
	 */
	@Override
	public void initData() {
		super.initData();
		// A photo URL is loaded with a female default on error. With no URL, the background
		// follows sex: 0 gives the female image and any other value the male one.
		if (!TextUtils.isEmpty(bean.getPhotos())) {
			Picasso.with(getApplication()).load(bean.getPhotos())
					.error(R.drawable.def_head_female).into(teacher_head);
		} else {
			// 性别0 是 女
			if (bean.getSex() == 0) {
				teacher_head.setBackgroundResource(R.drawable.def_head_female);
			} else {
				teacher_head.setBackgroundResource(R.drawable.def_head_male);
			}
		}
		teacher_name.setText(bean.getPersonName());
		tv_good_num.setText(String.valueOf(bean.getLikeNum()));
		tv_bad_num.setText(String.valueOf(bean.getDisLikeNum()));
		teacher_good_num.setText(String.valueOf(bean.getGoodNum()));
		content.setText(bean.getTeacherIntroduce());

		teacherId = bean.getPersonId();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			// An already liked teacher only gets the toast, and no request is sent.
			if(bean.getIsLike()==1){
				ToastUtils.showShort(getApplication(), "已经点过赞了");				
			}else{
				upLoadData(bean.getPersonId());
				// Shows goodNum + 1 before the server replies, so 7 shows as 8. The bean's own
				// goodNum is not changed here. This updates teacher_good_num, while the assess
				// result updates tv_good_num.
				teacher_good_num.setText(
						 String.valueOf(bean.getGoodNum()	+ 1));
				iv_good.setImageResource(R.drawable.good_press);								
			}
			break;
		case R.id.title_img_left:
			finish();
			break;
		case R.id.teacher_assess:
			Intent teacherAssess = new Intent(getBaseContext(), TeacherAssessActivity.class);
			teacherAssess.putExtra("teacherId", teacherId);
			// onActivityResult switches on the result code, not on this request code 10.
			this.startActivityForResult(teacherAssess, 10);
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Runs on every exit from this screen, including the title back button.
		LoginManage.setSelectedFrag(3);
		super.finish();
	}
	
	private void upLoadData(int personId) {
		RequestParams params = new RequestParams();
		// The customer and parent ids come from LoginManage, and the teacher id comes from the
		// bean.
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("teacherId", personId); //老师id
		params.put("studentContactId", LoginManage.getParentUserId());// UserId
		WodeRestClient.post("http://s.school.example:80/mobileNotice/saveTeacherPraise", params, responseHandler);
		// Logs the same URL with the params appended as a query string, for logging only.
		LL.i(TAG, "http://s.school.example:80/mobileNotice/saveTeacherPraise" + "?" + params);
		
	}

	/**
	 * Activity内部类，用于加载图片，是一个适配器
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return pathList.get(position);
		}

		@Override
		public int getCount() {
			// The grid size follows pathList, so it shows one cell for each image path.
			return pathList.size();
		}

		/**
		 * Reuses convertView when given and inflates the grid item otherwise, then loads the path
		 * with Picasso using the same default image as placeholder and on error.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			String item = (String) getItem(position);
			if (convertView == null) {
				view = View.inflate(getApplication(),
						R.layout.item_simpleadapter_grid, null);
			} else {
				view = convertView;
			}

			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			Picasso.with(getApplication()).load(item)
					.error(R.drawable.def_head_girl)
					.placeholder(R.drawable.def_head_girl).into(iv);
			return view;
		}
	}
}
