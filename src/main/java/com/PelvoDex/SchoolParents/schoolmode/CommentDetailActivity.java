/*
 * Shows the teacher comments for the selected student as a paged list, with a title-bar menu. The
 * first load and each pull-up send a GET request with the current page index and a page size of
 * five. The shared response handler parses the reply and appends its items to the data list that
 * the adapter reads, so pages pile up in arrival order. The page counter index is shared between
 * the pull-up listener, which raises it before a request, and the failure callback, which lowers
 * it again. The right title button opens a popup linking to the grade and homework screens; the
 * left button and the back key close every activity registered with the application.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.PelvoDex.SchoolParents.bean.CommentsBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.fragment.SituationFragment;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.FamilyPhoneUtil;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CommentDetailActivity extends FamilyBaseActivity implements
		View.OnClickListener {
	private static final String TAG = "CommentDetailActivity";
	private TextView titleText;
	private ImageButton title_img_left;
	private ImageButton title_img_right;
	private PullToRefreshListView refreshListView;
	private LinearLayout ll_head;
	private ListView lv;
	private MyAdapter adapter;

	/**
	 * Zero-based page number sent as pageIndex: the first request uses 0, and after two successful
	 * pull-ups the next request asks for page 2.
	 */
	private int index = 0;
	LocationApplication instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity with the application so that finishAllActivity can close it
		// together with the others.
		instance = LocationApplication.getInstance();
		instance.addActivity(this);
	}

	@Override
	public void initView() {
		super.initView();
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("评论详情");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		title_img_right = (ImageButton) findViewById(R.id.title_img_right);
		title_img_right.setOnClickListener(this);
		title_img_right.setImageResource(R.drawable.three_dot);

		refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);

		ll_head = (LinearLayout) findViewById(R.id.ll_head);

		refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		lv = refreshListView.getRefreshableView();
		adapter = new MyAdapter();
		// The list must exist before the list view asks the adapter for its size, because getCount
		// reads data.size() directly.
		data = new ArrayList<CommentsBean.ContentBean>();
		lv.setAdapter(adapter);
		lv.setDivider(null);

		// 下拉刷新,上拉加载更多
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down does not reload anything; it only closes both indicators so
						// the refresh header goes away at once.
						refreshListView.onPullDownRefreshComplete();
						refreshListView.onPullUpRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is raised before the request is built, so loadData asks for the
						// next page.
						index++;
						// The list stays unclickable while a page is loading, and both response
						// callbacks set it clickable again.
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
	 * Each call asks for one page of up to five items of type 3 for the student, school area and
	 * customer currently selected in LoginManage. The reply arrives asynchronously in
	 * responseHandler, not in this method.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("pageIndex", index);
		params.put("pageNum", 5);
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("type", 3);
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("customerId", LoginManage.getSelectedCustomerId());
		WodeRestClient.get("http://api.school.example:80/teachingInfo/queryTeachingInfo", params, responseHandler);
		LL.i(TAG, "http://api.school.example:80/teachingInfo/queryTeachingInfo" + "?" + params.toString());

	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_homework_comment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			// Closes every activity registered with the application, not only this one.
			instance.finishAllActivity();
			break;
		case R.id.title_img_right:
			rightPopupShow();
			break;
		default:
			break;
		}

	}

	private MyPopupWindow myPopupWindow;

	/**
	 * 跳转把三级菜单展示出来
	 */
	private void rightPopupShow() {
		// Each press builds a new popup whose constructor shows it straight away; the field only
		// keeps the latest one.
		myPopupWindow = new MyPopupWindow(this, title_img_right);
	}

	private List<CommentsBean.ContentBean> data;
	private int x, y;

	/**
	 * Reads the shared data list directly, so appended rows only appear after notifyDataSetChanged
	 * is called.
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
			ViewHolder holder;
			CommentsBean.ContentBean commentsBean = (CommentsBean.ContentBean) getItem(position);
			// A new row is inflated only when no recycled view is offered; its child views are
			// cached in a holder stored as the tag, so recycled rows skip the lookups.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_comments, null);
				holder = new ViewHolder();
				holder.head = (CircularImageView) convertView
						.findViewById(R.id.head);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_comment = (TextView) convertView
						.findViewById(R.id.tv_comment);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String date = TimeUtil.getTimeToYYMMDD(commentsBean.getTIMESTAMP());

			// If setting the formatted date throws, a short toast is shown and the rest of the row
			// is still filled.
			try {
				holder.tv_time.setText(date);
			} catch (Exception e) {
				ToastUtils.showShort(getApplicationContext(), "传入的日期有误");
				e.printStackTrace();
			}

			holder.tv_comment.setText(commentsBean.getContent());
			holder.tv_name.setText(commentsBean.getTeacherName());

			// A non-empty teacher URL is loaded with the male default head as placeholder and
			// error image. Otherwise the sex field picks the default: 0 gives the female head, any
			// other value the male one.
			if (!TextUtils.isEmpty(commentsBean.getTeacherURL())) {
				Picasso.with(CommentDetailActivity.this.getBaseContext())
						.load(commentsBean.getTeacherURL()).fit().centerCrop()
						.error(R.drawable.def_head_male)
						.placeholder(R.drawable.def_head_male).into(holder.head);
			} else {
				if (commentsBean.getSex() == 0) {
					Picasso.with(CommentDetailActivity.this.getBaseContext())
							.load(R.drawable.def_head_female).fit()
							.centerCrop().into(holder.head);
				} else {
					Picasso.with(CommentDetailActivity.this.getBaseContext())
							.load(R.drawable.def_head_male).fit().centerCrop()
							.into(holder.head);
				}
				holder.head.setImageResource(R.drawable.def_head_male);
			}

			return convertView;
		}
	}

	private static class ViewHolder {
		private CircularImageView head;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_comment;
	}

	/**
	 * The popup is built and displayed inside its own constructor. Because it is focusable and
	 * outside-touchable with a background set, a tap outside it closes it.
	 */
	class MyPopupWindow extends PopupWindow {
		private Context mContext;

		public MyPopupWindow(final Context context, View parent) {
			this.mContext = context;
			View view = View.inflate(context, R.layout.right_popup_show, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);

			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));

			ImageButton ib_grade = (ImageButton) view
					.findViewById(R.id.ib_grade);
			ImageButton ib_homework = (ImageButton) view
					.findViewById(R.id.ib_homework);
			ImageButton ib_comment = (ImageButton) view
					.findViewById(R.id.ib_comment);
			ib_grade.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyPopupWindow.this.dismiss();
					// The popup is dismissed before the next screen starts, so it does not stay
					// attached to this window.
					startActivity(new Intent(mContext, GradeDetailActivity.class));

				}
			});
			ib_homework.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyPopupWindow.this.dismiss();
					// Passes the static type and course fields of SituationFragment under the keys
					// "type" and "cuourseId" as they are spelled.
					startActivity(new Intent(mContext,
							HomeworkDetailActivity.class).putExtra("type", SituationFragment.mType)
							.putExtra("cuourseId", SituationFragment.mCourseId));
				}
			});
			ib_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This button only closes the popup, since this screen already shows the
					// comments.
					MyPopupWindow.this.dismiss();
				}
			});
			this.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置背景
			this.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent));
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			// 适配性
			int width = FamilyPhoneUtil.getInstance(CommentDetailActivity.this)
					.getScreenWidth();
			int height = FamilyPhoneUtil
					.getInstance(CommentDetailActivity.this).getScreenHeight();
			LL.i(TAG, "width:" + width + " height:" + height);
			// For a 480 by 800 screen the popup is shifted 17 pixels right of the button; every
			// other size uses 16. The y offset of 0 puts it directly under the button.
			if (width == 480 && height == 800) {
				showAsDropDown(parent, 17, 0);
			} else if (width == 720 && height == 1280) {
				showAsDropDown(parent, 16, 0);
			} else if (width == 320 && height == 480) {
				showAsDropDown(parent, 16, 0);
			} else {
				showAsDropDown(parent, 16, 0);
			}
			update();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, with a repeat count of 0, closes all activities and returns true
		// to consume the event; repeats and other keys go to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			instance.finishAllActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// The bytes are decoded with the platform default charset.
			String json = new String(responseBody);
			LL.i(TAG, json);
			List<CommentsBean.ContentBean> temp = new ArrayList<CommentsBean.ContentBean>();
			CommentsBean commentsBean = JsonUtils
					.parseCommentsBean(json);
			// When parsing yields null, only the refresh indicators complete and the list is made
			// clickable again.
			if (commentsBean != null) {
				temp.clear();
				temp = commentsBean.getContent();
				// An empty page shows a no-more-data toast and tells the list there is nothing
				// further to load; the empty page is still merged below.
				if (temp.size() == 0) {
					ToastUtils.showShort(getApplication(),
							R.string.no_more_data);
					refreshListView.setHasMoreData(false);
				}
				// New items go after the existing rows, so page 0 fills rows 0 to 4 and page 1
				// fills rows 5 to 9.
				data.addAll(temp);
				adapter.notifyDataSetChanged();
			}
			// Runs whether or not parsing gave a result, so the indicators never stay open after a
			// reply.
			refreshListView.setClickable(true);
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			refreshListView.setClickable(true);
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			// Lowers index by one. After a failed pull-up from page 0 to 1, the counter is back at
			// 0 and the next pull-up asks for page 1 again.
			index--;
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}
	};
}
