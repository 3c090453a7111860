/*
 * Shows the paged class-attendance history for one course, with the course id taken from the
 * launching intent under CustomRecord.COURSENAME. initView wires the pull-to-refresh list and
 * creates the empty data list, and initData then sends the first page request and attaches
 * MyAdapter over that same list. Each pull-down raises pageIndex and requests the next page. The
 * response handler prepends each non-empty page to data and rebuilds the adapter, and an empty
 * page switches pull-down off. initData depends on lv and data, which initView creates.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.ClassAttendHistory;
import com.PelvoDex.SchoolParents.bean.ClassAttendHistory.ContentEntity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase.OnRefreshListener;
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

import org.apache.http.Header;

/**
 * 班课考勤历史记录
 * 
 */
public class ClassAttendClassHistoryActivity extends FamilyBaseActivity implements
		OnClickListener {
	/**
	 * Tag for logging each request URL with its parameters and each raw JSON reply.
	 */
	private static final String TAG = "ClassAttendClassHistoryActivity";
	private PullToRefreshListView refreshListView;
	/**
	 * Starts at 1, so the first request asks for page 1. A pull-down raises it before fetching,
	 * and onFailure lowers it again.
	 */
	private int pageIndex = 1;
	private TextView titleText;
	private ImageButton title_img_left;
	private ListView lv;
	/**
	 * Shared with every MyAdapter built here, because the adapter keeps this list itself and not a
	 * copy, so pages added to it appear after notifyDataSetChanged.
	 */
	private List<ContentEntity> data;
	private MyAdapter adapter;
	/**
	 * Course id from the intent, or 0 when the extra is absent. It is sent as courseId with every
	 * page request.
	 */
	private int course_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutID() {
		return R.layout.vip_attend_class_history;
	}

	@Override
	public void initView() {
		super.initView();
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv);
		refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The increment comes before loadData so the request carries the next page: after
				// the initial page 1, the first pull asks for page 2.
				pageIndex++;
				loadData();
				adapter = new MyAdapter(data);
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("班级记录");

		// Reads the int extra under the same key that CustomRecord.goToHistory writes when it
		// starts this screen.
		course_id = getIntent().getIntExtra(CustomRecord.COURSENAME, 0);
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		lv = refreshListView.getRefreshableView();

		// Must exist before initData wraps it in MyAdapter and before any reply adds to it.
		data = new ArrayList<ClassAttendHistory.ContentEntity>();
	}

	@Override
	public void initData() {
		super.initData();
		// The request is asynchronous, so the adapter below is attached to a still-empty list that
		// the response handler fills later.
		loadData();
		adapter = new MyAdapter(data);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv.setDivider(null);
		lv.setDividerHeight(0);

	}

	private void loadData() {
		// The list stays disabled while a page is in flight. The reply enables it again.
		lv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("courseId", course_id);
		params.put("type", 1);
		params.put("pageIndex", pageIndex);
		// Each page request asks the server for pages of 5 entries.
		params.put("pageSize", 5);
		WodeRestClient
				.post("http://s.school.example:80/mobileNotice/getStudentAttendClassStatus",
						params, responseHandler);
		LL.i(TAG, "http://s.school.example:80/mobileNotice/getStudentAttendClassStatus?"
				+ params.toString());

	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			// Decodes the body with the platform default charset before parsing.
			String json = new String(response);
			LL.i(TAG, json);
			List<ContentEntity> temp = new ArrayList<ContentEntity>();
			ClassAttendHistory bean = JsonUtils.parseClassAttendHistory(json);
			temp.clear();
			if (bean != null) {
				temp = bean.getContent();
				if (temp.size() > 0) {
					// Each new page goes in at index 0, ahead of earlier pages: page 1 [a,b]
					// followed by page 2 [c,d] gives [c,d,a,b].
					data.addAll(0, temp);
					adapter = new MyAdapter(data);
					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showShort(getApplication(), R.string.no_data);
					// An empty page turns pull-down off, so no further pages are requested from
					// this screen.
					refreshListView.setPullRefreshEnabled(false);
					refreshListView.setPullRefreshEnabled(false);
				}

				refreshListView.onPullDownRefreshComplete();
				refreshListView.setClickable(true);
				adapter.notifyDataSetChanged();
				lv.setEnabled(true);
			} else {
				// A reply that fails to parse is handled like a network failure, including the
				// pageIndex decrement.
				onFailure(statusCode, headers, response, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Ends the refresh animation and re-enables the list, the same steps the success path
			// takes.
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);

			refreshListView.onPullDownRefreshComplete();
			lv.setEnabled(true);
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

	/**
	 * Row numbers are derived from the list size, so the adapter must see the same list that pages
	 * are added to.
	 */
	private class MyAdapter extends BaseAdapter {

		private List<ContentEntity> data;

		public MyAdapter(List<ContentEntity> data) {
			super();
			this.data = data;
		}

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

			ContentEntity bean = (ContentEntity) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_class_sign_history, null);
				holder.seq = (TextView) convertView.findViewById(R.id.num);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.arriveNum = (TextView) convertView
						.findViewById(R.id.arriveNum);
				holder.notArriveNum = (TextView) convertView
						.findViewById(R.id.notArriveNum);
				holder.attendClassReason = (TextView) convertView
						.findViewById(R.id.attendClassReason);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Numbers count down from the list size: with 7 entries, position 0 shows 7 and the
			// last row shows 1.
			int num = data.size() - position;

			holder.seq.setText(num + "");
			holder.date.setText(TimeUtil.getTimeToYYMMDD(bean
					.getSigningDate()));
			holder.arriveNum.setText(bean.getAttendClassStatus());

			// The not-arrived count is always hidden in this screen's rows.
			holder.notArriveNum.setVisibility(View.GONE);

			// The reason line is shown only for a non-empty reason. Otherwise it is hidden, so a
			// recycled row does not keep an earlier entry's reason.
			if (!TextUtils.isEmpty(bean.getReason())) {
				holder.attendClassReason.setText("未到原因:" + bean.getReason());
				holder.attendClassReason.setVisibility(View.VISIBLE);
			} else {
				holder.attendClassReason.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Caches the row's views. It is stored as the row's tag, so findViewById runs only when a row
	 * is first inflated.
	 */
	private class ViewHolder {
		private TextView seq;
		private TextView date;
		private TextView arriveNum;
		private TextView notArriveNum;
		private TextView attendClassReason;
	}
}
