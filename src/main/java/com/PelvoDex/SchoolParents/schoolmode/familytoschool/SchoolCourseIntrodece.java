/*
 * Lists recommended courses page by page from the course-recommendation endpoint and opens a
 * course detail screen when a row is tapped. initView sets up the pull-to-refresh list and its
 * listeners, and initData then attaches the adapter and requests page 1. Each pull-up raises
 * pageIndex and calls loadData. The shared responseHandler appends the returned entries to data,
 * which MyAdapter reads directly. The list is disabled while a request is running and enabled
 * again on both the success and the failure path. Pull-down does not reload anything.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.CourseExampleBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

public class SchoolCourseIntrodece extends FamilyBaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{

	private static final String TAG = "SchoolCourseIntrodece";
	private ImageButton title_img_left;
	private TextView titleText;
	private PullToRefreshListView refresh;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Starts at 1. It is incremented before each pull-up load and stepped back when a load fails,
	 * so the next pull asks the failed page again.
	 */
	private int pageIndex = 1;
	private List<CourseExampleBean.ContentEntity>data ;
	public static final String COURSEID = "COURSEID";
	/**
	 * Row background drawables; getView picks one of them at random each time a row is bound.
	 */
	private int []bgs = {
			R.drawable.kctj1,R.drawable.kctj2,R.drawable.kctj3,R.drawable.kctj4,R.drawable.kctj5,R.drawable.kctj6,
			R.drawable.kctj7,R.drawable.kctj8,R.drawable.kctj9,R.drawable.kctj10,R.drawable.kctj11,R.drawable.kctj12,
			R.drawable.kctj13,R.drawable.kctj14,R.drawable.kctj15,R.drawable.kctj16,R.drawable.kctj17,R.drawable.kctj18,
			R.drawable.kctj19,R.drawable.kctj20
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_school_course_introdece;
	}


	@Override
	public void initView() {
		refresh = ((PullToRefreshListView) findViewById(R.id.lv_introdece));
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("课程推荐");
		title_img_left = ((ImageButton) findViewById(R.id.title_img_left));
		title_img_left.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		data = new ArrayList<CourseExampleBean.ContentEntity>();
		refresh.setPullLoadEnabled(true);
		refresh.setPullRefreshEnabled(true);
		refresh.setScrollLoadEnabled(false);
		refresh.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		lv = refresh.getRefreshableView();
		lv.setDivider(null);
		lv.setDividerHeight(0);
		refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh (PullToRefreshBase<ListView> refreshView){
				// Pull-down only closes both indicators and keeps the list that is already shown.
				refresh.onPullDownRefreshComplete();
				refresh.onPullUpRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex++;
				loadData();	
			}
		});
	}

	@Override
	public void initData() {
		// refresh comes from initView, so initView must have run before this method.
		lv = refresh.getRefreshableView();	
		adapter = new MyAdapter();
		lv.setAdapter(adapter);

		// Page 1 is requested only after the adapter is attached, so the handler's
		// notifyDataSetChanged has a list to update.
		loadData();
		lv.setOnItemClickListener(this);
	}


	private void loadData() {
		// Blocks item taps while a page is loading; both handler paths switch the list back on.
		lv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("studentId",LoginManage.getSelectedStudentId());
		params.put("pageIndex", pageIndex);
		// Five entries per page, so pageIndex 3 asks for the third group of five, entries 11 to
		// 15.
		params.put("pageSize", 5);
		WodeRestClient.post("http://api.school-portal.example:80/mobileNotice/getCourseRecommendation",params,responseHandler);	
		LL.i(TAG,"http://api.school-portal.example:80/mobileNotice/getCourseRecommendation"+"?"+params.toString());
	}

	/**
	 * One handler is shared by every loadData call, so pages are appended to data in the order
	 * their responses arrive.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			List<CourseExampleBean.ContentEntity> temp = new ArrayList<CourseExampleBean.ContentEntity>();
			String json = new String(responseBody);
			LL.i(TAG,json);
			CourseExampleBean bean  = JsonUtils.parseCourseExampleBean(json);

			temp.clear();

			if(bean !=null)
			{
				temp = bean.getContent();
				// An empty page marks the end: loading more is turned off, pull-down is disabled
				// as well, and the toast appears only if no entry was ever loaded.
				if(temp.size() == 0)
				{
					refresh.setHasMoreData(false);
					refresh.setPullRefreshEnabled(false);
					if(data.size()==0)
						Toast.makeText(getApplication(),"没有最新据哦！",Toast.LENGTH_LONG).show();
				}else{
					// Entries are appended rather than replaced, so earlier pages stay on screen.
					data.addAll(temp);
					adapter.notifyDataSetChanged();
				}
				refresh.onPullDownRefreshComplete();
				refresh.onPullUpRefreshComplete();
			} else {
				// A body that does not parse goes down the failure path, which also steps
				// pageIndex back; the list is then re-enabled again on the next line.
				onFailure(statusCode, headers, responseBody, null);
			}
			lv.setEnabled(true);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			lv.setEnabled(true);
			ToastUtils.showShort(getApplication(), R.string.time_out);
			refresh.onPullDownRefreshComplete();
			refresh.onPullUpRefreshComplete();
			// the page that failed is asked again by the next pull
			pageIndex--;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_img_left:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Reads the activity's data list directly, so rows appended there appear after
	 * notifyDataSetChanged.
	 */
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
			CourseExampleBean.ContentEntity item = data.get(position);
			ViewHolder holder;
			// A new row is inflated only when there is no view to recycle, and its holder is kept
			// in the tag so later binds skip the lookups.
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_kctj_fragment, null);
				holder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));	
				holder.tv_desc = ((TextView) convertView.findViewById(R.id.tv_desc));
				holder.rl_bg = ((RelativeLayout) convertView.findViewById(R.id.rl_bg));
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// An empty introduction shows fixed placeholder text. Both branches begin with two
			// full-width spaces that indent the first line.
			if(TextUtils.isEmpty(item.getCourseIntroduction())){
				holder.tv_desc.setText("　　文字即将呈现，如需报名，请咨询前台。");
			}else{
				holder.tv_desc.setText("　　"+item.getCourseIntroduction());
			}
			holder.tv_title.setText(item.getCourseName());


			// Course model 1 puts the v drawable to the right of the title and model 2 the grade
			// drawable. Any other value clears the drawable, which also removes an icon left over
			// on a recycled row.
			int model = item.getCourseModel();
			Drawable vipIcon = getResources().getDrawable(R.drawable.v);
			// Compound drawables need bounds before they are drawn; the drawable's minimum size is
			// used.
			vipIcon.setBounds(0, 0, vipIcon.getMinimumWidth(), vipIcon.getMinimumHeight());
			Drawable classIcon = getResources().getDrawable(R.drawable.grade);
			classIcon.setBounds(0, 0, classIcon.getMinimumWidth(), classIcon.getMinimumHeight());

			if (model  == 1)
			{
				holder.tv_title.setCompoundDrawables(null,null,vipIcon,null);
			}else if (model == 2)
			{
				holder.tv_title.setCompoundDrawables(null,null,classIcon,null);
			}else
			{
				holder.tv_title.setCompoundDrawables(null,null,null,null);
			}

			// A new background is drawn at random on every bind, so a row can change background
			// when it scrolls back into view.
			Random random = new Random();
			int randomNum = random.nextInt(19);
			holder.rl_bg.setBackgroundResource(bgs[randomNum]);
			return  convertView;
		}
	}


	class  ViewHolder
	{
		TextView tv_title,tv_desc;
		RelativeLayout rl_bg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped entry's course id is passed under the COURSEID key to CourseDetailActivity.
		int courseId =data.get(position).getCourseId();
		Intent intent = new Intent(this,CourseDetailActivity.class);
		intent.putExtra(COURSEID,courseId);
		startActivity(intent);
	}
}
