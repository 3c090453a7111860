/*
 * Lists teachers page by page in a pull-to-refresh list. Each page is requested by posting the
 * page index with the selected customer, school and parent ids. A reply whose code is "0" appends
 * its entries to data, which the adapter reads directly. Pulling up advances the index and loads
 * the next page, and a failed load moves the index back. The list is disabled while a request
 * runs. Tapping an entry that has an image list opens TeacherInfoDetailActivity with those images
 * and the entry.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.TeacherInfoBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.TeacherInfoDetailActivity;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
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

public class TeacherMainFragment extends Fragment {
	private static final String TAG = "TeacherMainFragment";
	private View view;
	Bundle bundle;
	private MyAdapter adapter;
	private ListView lv;
	/**
	 * One-based page number sent as pageIndex. It is raised before each pull-up load and lowered
	 * again on failure, so the next pull-up retries the same page.
	 */
	private int index = 1;
	private Dialog dialog;

	private PullToRefreshListView pullToRefresh;
	private List<TeacherInfoBean.ContentEntity> data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_teacher, null);
		bundle = savedInstanceState;
		initView();
		initData();
		return view;
	}

	@Override
	public void onStop() {
		LoginManage.getInstance(getActivity());
		// Records 5 as the selected fragment in LoginManage once this screen stops, after
		// getInstance has been called with the activity.
		LoginManage.setSelectedFrag(5);
		super.onStop();
	}

	private void initData() {
		loadData();
		// The adapter holds the same list object as data, so entries appended by the response
		// handler appear after notifyDataSetChanged with no new list handed over.
		adapter = new MyAdapter(data);
		lv.setAdapter(adapter);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		pullToRefresh = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView);
		pullToRefresh.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		pullToRefresh.setPullLoadEnabled(true);
		pullToRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling down does not reload; it only ends both refresh indicators, and
						// the list keeps the pages it already has.
						pullToRefresh.onPullDownRefreshComplete();
						pullToRefresh.onPullUpRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// For example, while showing page 2, a pull-up sets index to 3 and
						// requests page 3. If that fails, onFailure sets it back to 2.
						index++;
						loadData();
					}
				});
		lv = pullToRefresh.getRefreshableView();
		data = new ArrayList<TeacherInfoBean.ContentEntity>();
		// Reset together with the new empty data list, so a recreated view starts again from page
		// 1.
		index = 1;

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TeacherInfoBean.ContentEntity bean = (TeacherInfoBean.ContentEntity) adapter.getItem(position);
				List<String> list = bean.getImglist();
				// Entries without an image list show a toast instead of opening the detail screen.
				if(list==null){
					ToastUtils.showShort(getActivity(), "暂无教师详细信息");
				}else{
					int size = list.size();
					// The images go as a String array extra, and the entry itself as a second
					// extra, which requires the bean to be Serializable or Parcelable.
					String[] array = list.toArray(new String[size]);
					Intent intent = new Intent(getActivity(),
							TeacherInfoDetailActivity.class);
					intent.putExtra("teacher_info", array);
					intent.putExtra("teacherinfo", bean);
					startActivity(intent);
				}
			}
		});
	}

	private void loadData() {
		// The loading dialog is shown only for the first page; later pages rely on the pull-up
		// indicator instead.
		if (index == 1) {
			dialog = OnLoading.getCustomDialogWhite(getActivity(), "正在加载...");
			dialog.show();
		}

		// The list is disabled while a request runs so taps cannot land mid-load. Both callbacks
		// enable it again.
		lv.setEnabled(false);

		RequestParams params = new RequestParams();
		params.put("pageIndex", index);
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("studentContactId", LoginManage.getParentUserId());
		String url = "http://s.newstar.example:80/mobileNotice/getTeacherCourseInfo";
		WodeRestClient.post(url, params, responseHandler);
		LL.i(TAG, url + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			dialog.cancel();
			String json = new String(responseBody);
			LL.i(TAG, json);
			List<TeacherInfoBean.ContentEntity> temp = new ArrayList<TeacherInfoBean.ContentEntity>();
			TeacherInfoBean bean = JsonUtils.parseTeacherInfoBean(json);
			// Only a reply with code "0" adds entries. Any other reply leaves the list unchanged,
			// but the indicators and the list are still released below.
			if (bean != null && bean.getCode().equals("0")) {
				temp.clear();
				temp = bean.getContent();
				data.addAll(temp);
				adapter.notifyDataSetChanged();
			}
			// Both indicators are ended because the same handler serves the first load and every
			// pull-up load.
			pullToRefresh.onPullDownRefreshComplete();
			pullToRefresh.onPullUpRefreshComplete();
			lv.setEnabled(true);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {
			index--;
			dialog.cancel();
			// The toast is shown only while attached, since getActivity returns null once the
			// fragment is detached.
			if (isAdded()) {
				ToastUtils.showLong(getActivity(), R.string.time_out);
			}
			pullToRefresh.onPullDownRefreshComplete();
			pullToRefresh.onPullUpRefreshComplete();
			lv.setEnabled(true);
		}
	};

	private class MyAdapter extends BaseAdapter {

		private List<TeacherInfoBean.ContentEntity> dataSource;

		public MyAdapter(List<TeacherInfoBean.ContentEntity> dataSource) {
			this.dataSource = dataSource;
		}

		@Override
		public int getCount() {
			return dataSource.size();
		}

		@Override
		public Object getItem(int position) {
			return dataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			TeacherInfoBean.ContentEntity bean = dataSource.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_school_teacher, null);
				holder.iv_teacher = (CircularImageView) convertView
						.findViewById(R.id.iv_teacher);
				holder.tv_teacher_name = (TextView) convertView
						.findViewById(R.id.tv_techer_name);
				holder.tv_teach_course = (TextView) convertView
						.findViewById(R.id.tv_teach_course);
				holder.tv_teacher_good_num = (TextView) convertView
						.findViewById(R.id.teacher_good_num);
				holder.iv_good_click = (ImageView) convertView
						.findViewById(R.id.iv_good_click);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String teacherIntroduce = bean.getTeacherIntroduce();
			// With a photo URL, Picasso scales and crops it to the view and shows placeholder and
			// error drawables while loading or on failure.
			if (!(TextUtils.isEmpty(bean.getPhotos()))) {// 如果有照片
				Picasso.with(getActivity()).load(bean.getPhotos()).fit()
						.centerCrop().error(R.drawable.def_head_male)
						.placeholder(R.drawable.def_head_female)
						.into(holder.iv_teacher);
				if (bean.getSex() == 0) {// 女老师
					holder.tv_teacher_name.setTextColor(getResources().getColor(R.color.color1));
				} else {
					holder.tv_teacher_name.setTextColor(getResources().getColor(R.color.color2));
				}
			} else {//没有照片，显示默认头像
				// Without a photo, a default head image is chosen by sex, and the name colour
				// follows the same rule as in the photo branch.
				if (bean.getSex() == 0) {// 女老师
					Picasso.with(getActivity())
							.load(R.drawable.def_head_female).fit()
							.centerCrop().into(holder.iv_teacher);
					holder.tv_teacher_name.setTextColor(getResources().getColor(R.color.color1));
				} else {
					Picasso.with(getActivity()).load(R.drawable.def_head_male)
							.fit().centerCrop().into(holder.iv_teacher);
					holder.tv_teacher_name.setTextColor(getResources().getColor(R.color.color2));
				}
			}
			holder.tv_teach_course.setText(bean.getCourseName());
			holder.tv_teacher_name.setText(bean.getPersonName());
			holder.tv_teacher_good_num.setText(bean.getGoodNum() + "");
			holder.iv_good_click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			return convertView;
		}
	}

	private class ViewHolder {
		private CircularImageView iv_teacher;
		private TextView tv_teacher_name, tv_teach_course, tv_teacher_good_num;
		private ImageView iv_good_click;
	}
}
