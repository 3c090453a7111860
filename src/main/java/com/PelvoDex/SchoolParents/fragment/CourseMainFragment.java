/*
 * Shows the courses of the selected school area as a paged list with pull-to-refresh. onCreateView
 * wires the pull list, resets the page index to 1 and loads the first page. Each pull-up raises
 * the index and loads the next page, which the response handler appends to the same data list. A
 * failed load lowers the index again, so the same page is requested next time. Pull-down only
 * closes the refresh indicators and reloads nothing.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.CourseListBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.OnLoading;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CourseMainFragment extends Fragment {
	private final static String TAG = "CourseMainFragment";

	private View view;
	private MyAdapter adapter;
	private List<CourseListBean.ContentEntity> data;
	private ListView lv;
	/**
	 * Page number sent as pageIndex; page 1 is the only one that shows the loading dialog.
	 */
	private int index = 1;// 加载更多
	private PullToRefreshListView pullToRefreshListView;
	private Dialog dialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.fragment_main_course, null);
		initView();
		initData();

		return view;
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv);

		// 刷新更新时间
		pullToRefreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		// Turns on the pull-up gesture, which drives paging through onPullUpToRefresh.
		pullToRefreshListView.setPullLoadEnabled(true);
		// 刷新监听事件
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down fetches nothing; both indicators close at once so the header
						// does not stay in its refreshing state.
						pullToRefreshListView.onPullDownRefreshComplete();
						pullToRefreshListView.onPullUpRefreshComplete();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Moves to the next page before loading, for example from 1 to 2 after the
						// first page.
						index++;
						loadData();

					}
				});
		// The inner ListView holds the adapter and is the view that loadData disables during a
		// request.
		lv = pullToRefreshListView.getRefreshableView();
		data = new ArrayList<CourseListBean.ContentEntity>();
		// Reset on every view creation, so a recreated view starts again from page 1 with an empty
		// data list.
		index = 1;
		adapter = new MyAdapter();
		lv.setDivider(null);
		lv.setAdapter(adapter);
		lv.setDividerHeight(0);
	}

	private void initData() {
		loadData();
	}

	private void loadData() {
		if (index == 1) {// 第一次进入
			dialog =OnLoading.getCustomDialogWhite(getActivity(), "正在加载...");
			dialog.show();
		} 
		lv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex", index);
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		WodeRestClient.post("http://s.school.example:80/mobileNotice/getCourseBySchoolId", params, responseHandler);
		LL.i(TAG, "http://s.school.example:80/mobileNotice/getCourseBySchoolId" + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String response = new String(responseBody);
			List<CourseListBean.ContentEntity> temp = new ArrayList<CourseListBean.ContentEntity>();
			LL.i(TAG, response);
			CourseListBean bean = JsonUtils.parseCourseListBean(response);
			// A null bean or null content appends nothing. An empty page shows the no-more-data
			// toast, but index keeps that page number, so the next pull-up asks for the page after
			// it.
			if (bean != null && bean.getContent() != null) {
				
				temp.clear();// 从网络获取,先清空
				temp = bean.getContent();
				if (temp.size() == 0) {
					ToastUtils.showShort(getActivity(), R.string.no_more_data);
				}
				// Adds the new page after the earlier ones, so the list grows page by page.
				data.addAll(temp);
				adapter.notifyDataSetChanged();
			}
			dialog.cancel();
			// Either gesture may have started this load, so both indicators are closed.
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			pullToRefreshListView.setClickable(true);
			lv.setEnabled(true);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			// Example: pages 1 and 2 are loaded, a pull-up raises index to 3 and the request
			// fails; index goes back to 2, so the next pull-up asks for page 3 again.
			index--;// 下次加载失败的这一页
			dialog.cancel();
			// The toast needs an attached activity; a response that arrives after detaching shows
			// nothing.
			if (isAdded()) {
				ToastUtils.showShort(getActivity(), R.string.time_out);
			}
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			lv.setEnabled(true);
		}
	};

	/**
	 * 
	 * 动态加载的lv
	 * 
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
			CourseListBean.ContentEntity bean = data.get(position);
			ViewHolder holder;
			// Row views are inflated and looked up only when no recycled view is passed in;
			// otherwise the ViewHolder cached in the tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_school_lessons, null);
				holder.tv_course_name = (TextView) convertView
						.findViewById(R.id.tv_course_name);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv);
				holder.tv_content_detail = (TextView) convertView
						.findViewById(R.id.tv_content_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_course_name.setText(bean.getCourseName());
			holder.tv_content_detail.setText(bean.getCourseIntroduction());
			
			// Picasso shows the default school picture while the image loads and keeps it if the
			// load fails.
			Picasso.with(getActivity()).load(bean.getImgUrl())
					.fit().centerCrop().error(R.drawable.default_school)
					.placeholder(R.drawable.default_school).into(holder.iv);

			return convertView;
		}
		
	}

	private class ViewHolder {
		private TextView tv_course_name;
		private TextView tv_content_detail;
		private ImageView iv;
	}


	@Override
	public void onPause() {
		super.onPause();
	}


}
