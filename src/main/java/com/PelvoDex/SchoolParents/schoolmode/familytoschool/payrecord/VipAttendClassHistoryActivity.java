/*
 * Shows a paged, pull-to-refresh history of one-to-one class attendance for the course id passed
 * in the intent. Pulling down resets pageIndex to 1 and pulling up advances it. Both then call
 * loadData, which posts five records per page with ids taken from LoginManage and the course id.
 * responseHandler replaces or extends the shared source list and calls notifyDataSetChanged after
 * each change, and VipHistoryAdapter draws rows straight from source. On failure the page number
 * is stepped back and both refresh indicators are stopped.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.VipAttendHistory;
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

import org.apache.http.Header;

public class VipAttendClassHistoryActivity extends FamilyBaseActivity
		implements View.OnClickListener {
	private ImageButton leftBtn;
	private ListView lv;
	private TextView title;
	private PullToRefreshListView vip_history;
	/**
	 * Created in initView but attached to the ListView only in initData; it reads source directly
	 * rather than holding its own copy.
	 */
	VipHistoryAdapter adapter;
	/**
	 * Backing list for the adapter, written only in onSuccess; it starts empty and is never
	 * reassigned, so the adapter always sees the current contents.
	 */
	private List<VipAttendHistory.ContentEntity> source = new ArrayList<VipAttendHistory.ContentEntity>();
	private String TAG = "VipAttendClassHistoryActivity";
	/**
	 * 1-based page number sent to the server; it starts at 1 and works with the page size of 5 set
	 * in loadData.
	 */
	private int pageIndex = 1;
	/**
	 * Course id read from the intent under CustomRecord.COURSENAME, or 0 when the extra is absent.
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
	public LinearLayout getBackgroundLayout() {
		return super.getBackgroundLayout();
	}

	@Override
	public void initView() {
		super.initView();
		course_id=getIntent().getIntExtra(CustomRecord.COURSENAME, 0);
		title = (TextView) findViewById(R.id.titleText);
		leftBtn = (ImageButton) findViewById(R.id.title_img_left);
		leftBtn.setOnClickListener(this);
		vip_history = (PullToRefreshListView) findViewById(R.id.lv);
		// Both pull directions are on while scroll-to-bottom loading is off, so further pages load
		// only on an explicit pull-up.
		vip_history.setPullLoadEnabled(true);
		vip_history.setPullRefreshEnabled(true);
		// 滚动到底自动加载
		vip_history.setScrollLoadEnabled(false);
		vip_history
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to 1 makes the next successful response clear source before
						// adding, so the list is replaced rather than duplicated.
						pageIndex = 1;
						loadData();
						if (source != null && source.size() > 0) {
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number is advanced before the request and rolled back if the
						// request fails.
						pageIndex = pageIndex + 1;
						loadData();
					}
				});
		// lv is the ListView inside the pull-to-refresh wrapper; its dividers are removed so rows
		// sit directly against each other.
		lv = vip_history.getRefreshableView();
		adapter = new VipHistoryAdapter();
		lv.setDivider(null);
		lv.setDividerHeight(0);
	}

	@Override
	public void initData() {
		super.initData();
		title.setText("一对一上课历史记录");
		loadData();

		// Attaches the adapter built in initView; its rows appear once a response fills source and
		// notifyDataSetChanged runs.
		lv.setAdapter(adapter);
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("studentId", LoginManage.getSelectedSchoolAreaID());
		params.put("userId", LoginManage.getSelectedStudentId());
		params.put("courseId", course_id);
		params.put("type", 2);
		// This page size must match the size-5 check in onSuccess that decides when there is no
		// more data. Example: pageIndex 3 asks for the third page of five, and a reply with 2
		// records ends pull-up loading.
		params.put("pageSize", 5);
		params.put("pageIndex", pageIndex);

		WodeRestClient.post("http://s.eduserver.example:80/mobileNotice/getStudentAttendClassStatus", params,
				responseHandler);
		LL.i(TAG, "http://s.eduserver.example:80/mobileNotice/getStudentAttendClassStatus" + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);

			VipAttendHistory bean = JsonUtils.parseVipAttendHistory(json);
			if (bean == null) {
				// An unparsable reply is handled like a failed request, with a null Throwable:
				// error toast, indicators stopped and pageIndex stepped back.
				onFailure(statusCode, headers, responseBody, null);
				return;
			}
			List<VipAttendHistory.ContentEntity> temp = bean.getContent();
			// Fewer than a page of records marks the list as having no more data, which ends
			// pull-up loading.
			if (temp.size() < 5) {
				vip_history.setHasMoreData(false);
			}
			// Page 1 (the first load or a pull-down) replaces the list; later pages are appended.
			if (pageIndex == 1) {
				source.clear();
			}
			source.addAll(temp);
			// An empty reply for page 1 leaves source empty and triggers the no-data toast; a
			// short later page keeps the records already loaded, so source stays non-empty.
			if (source.size() == 0) {
				ToastUtils.showShort(getApplication(), R.string.no_data);
			}
			adapter.notifyDataSetChanged();
			// Both indicators are stopped whichever pull started the request, because the handler
			// does not record the direction.
			vip_history.onPullDownRefreshComplete();
			vip_history.onPullUpRefreshComplete();
			if (source.size() == 0) {
				Toast.makeText(getApplication(), "没有上课记录哦", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			Toast.makeText(getApplicationContext(), "链接失败,请重试!", Toast.LENGTH_SHORT).show();
			vip_history.onPullDownRefreshComplete();
			vip_history.onPullUpRefreshComplete();
			// the page that failed is asked again by the next pull
			pageIndex--;
		}
	};

	/**
	 * Draws source in order with item_class_sign_history rows, recycling each row through a
	 * ViewHolder tag.
	 */
	class VipHistoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return source.size();
		}

		@Override
		public Object getItem(int position) {
			return source.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VipAttendHistory.ContentEntity item = source.get(position);
			LayoutInflater inflater = getLayoutInflater();
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_class_sign_history, null);

				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.reason = (TextView) convertView
						.findViewById(R.id.attendClassReason);
				holder.signEnd = (TextView) convertView
						.findViewById(R.id.notArriveNum);
				holder.signStart = (TextView) convertView
						.findViewById(R.id.arriveNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.date.setText(TimeUtil.getTimeToYYMMDD(item
					.getSigningDate()));
			// Numbers rows in reverse. Example: with 7 records loaded, position 0 shows 7 and
			// position 6 shows 1, and every number shifts up when another page is appended.
			holder.num.setText(source.size() - position + " ");
			// The status string picks the layout: the leave status shows its label and reason, the
			// attended status shows the start and end sign times, and any other value shows the
			// not-called label. Each branch sets the visibility of both reason and signEnd,
			// because a recycled row keeps the previous row's state.
			if (item.getAttendClassStatus().equals("请假")) {

				holder.signStart.setText("请假");
				holder.reason.setText(item.getReason());
				holder.reason.setVisibility(View.VISIBLE);
				holder.signEnd.setVisibility(View.GONE);
			} else if (item.getAttendClassStatus().equals("到课")) {
				holder.signStart.setText(item.getSigningStartTime());

				holder.signEnd.setText(item.getSigningEndTime());
				holder.signEnd.setVisibility(View.VISIBLE);

				holder.reason.setVisibility(View.GONE);
			} else {
				holder.signStart.setText("未点名 ");

				holder.reason.setVisibility(View.GONE);
				holder.signEnd.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView date;
			TextView num;
			TextView reason;
			TextView signStart;
			TextView signEnd;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back button is handled, and it closes the activity.
		switch (v.getId()) {
		case R.id.title_img_left:
			this.finish();
			break;

		default:
			break;
		}
	}
}
