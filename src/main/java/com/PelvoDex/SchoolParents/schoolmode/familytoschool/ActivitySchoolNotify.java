/*
 * Shows the school's notices for the selected student in a pull-to-refresh list, with a button
 * that calls the school. initData builds the adapter over mData and sends the first request. Each
 * pull-down raises pageIndex and sends another request, and the shared responseHandler puts the
 * returned page in front of mData or, on failure, lowers pageIndex again. The list is disabled
 * from the moment a request is sent until its reply, success or failure, enables it again.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.SchoolNotify;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.customdialog.SpotsDialog;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.L;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.OnLoading;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivitySchoolNotify extends FamilyBaseActivity implements View.OnClickListener {
	public static final String TAG = "ActivitySchoolNotify";
	private ImageButton title_img_left;
	private TextView titleText;
	private Button btnConsultSchool;
	/**
	 * Backing list shared with schoolNotifyAdapter; replies insert at its front, so each later
	 * page appears above the pages before it.
	 */
	private List<SchoolNotify.ContentEntity> mData;
	private PullToRefreshListView lv_pull_to_refresh;
	private ListView mListView;
	private SchoolNotifyAdapter schoolNotifyAdapter;
	private SchoolNotify bean;
	private SpotsDialog dialog;
	/**
	 * Page number sent with each request, starting at 1; only page 1 shows the loading dialog.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getLayoutID() {
		return R.layout.school_notify_main;
	}

	@Override
	public void initView() {
		lv_pull_to_refresh = (PullToRefreshListView) findViewById(R.id.listview);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("校方通知");

		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);

		// The adapter and dividers go on the inner ListView, while the refresh settings stay on
		// the wrapper.
		mListView = lv_pull_to_refresh.getRefreshableView();

		mListView.setDivider(null);
		mListView.setDividerHeight((int) getResources().getDimension(R.dimen.listview_diver_height));
		mListView.setCacheColorHint(R.color.transparent);
		mListView.setSelector(getResources().getDrawable(R.color.transparent));

		 btnConsultSchool = (Button) findViewById(R.id.btnConsultSchool);
		 btnConsultSchool.setOnClickListener(this);

		// Only pull-down is active, with pull-up and scroll loading off, so paging happens solely
		// through pull-down.
		lv_pull_to_refresh.setPullLoadEnabled(false);
		lv_pull_to_refresh.setPullRefreshEnabled(true);
		lv_pull_to_refresh.setScrollLoadEnabled(false);
		lv_pull_to_refresh.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		
		lv_pull_to_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Raised before loadData so that the request asks for the next page.
				pageIndex++;
				loadData();

				if (mData != null && mData.size() > 0) {
					schoolNotifyAdapter.notifyDataSetChanged();
				}

				return;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

		});

	}

	@Override
	public void initData() {

		// mListView is set in initView, so initView must have run before this.
		mData = new ArrayList<SchoolNotify.ContentEntity>();
		schoolNotifyAdapter = new SchoolNotifyAdapter(this, mData);
		mListView.setAdapter(schoolNotifyAdapter);

		loadData();
	}

	private void loadData() {

		if (pageIndex == 1) {
			dialog = OnLoading.getCustomDialogWhite(ActivitySchoolNotify.this, "正在加载...");
			dialog.show();
		}

		// Disabled until the reply re-enables it, so a second pull cannot start another request
		// meanwhile.
		lv_pull_to_refresh.setEnabled(false);

		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex", pageIndex);
		// Each page is asked for at 50 items.
		params.put("pageSize", 50);
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		LL.i(TAG, "http://s.school.example:80/mobileNotice/getStudentNoticeMessage?"
				+ params.toString());
		WodeRestClient.post("http://s.school.example:80/mobileNotice/getStudentNoticeMessage", params, responseHandler);
		
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// dialog is the one created by the page-1 request; later requests create none.
			dialog.cancel();
			List<SchoolNotify.ContentEntity> addList = new ArrayList<SchoolNotify.ContentEntity>();
			String result = new String(responseBody);
			LL.i(TAG, result);
			bean = JsonUtils.parseSchoolNotify(result);
			addList.clear();

			// A null parse result leaves the list as it is and only ends the refresh below.
			if (bean != null) {
				addList = bean.getContent();
				if (addList.size() != 0) {
					// Inserted at index 0, ahead of the items already shown.
					mData.addAll(0, addList);
					schoolNotifyAdapter.notifyDataSetChanged();

				} else {
					// 无更多数据了
					lv_pull_to_refresh.setHasMoreData(false);

					// The message depends on whether anything has been loaded yet.
					if (mData.size() != 0) {
						Toast.makeText(getApplication(), "没有更多数据了啦", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplication(), "别太心急，没有更多数据哦！", Toast.LENGTH_SHORT).show();
					}
				}
			}

			// Ends the pull-down animation, stamps the refresh time and enables the list that
			// loadData disabled.
			lv_pull_to_refresh.onPullDownRefreshComplete();
			lv_pull_to_refresh.onPullDownRefreshComplete();
			lv_pull_to_refresh.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
			lv_pull_to_refresh.setEnabled(true);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Same ending as on success, with a timeout message instead of new data.
			dialog.cancel();
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
			lv_pull_to_refresh.onPullDownRefreshComplete();
			lv_pull_to_refresh.setEnabled(true);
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
		case R.id.btnConsultSchool:
		    callSchool(L.SCHOOL_PHONE_NUMBER);
			break;

		default:
			break;
		}

	}

	public void callSchool(String phoneNumber) {
		// ACTION_CALL places the call at once rather than opening the dialer, and Android requires
		// the CALL_PHONE permission for it.
		Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		startActivity(in);
	}

	@Override
	public void finish() {
		super.finish();
	}

}
