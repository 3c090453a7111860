/*
 * Shows a paged list of score entries for the selected student, fetched with HTTP GET and rendered
 * through an adapter. Each request sends a page index of five rows; a pull-up bumps the index, and
 * a failure steps it back so the same page is asked for again. Results are appended to the shared
 * data list, which the adapter reads directly. The static type and course fields in
 * SituationFragment choose the request variant and are passed on when the popup opens the homework
 * screen. The back key and the left title button both close every activity registered with the
 * application.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.application.LocationApplication;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.HomeWorkAssessBean;
import com.PelvoDex.SchoolParents.bean.HomeWorkAssessBean.ContentBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.fragment.SituationFragment;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.DisplayUtil;
import com.PelvoDex.SchoolParents.utils.FamilyPhoneUtil;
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

public class GradeDetailActivity extends FamilyBaseActivity implements
		OnClickListener {

	public static final String TAG = "GradeDetailActivity";

	private ImageButton title_img_left;
	private ImageButton title_img_right;
	private TextView titleText;

	private MyPopupWindow myPopupWindow;

	/**
	 * Application-wide activity registry; onCreate adds this screen so finishAllActivity can close
	 * it with the rest.
	 */
	private LocationApplication instance;
	private LinearLayout ll_head;
	private ListView lv;
	private MyAdapter adapter;
	private int x;
	private int y;

	/**
	 * Backing list for MyAdapter; rows are only appended, once per successful page response.
	 */
	private List<ContentBean> data;
	private PullToRefreshListView refreshListView;
	/**
	 * Zero-based page number sent as pageIndex; it goes up before a pull-up request and down again
	 * if that request fails.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = LocationApplication.getInstance();
		// Registering here is what lets the title button and back key close this screen along with
		// the others.
		instance.addActivity(this);
	}

	@Override
	public void initView() {
		super.initView();
		titleText = (TextView) findViewById(R.id.titleText);

		titleText.setText("成绩详情");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		title_img_right = (ImageButton) findViewById(R.id.title_img_right);
		title_img_right.setOnClickListener(this);
		title_img_right.setImageResource(R.drawable.three_dot);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		/** 设置上拉加载是否可用 */
		refreshListView.setPullLoadEnabled(true);
		/** 设置下拉刷新是否可用 */
		refreshListView.setPullRefreshEnabled(true);
		/** 设置滑到底自动加载更多 */
		refreshListView.setScrollLoadEnabled(false);

		ll_head = (LinearLayout) findViewById(R.id.ll_head);

		/** 设置成当前时间 */
		refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());

		// The list must exist before the adapter is set and before any response arrives, because
		// onSuccess appends to it.
		data = new ArrayList<HomeWorkAssessBean.ContentBean>();
		// 得到listview对象list
		lv = refreshListView.getRefreshableView();
		lv.setDivider(null);
		// 创建adapter对象
		adapter = new MyAdapter();
		// 将adapter设置给listview
		lv.setAdapter(adapter);

		x = getWindow().getWindowManager().getDefaultDisplay().getWidth()
				- DisplayUtil.px2dip(this, 90);
		y = DisplayUtil.px2dip(this, 177 + 42 + 126);

		LL.i(TAG, "x: " + x + " y: " + y);
		refreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						refreshListView.onPullDownRefreshComplete();
						/**
						 * 直接完成刷新
						 * */
						refreshListView.onPullUpRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载下一页
						index++;
						// Made unclickable while the page loads; both response callbacks set it
						// clickable again.
						refreshListView.setClickable(false);
						loadData();
					}
				});
	}

	@Override
	public void initData() {
		loadData();
	}

	/**
	 * Builds the query from the page state, the logged-in selections and the SituationFragment
	 * statics, then sends it asynchronously; responseHandler receives the result.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("pageIndex", index);
		// Page size: each response is expected to hold at most five rows.
		params.put("pageNum", 5);

		params.put("studentId", LoginManage.getSelectedStudentId());
		final String url = "http://s.school.example:80/teachingInfo/queryTeachingInfo";
		// With mType "vip" the request uses type 6 and no course filter; any other value, null
		// included, uses type 5 and adds classPeriodId from mCourseId.
		if ("vip".equals(SituationFragment.mType)) {
			params.put("type", 6);
		}else {
			params.put("type", 5);
			params.put("classPeriodId", SituationFragment.mCourseId);
		}
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("customerId", LoginManage.getSelectedCustomerId());
		WodeRestClient.get(url, params, responseHandler);
		LL.i(TAG, url + "?" + params.toString());
	}

	/**
	 * Runs after loadData and relies on refreshListView, data and adapter having been set up in
	 * initView.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Decodes the body with the platform default charset before it is parsed as JSON.
			String json = new String(responseBody);

			HomeWorkAssessBean bean = JsonUtils
					.parseHomeWorkAssessBean(json);
			List<ContentBean> temp = new ArrayList<ContentBean>();
			// If parsing yields null, nothing is appended, but the refresh indicators are still
			// closed below.
			if (bean != null) {
				temp.clear();
				temp = bean.getContent();
				// An empty page means the server has no more rows: a toast is shown and pull-up
				// loading is marked as finished; the empty list is still appended, which changes
				// nothing.
				if(temp.size() == 0){
					ToastUtils.showShort(getApplication(), R.string.no_more_data);
					 refreshListView.setHasMoreData(false);
				}
				data.addAll(temp);
				// The adapter reads data directly, so it must be told after every append.
				adapter.notifyDataSetChanged();
			}
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			refreshListView.setClickable(true);
			LL.i(TAG, json);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			refreshListView.setClickable(true);
			// Undoes the increment from onPullUpToRefresh so the failed page is requested again.
			// The initial load is sent with index 0, so a failure there leaves index at -1.
			index--;
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);

		}
	};

	@Override
	public int getLayoutID() {
		return R.layout.activity_homework_grade;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			// Closes every registered activity, not just this one.
			instance.finishAllActivity();
			break;

		case R.id.title_img_right:
			rightPopupShow();
			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * 展示右上角的弹出框
	 */
	private void rightPopupShow() {

		// The popup shows itself in its constructor, so creating it is enough; each tap builds a
		// new one.
		myPopupWindow = new MyPopupWindow(this, title_img_right);

	}

	class MyPopupWindow extends PopupWindow {

		private Context mContext;

		/**
		 * Inflates the popup layout, wires its three buttons, then anchors the popup below parent.
		 */
		public MyPopupWindow(final Context mContext, View parent) {

			this.mContext = mContext;

			View view = View.inflate(mContext, R.layout.right_popup_show, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));

			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);

			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			ImageButton ib_grade = (ImageButton) view
					.findViewById(R.id.ib_grade);
			ImageButton ib_homework = (ImageButton) view
					.findViewById(R.id.ib_homework);
			ImageButton ib_comment = (ImageButton) view
					.findViewById(R.id.ib_comment);

			ib_grade.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The grade button only dismisses, since this screen already shows grades.
					dismiss();

				}
			});

			ib_homework.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(mContext,
							HomeworkDetailActivity.class);
					// Passes the same type and course that this screen used to build its request,
					// under the keys "type" and "cuourseId".
					intent.putExtra("type", SituationFragment.mType);
					intent.putExtra("cuourseId", SituationFragment.mCourseId);
					startActivity(intent);

				}
			});

			ib_comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(mContext,
							CommentDetailActivity.class);
					startActivity(intent);

				}
			});

			this.setWidth(LayoutParams.WRAP_CONTENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// Together with setFocusable and setOutsideTouchable, a background drawable lets a tap
			// outside the popup or the back key dismiss it.
			this.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent));

			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			int width = FamilyPhoneUtil.getInstance(GradeDetailActivity.this)
					.getScreenWidth();
			int height = FamilyPhoneUtil.getInstance(GradeDetailActivity.this)
					.getScreenHeight();
			// 按屏幕宽高决定弹出框的水平偏移
			LL.i(TAG, "width:" + width + " height:" + height);
			// Picks the horizontal offset from the screen size in pixels: 17 for 480x800, and 16
			// for every other size.
			if (width == 480 && height == 800) {
				showAsDropDown(parent, 17, 0);
			} else if (width == 720 && height == 1280) {
				showAsDropDown(parent, 16, 0);
			} else if (width == 320 && height == 480) {
				showAsDropDown(parent, 16, 0);
			} else {
				showAsDropDown(parent, 16, 0);
			}
			this.update();
		}

	}

	/**
	 * 成绩列表listview的adpater
	 * */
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

		/** tag存储准则,最开始加载就将数据加到tag里 ,listview 一直在回收利用view 对象 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ContentBean item = (ContentBean) getItem(position);
			ViewHolder holder;

			if (convertView == null) {

				convertView = View.inflate(getApplicationContext(),
						R.layout.item_homework_grade, null);

				holder = new ViewHolder();
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.conent);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_grade = (TextView) convertView
						.findViewById(R.id.tv_grade);
				holder.alnize_content = (TextView) convertView
						.findViewById(R.id.alnize_content);
				holder.tv_week = (TextView) convertView
						.findViewById(R.id.tv_week);
				holder.total_anlize = (TextView) convertView
						.findViewById(R.id.total_anlize);
				holder.total_coment = (TextView) convertView
						.findViewById(R.id.total_coment);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both branches set visibility because a recycled row may still hold the state of a
			// previous item. With no comment, the comment label and text are hidden; otherwise
			// both are shown and filled.
			if (TextUtils.isEmpty(item.getCommentContent())) {
				holder.total_anlize.setVisibility(View.GONE);
				holder.total_coment.setVisibility(View.GONE);
			} else {
				holder.total_anlize.setVisibility(View.VISIBLE);
				holder.total_coment.setVisibility(View.VISIBLE);
				holder.total_coment.setText(item.getCommentContent());
			}

			// 日期格式化
			try {
				// Any exception while formatting the date or weekday is printed and skipped, and
				// the score, analysis and content fields are still filled.
				if (!TextUtils
						.isEmpty(String.valueOf(item.getTIMESTAMP()))) {
					Log.i(TAG,"网上获取时间是：" + item.getTIMESTAMP());
					holder.tv_time.setText(TimeUtil.getTimeToYYMMDD(item
							.getTIMESTAMP()));
					holder.tv_week.setText(TimeUtil.getDayStrForWeek(item
							.getTIMESTAMP() + "L"));
					Log.i(TAG,"网上获取时间是2：" + item.getTIMESTAMP());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// String.valueOf turns a null analysis or score into the text "null" instead of
			// throwing.
			holder.alnize_content.setText(String.valueOf(item.getPaperAnalysis()));
			holder.tv_grade.setText(String.valueOf(item.getStudentScore()));
			holder.tv_content.setText(item.getTestContent());

			return convertView;
		}
	}

	/** 存放item的控件 */
	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_week;
		private TextView tv_content;
		private TextView tv_grade;
		private TextView alnize_content;
		private TextView total_anlize;
		private TextView total_coment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFlag;
		// Only the first back-key event closes all activities and consumes it. Repeat events from
		// a held key and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 按返回键关闭所有页面
			instance.finishAllActivity();
			isFlag = true;
		} else {
			isFlag = super.onKeyDown(keyCode, event);
		}
		return isFlag;
	}

}
