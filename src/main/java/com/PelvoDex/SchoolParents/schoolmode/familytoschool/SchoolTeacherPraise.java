/*
 * Shows a paged list of teacher praise entries for the selected student in a pull-to-refresh list.
 * initData creates the shared data list and the adapter, then calls loadData to fetch the first
 * page. Each pull-up raises pageIndex and requests the next page of five entries. The response
 * handler parses the JSON and appends the entries to data before notifying the adapter; an empty
 * page marks the list as finished instead. MyAdapter reads counts and rows straight from data, so
 * data must exist before the adapter is attached.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.TeacherParise;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SchoolTeacherPraise extends FamilyBaseActivity implements View.OnClickListener{
	private ImageButton title_img_left;
	private TextView titleText;
	
	/**
	 * refresh wraps the ListView lv, which initView takes from it; the adapter is set on lv, while
	 * the loading indicators are driven through refresh.
	 */
	private PullToRefreshListView refresh;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Shared backing list: the response handler appends each fetched page to it, and MyAdapter
	 * reads its count and items from it. It is null until initData runs.
	 */
	public List<TeacherParise.ContentEntity> data;
	/**
	 * Page number sent with each request; it starts at 0, each pull-up adds one and each failure
	 * subtracts one. For example, the first load sends 0 and two later pull-ups send 1 and 2.
	 */
	private int pageIndex = 0;
	private static final String TAG="SchoolTeacherPraise";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public int getLayoutID() {
		return R.layout.activity_school_teacher_praise;
	
	}

	@Override
	public void initView() {
		super.initView();
		refresh = (PullToRefreshListView) findViewById(R.id.lv_school_teacher_praise);
		refresh.setPullRefreshEnabled(true);
		// Pull-up loads the next page; scroll loading is off, so a page is fetched only by the
		// explicit pull gesture.
		refresh.setPullLoadEnabled(true);
		refresh.setScrollLoadEnabled(false);
		lv = refresh.getRefreshableView();
		//listview的分割线
		lv.setDivider(null);
		lv.setDividerHeight((int)getResources().getDimension(R.dimen.divider_height_5));
		
		lv.setCacheColorHint(R.color.translucent_background);
		refresh.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow()); 
		refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down sends no request; it only ends both indicators, so the list keeps the
				// entries it already has.
				refresh.onPullDownRefreshComplete();
				refresh.onPullUpRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The increment must come before loadData because the request reads pageIndex when
				// it is built. The load is asynchronous, so the new rows are shown by the
				// handler's own notify once they arrive.
				pageIndex++;
				loadData();
				if (data != null && data.size() > 0) {
					adapter.notifyDataSetChanged();
				}

			}
		});
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("教师表扬");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		title_img_left.setOnClickListener(this);
	}
	@Override
	public void initData() {
		super.initData();
		// data is created before the adapter is attached because getCount reads data.size().
		data = new ArrayList<TeacherParise.ContentEntity>();
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		LL.i(TAG, "教师表扬");
		// First request goes out with pageIndex still 0.
		loadData();
		
	}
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
	public void loadData() {
		// The list is disabled while a request is in flight; both the success and the failure path
		// enable it again.
		lv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex", pageIndex);
		// Each page holds up to 5 entries, and type is sent as the fixed value 4.
		params.put("pageNum", 5);
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("type", 4);
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("customerId", LoginManage.getSelectedCustomerId());
		WodeRestClient.get("http://s.parents-app.example:80/teachingInfo/queryTeachingInfo",
				params, praiseResponseHandler);
		LL.i(TAG, "http://s.parents-app.example:80/teachingInfo/queryTeachingInfo"+"?"+params.toString());
	}
	/**
	 * One handler instance is kept as a field and shared by every request from loadData.
	 */
	AsyncHttpResponseHandler praiseResponseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			List<TeacherParise.ContentEntity> temp=new ArrayList<TeacherParise.ContentEntity>();
			String json = new String(responseBody);
			LL.i(TAG, json);
			TeacherParise bean=JsonUtils.parseTeacherParise(json);
			// A body that cannot be parsed is handled like a network failure: onFailure shows the
			// error toast and lowers pageIndex.
			if(bean==null){
				onFailure(statusCode, headers, responseBody, null);
				return;
			}
			temp.clear();
			temp=bean.getContent();
			// A non-empty page is appended to the end of data; for example, pages 0 and 1 with
			// five entries each give ten rows.
			if(temp.size()!=0){
				data.addAll(temp);
				adapter.notifyDataSetChanged();
			}else{
				// An empty page is taken as the end of the list: further data is marked as absent,
				// pull-down is disabled, and a toast tells the user.
				refresh.setHasMoreData(false);
				refresh.setPullRefreshEnabled(false);
				Toast.makeText(getApplication(), "没有最新数据哦 ！", Toast.LENGTH_LONG).show();
			}
			// Both indicators are ended after either branch, so the pull gesture can be used
			// again.
			refresh.onPullDownRefreshComplete();
			refresh.onPullUpRefreshComplete();
			lv.setEnabled(true);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			Toast.makeText(
					SchoolTeacherPraise.this,
					"网络请求失败,请重试!",
					Toast.LENGTH_SHORT).show();
			// Only the pull-up indicator is ended here.
			refresh.onPullUpRefreshComplete();
			lv.setEnabled(true);
			// the page that failed is asked again by the next pull
			pageIndex--;
		}

	};
	/**
	 * Caches the views of one row; it is stored as the row's tag so that a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		CircularImageView iv_teacher_photo;
		TextView tv_name;
		TextView tv_date;
		TextView tv_content;
	}
	private class MyAdapter extends BaseAdapter {
		List<TeacherParise.ContentEntity> contentList=new ArrayList<TeacherParise.ContentEntity>();

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			// The count and the items come from the activity's data list.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TeacherParise.ContentEntity bean = (TeacherParise.ContentEntity) getItem(position);
			ViewHolder holder;
			// A new row is inflated only when no recycled view is passed in; otherwise the holder
			// is taken from the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.fragment_teacher_praise, null);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.iv_teacher_photo=(CircularImageView)convertView.findViewById(R.id.iv_teacher_photo);
				holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
				holder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_content.setText(bean.getContent());
			// The date column shows only the hour and minute, which TimeUtil derives from the
			// entry's timestamp.
			holder.tv_date.setText(TimeUtil.getHourAndMin(bean.getTIMESTAMP()));
			holder.tv_name.setText(bean.getTeacherName());
			// The teacher photo is hidden on every row.
			holder.iv_teacher_photo.setVisibility(View.GONE);
			return convertView;
		}

	}
	@Override
	public void finish() {
		super.finish();
	}
}
