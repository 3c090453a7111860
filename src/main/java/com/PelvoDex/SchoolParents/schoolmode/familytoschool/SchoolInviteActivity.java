/*
 * Shows audition invites for the selected student, page by page, from the audition-invite
 * endpoint. initView prepares the list with pull-up loading off and pull-down on, and initData
 * requests page 1. Each successful response appends to data and sets a new SchoolInviteAdapter
 * over the whole list. A loading dialog is created and shown only for page 1, and both the success
 * and the failure path cancel that same dialog.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.ListenerInviteBean;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SchoolInviteActivity extends FamilyBaseActivity implements
		View.OnClickListener {
	private static final String TAG = "SchoolInviteActivity";
	private ImageButton title_img_left;
	private TextView titleText;
	private PullToRefreshListView refresh;

	private ListView lv;

	private SchoolInviteAdapter schoolInviteAdapter;

	private List<ListenerInviteBean.ContentBean> data;
	private Dialog dialog;
	/**
	 * Page number sent as pageIndex; it starts at 1 and is only ever increased.
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getLayoutID() {
		return R.layout.school_invite_main;
	}

	@Override
	public void initView() {

		data = new ArrayList<ListenerInviteBean.ContentBean>();
		refresh = (PullToRefreshListView) findViewById(R.id.listview);
		refresh.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("试听邀约");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);

		lv = refresh.getRefreshableView();
		lv.setDivider(null);
		lv.setDividerHeight(0);
		refresh.setPullLoadEnabled(false);
		refresh.setPullRefreshEnabled(true);

		refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-down does not reload; it only closes the indicators.
				refresh.onPullDownRefreshComplete();
				refresh.onPullUpRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				index++;
				loadData();
			}
		});
	}

	@Override
	public void initData() {
		loadData();

	}

	private void loadData() {
		lv.setEnabled(false);
		// The dialog is created only for the first page, and later pages load without one.
		if(index == 1){
			dialog = OnLoading.getDialog(this,"正在加载中...");
			dialog.show();
		}
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex",index);
		params.put("pageSize",5);
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());

		LL.i(TAG, "http://api.school-portal.example:80/mobileNotice/getAuditionInvite"+"?"+params.toString());
		WodeRestClient.post("http://api.school-portal.example:80/mobileNotice/getAuditionInvite",params, responseHandler);
	}


	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			List<ListenerInviteBean.ContentBean> temp = new ArrayList<ListenerInviteBean.ContentBean>();
			LL.i(TAG, json);
			ListenerInviteBean bean = JsonUtils.parseListenerInviteBean(json);

			if (bean != null) {
				Log.i(TAG, "bean != null");
				temp.clear();
				temp = bean.getContent();
				// An empty page turns off more-data and shows a toast. The rest of the branch
				// still runs, so the indicators close and the list is enabled again.
				if (temp.size() == 0) {
					refresh.setHasMoreData(false);
					ToastUtils.showShort(SchoolInviteActivity.this,R.string.no_more_data);
				}

				data.addAll(temp);
				// A fresh adapter is set on each success. It wraps the same data list, so every
				// page loaded so far is shown.
				schoolInviteAdapter = new SchoolInviteAdapter(SchoolInviteActivity.this,data);
				lv.setAdapter(schoolInviteAdapter);
				// Cancels the dialog created for the first-page load.
				dialog.cancel();
				refresh.onPullDownRefreshComplete();
				refresh.onPullUpRefreshComplete();
				refresh.setClickable(true);
				schoolInviteAdapter.notifyDataSetChanged();
				lv.setEnabled(true);
			} else {
				// A body that does not parse is handled as a failure: a toast is shown and the
				// list is re-enabled.
				onFailure(statusCode, headers, responseBody, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			dialog.cancel();
			ToastUtils.showShort(SchoolInviteActivity.this, R.string.time_out);
			refresh.onPullDownRefreshComplete();
			lv.setEnabled(true);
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


}
