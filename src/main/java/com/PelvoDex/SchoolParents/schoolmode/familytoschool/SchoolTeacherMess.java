/*
 * Shows a paged feed of teaching-activity posts from a web service, five per page, and loads the
 * next page when the user pulls up at the end of the list. loadData sends the request, and
 * responseHandler appends each page to the shared data list. It then either requests more pages
 * until the remembered scroll position exists, or refreshes the adapter and scrolls back to that
 * position. MyAdapter binds each post's avatar, photo grid, comments, age, and like, collect and
 * comment controls; those controls post to the service and update the bound item. A successful
 * comment resets to page one and rebuilds through initView then intiData, while the static
 * currentListViewPosition carries the scroll position across these reloads and onNewIntent.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.CheckMessage;
import com.PelvoDex.SchoolParents.bean.TeachingActivitiiesBean;
import com.PelvoDex.SchoolParents.bean.TeachingActivitiiesBean.CommentEntity;
import com.PelvoDex.SchoolParents.bean.TeachingActivitiiesBean.ContentBean;
import com.PelvoDex.SchoolParents.bean.TeachingActivitiiesBean.ContentBean.PhotopathBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.MoreDiscussActivity;
import com.PelvoDex.SchoolParents.ui.BottomLittleTools;
import com.PelvoDex.SchoolParents.ui.BottomLittleTools.OnBottomLittleImageClickListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Activity that also serves as the click listener for both title images; onClick handles only the
 * left one, which closes the screen, and right-image clicks fall through to the default case.
 */
@SuppressLint("NewApi")
public class SchoolTeacherMess extends FragmentActivity implements OnClickListener {
	private static final String TAG = "SchoolTeacherMess";
	/**
	 * Loading dialog, created only when a request for page 1 starts; both handlers of the page
	 * request cancel it.
	 */
	private Dialog dialog;
	private ImageView left_iv;
	private ImageView right_iv;
	private TextView title;
	private PullToRefreshListView refreshListView;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Posts from all loaded pages in arrival order; initView replaces it with a new empty list,
	 * and MyAdapter reads whatever list this field holds when it is called.
	 */
	private List<ContentBean> data;
	/** 当前刷新属于第几页 */
	private int index = 1;
	/** 记录listView位置 */
	private static int currentListViewPosition = 0;
	/**
	 * Extra keys for PicturesBrowseActivity: POSITION carries the tapped photo's index in the
	 * grid, DATA the whole post.
	 */
	public static final String POSITION = "POSITION";
	public static final String DATA = "DATA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_teacher_mess);
		initView();
		intiData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		initView();
		intiData();

		lv.setSelection(currentListViewPosition); // 设置ListView的位置
	}

	/**
	 * Binds the title bar and list, sets the pull widget to pull-up paging only and replaces data
	 * with an empty list; it runs on every reload and must come before intiData, which attaches a
	 * new adapter over that list.
	 */
	private void initView() {
		left_iv = (ImageButton) findViewById(R.id.title_img_left);
		left_iv.setOnClickListener(this);
		right_iv = (ImageButton) findViewById(R.id.title_img_right);
		title = (TextView) findViewById(R.id.titleText);
		title.setText("教学活动");
		left_iv.setImageResource(R.drawable.arraw_return_click);
		right_iv.setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		// Pull-down is disabled, so the pull-down callback below only closes both indicators.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListView.setClickable(false);
				// Move to the next page before requesting it; onFailure steps the index back so
				// the same page is requested again.
				index++;
				loadData();

			}
		});
		lv = refreshListView.getRefreshableView();
		data = new ArrayList<ContentBean>();
		lv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The position is saved only when scrolling stops, so it is the first visible row
				// at rest, later used to restore the list after a reload.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					currentListViewPosition = lv.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/** 初始化数据 */
	private void intiData() {
		// A new adapter each time, attached to the list that initView has just emptied, then the
		// current page is requested.
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setDivider(null);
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

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The list stays disabled until a handler re-enables it, so rows ignore taps while pages
		// are loading, including across chained page requests.
		lv.setEnabled(false);
		// Only page 1 shows the blocking dialog; later pages rely on the pull-up indicator.
		if (index == 1) {
			dialog = OnLoading.getCustomDialogWhite(this, "正在加载...");
			dialog.show();
		}
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex", index);
		// Five posts per page, so page n fills rows 5(n-1) to 5n-1 of data; for example, page 3
		// fills rows 10 to 14.
		params.put("pageSize", 5);
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("studentId", LoginManage.getSelectedStudentId());
		// Ids for the selected customer, school area, student and parent come from LoginManage;
		// peopleType 1 is sent with the parent id.
		params.put("peopleType", 1);
		params.put("peopleId", LoginManage.getParentUserId());
		LL.i(TAG, "http://api.school.example:80/mobileNotice/getTeachingShow?" + params.toString());
		WodeRestClient.get("http://api.school.example:80/mobileNotice/getTeachingShow", params, responseHandler);

	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			List<ContentBean> temp = new ArrayList<ContentBean>();
			LL.i(TAG, json);
			TeachingActivitiiesBean bean = JsonUtils.parseFamilyTeachingActivitiesBean(json);
			// 进行判空处理
			if (bean != null) {
				temp.clear();
				temp = bean.getContent();
				// An empty page marks the end: the widget stops offering more pages and the user
				// sees a notice.
				if (temp.size() == 0) {
					refreshListView.setHasMoreData(false);
					ToastUtils.showShort(getBaseContext(), R.string.no_more_data);

				}
				data.addAll(temp);
				dialog.cancel();

				// Requests further pages until data reaches past the remembered position, so a
				// reload can return to it. Example with position 12: page 1 gives 5 rows, and 12 >
				// 5; page 2 gives 10, and 12 > 10; page 3 gives 15, so the list is shown with row
				// 12 selected. An empty page ends the chain early.
				if (temp.size() != 0 && currentListViewPosition > data.size()) {
					index++;
					loadData();

				} else {

					// The adapter is told about the new rows, and the list re-enabled, only once
					// the chain has ended.
					adapter.notifyDataSetChanged();
					lv.setSelection(currentListViewPosition);
					// 告诉控件刷新完毕.
					refreshListView.onPullUpRefreshComplete();
					refreshListView.onPullDownRefreshComplete();
					refreshListView.onPullUpRefreshComplete();
					refreshListView.setClickable(true);
					lv.setEnabled(true);
				}

			} else {
				onFailure(statusCode, headers, responseBody, null);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// 请求失败的时候执行此方法
			dialog.cancel();
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			refreshListView.setClickable(true);
			lv.setEnabled(true);
			ToastUtils.showShort(getBaseContext(), R.string.time_out);
			// the page that failed is asked again by the next pull
			index--;
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Asks the input method service to show the soft keyboard for the given view, with no flags.
	 */
	public void openInputMethod(View editText) {
		InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}

	/** 评论 */
	private void discuss(int contentId, String sendContent) {
		RequestParams params = new RequestParams();
		params.put("type", 16);
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("schoolShareId", contentId);
		params.put("commentContent", sendContent);
		params.put("personId", LoginManage.getParentUserId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("parentsType", 1);
		LL.i(TAG, "http://api.school.example:80/teachingSend/addSendInfo" + params.toString());
		WodeRestClient.post("http://api.school.example:80/teachingSend/addSendInfo", params, responseHandlerDiscuss);
	}

	/**
	 * On success, shows the server's description, then resets to page 1 and rebuilds the list so
	 * the new comment comes from fresh data; the position saved when the comment dialog opened
	 * makes responseHandler load enough pages to scroll back to that post.
	 */
	AsyncHttpResponseHandler responseHandlerDiscuss = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			Toast.makeText(getBaseContext(), "评论失败", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			CheckMessage bean = JsonUtils.parseCheckMessage(json);
			Toast.makeText(getBaseContext(), bean.getDescription(), Toast.LENGTH_SHORT).show();
			index = 1;
			initView();
			intiData();
		}
	};

	/**
	 * Row adapter over the activity's data field; getItemId is simply the row position.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			LL.i(TAG, "position:" + position + "--" + data.size());
			ViewHolder holder;
			final ContentBean item = data.get(position);

			// Child views are looked up only when a row is inflated; recycled rows carry their
			// holder in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(), R.layout.item_teacher_active, null);
				// 首次时间
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.LeftCornorNumber = (TextView) convertView.findViewById(R.id.leftCornorNumber);
				holder.tools = (BottomLittleTools) convertView.findViewById(R.id.tools);
				holder.imageContainer = (GridView) convertView.findViewById(R.id.imageContainer);
				holder.ll_comment_container = (LinearLayout) convertView.findViewById(R.id.ll_comment_container);
				holder.tv_discuss_content = (ListView) convertView.findViewById(R.id.tv_discuss_content);
				holder.tv_discuss = (TextView) convertView.findViewById(R.id.tv_discuss);
				holder.more = (TextView) convertView.findViewById(R.id.more);
				holder.head = (CircularImageView) convertView.findViewById(R.id.head);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// 显示头像
			if (!TextUtils.isEmpty(item.getPhoto())) {
				Picasso.with(getBaseContext()).load(item.getPhoto()).error(R.drawable.def_head_male).fit().centerCrop()
						.into(holder.head);
			} else {
				Picasso.with(getBaseContext()).load(R.drawable.def_head_male).fit().centerCrop().into(holder.head);
			}

			// 点赞
			boolean isNice;
			// The server flags use 0 for not set; any other value counts as liked or collected.
			if (item.getIsLike() == 0)
				isNice = false;
			else
				isNice = true;
			holder.tools.setBnice(isNice);

			// 收藏
			boolean isCollect;
			if (item.getIsCollect() == 0)
				isCollect = false;
			else
				isCollect = true;
			holder.tools.setBcollection(isCollect);
			StringBuffer personName = new StringBuffer();
			final List<CommentEntity> commentsEntityList = item.getComment();
			// a reused row is cleared first, so a post without comments or photos shows none
			holder.tv_discuss_content.setVisibility(View.GONE);
			holder.more.setVisibility(View.GONE);
			holder.tv_discuss.setText("0");
			holder.imageContainer.setAdapter(null);
			if (commentsEntityList != null && commentsEntityList.size() > 0) {
				holder.tv_discuss_content.setVisibility(View.VISIBLE);
				// The more link appears only with two or more comments and opens
				// MoreDiscussActivity with the full list as a Serializable extra, which needs the
				// list from getComment to be serializable.
				if (commentsEntityList.size() > 1) {
					holder.more.setVisibility(View.VISIBLE);
					holder.more.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							Intent intent = new Intent(SchoolTeacherMess.this, MoreDiscussActivity.class);
							intent.putExtra("morediscuss", (Serializable) commentsEntityList);
							intent.setAction("SchoolTeacherMess");
							startActivity(intent);
						}
					});
				}

				// Adapter for the comment list, showing each comment as person name, dict name
				// with a colon appended, then the text; its holder field is reassigned on each
				// call and used only within that call.
				BaseAdapter commentAdapter = new BaseAdapter() {
					DiscussContentItemHolder discussContentItemHolder;

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						if (convertView == null) {
							discussContentItemHolder = new DiscussContentItemHolder();
							convertView = View.inflate(SchoolTeacherMess.this, R.layout.discuss_content_item, null);
							discussContentItemHolder.student_name = (TextView) convertView
									.findViewById(R.id.student_name);
							discussContentItemHolder.dict_name = (TextView) convertView.findViewById(R.id.dict_name);
							discussContentItemHolder.content = (TextView) convertView.findViewById(R.id.content);
							convertView.setTag(discussContentItemHolder);
						} else {
							discussContentItemHolder = (DiscussContentItemHolder) convertView.getTag();
						}
						discussContentItemHolder.student_name.setText(commentsEntityList.get(position).getPersonName());
						discussContentItemHolder.dict_name.setText(commentsEntityList.get(position).getDictName() + ":");
						discussContentItemHolder.content.setText(commentsEntityList.get(position).getCommentsText());

						return convertView;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public Object getItem(int position) {
						return commentsEntityList.get(position);
					}

					@Override
					public int getCount() {
						return commentsEntityList.size();
					}
				};
				holder.tv_discuss_content.setAdapter(commentAdapter);
				// The count is stored as plain digits because the send button later parses it and
				// adds one.
				holder.tv_discuss.setText(commentsEntityList.size() + "");
			}

			final List<PhotopathBean> pathList = data.get(position).getPhotopath();
			// A photo grid adapter is attached only when the post has photos; otherwise the row
			// keeps the null adapter set above.
			if (pathList.size() > 0) {
				BaseAdapter adpter = new BaseAdapter() {

					@Override
					public View getView(final int position, View convert, ViewGroup parent) {
						String path = pathList.get(position).getImg();
						LL.i(TAG, "path:" + path);
						ViewHolder imgHolder;

						if (convert == null) {
							imgHolder = new ViewHolder();
							convert = View.inflate(getBaseContext(), R.layout.item_simpleadapter_grid, null);
							imgHolder.iv = (ImageView) convert.findViewById(R.id.iv);
							convert.setTag(imgHolder);
						} else {
							imgHolder = (ViewHolder) convert.getTag();
						}
						// The intent is built inside each getView call, so its click listener
						// captures that cell's index and the enclosing post.
						final Intent intent = new Intent(SchoolTeacherMess.this, PicturesBrowseActivity.class);
						imgHolder.iv.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								intent.putExtra(POSITION, position);
								intent.putExtra(DATA, item);
								startActivity(intent);
							}
						});
						// The default picture shows while loading and replaces any image that
						// fails to load.
						Picasso.with(getBaseContext()).load(path).fit().centerCrop()
								.error(R.drawable.default_pic).placeholder(R.drawable.default_pic).into(imgHolder.iv);

						return convert;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public Object getItem(int position) {
						return null;
					}

					@Override
					public int getCount() {
						return pathList.size();
					}
				};
				holder.imageContainer.setAdapter(adpter);
			}

			// The corner label shows the post's date; the date field below shows how long ago it
			// was posted.
			holder.LeftCornorNumber.setText(TimeUtil.getTimeToYYMMDD(item.getNoticeTime()));

			// Age in whole minutes, treating noticeTime as epoch milliseconds. Under 60 minutes
			// the minutes are shown; from 60 to 119 minutes the hours are shown, which comes out
			// as 1 (for example 95 / 60 = 1); from 120 minutes on, the text from
			// TimeUtil.getHourAndMin is shown.
			long minute = (System.currentTimeMillis() - item.getNoticeTime()) / (1000 * 60);
			if (minute < 60) {
				holder.date.setText(minute + "分钟之前");
			} else if (minute < 60 + 60) {
				holder.date.setText((minute / 60) + "小时之前");
			} else {

				String time = TimeUtil.getHourAndMin(item.getNoticeTime());
				holder.date.setText(time);
			}
			holder.content.setText(item.getText());
			holder.tools.setNice(item.getGoodNum());
			holder.tools.setCollectionNumber(item.getCollectionNum());
			// The comment count on the tools bar is set only when comments exist.
			if (item.getComment() != null && item.getComment().size() > 0) {
				holder.tools.setIMAmount(item.getComment().size());
			}
			// Final copies, so the listeners use this row's holder and the like state as it was at
			// bind time.
			final ViewHolder itemHolder = holder;
			final boolean wasNice = isNice;
			holder.tools.setOnBottomLittleImageClick(new OnBottomLittleImageClickListener() {

				@Override
				public void onNiceClick(View v, final TextView bindTextView) {
					// The icon and flag flip at once. The like count changes only by the server's
					// code: 0 adds one, 1 removes one, and any other code leaves it unchanged.
					// Type 17 with contentType 2 identifies the request.
					itemHolder.tools.setBnice(!wasNice);
					if (item.getIsLike() == 0)
						item.setIsLike(1);
					else
						item.setIsLike(0);
					int contentId = item.getTeachingShowId();
					RequestParams params = new RequestParams();
					params.put("customerId", LoginManage.getSelectedCustomerId());
					params.put("type", 17);
					params.put("peopleId", LoginManage.getParentUserId());
					params.put("peopleType", 1);
					params.put("contentId", contentId);
					params.put("contentType", 2);
					LL.i(TAG, "http://api.school.example:80/teachingSend/addSendInfo?" + params.toString());
					WodeRestClient.post("http://api.school.example:80/teachingSend/addSendInfo?", params,
							new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String json = new String(responseBody);
							LL.i(TAG, json);
							CheckMessage bean = JsonUtils.parseCheckMessage(json);

							String code = bean.getCode();
							if ("0".equals(code)) {
								item.setGoodNum(item.getGoodNum() + 1);

								MyAdapter.this.notifyDataSetChanged();
							} else if ("1".equals(code)) {
								item.setGoodNum(item.getGoodNum() - 1);
							}

							MyAdapter.this.notifyDataSetChanged();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
							Toast.makeText(getBaseContext(), "点赞失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void onDiscussClick(View v, final TextView bindTextView) {
					// Remembers this post's row so the reload after a successful comment scrolls
					// back to it.
					currentListViewPosition = position;
					View layout = LayoutInflater.from(getBaseContext()).inflate(R.layout.comment_dialog, null);
					final EditText content_EditText = (EditText) layout.findViewById(R.id.editText1);
					final Dialog alertDialog = new Dialog(SchoolTeacherMess.this);
					alertDialog.setContentView(layout);
					Window window = alertDialog.getWindow();
					// The dialog is shown at the bottom of the screen over a transparent
					// background.
					window.setGravity(Gravity.BOTTOM);
					window.setBackgroundDrawableResource(android.R.color.transparent);
					alertDialog.show();

					// focus and keyboard are view calls, so they run on the UI thread
					content_EditText.postDelayed(new Runnable() {
						public void run() {
							content_EditText.setFocusable(true);
							content_EditText.setFocusableInTouchMode(true);
							content_EditText.requestFocus();
							InputMethodManager inputManager = (InputMethodManager) content_EditText.getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(content_EditText, 0);
						}

					}, 598);
					final Button send_button = (Button) layout.findViewById(R.id.button1);
					send_button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							// Sends the comment and at once adds one to the row's visible count,
							// so "2" becomes "3"; a successful send then reloads the whole list
							// anyway.
							int contentId = item.getTeachingShowId();
							discuss(contentId, content_EditText.getText().toString());

							itemHolder.tv_discuss_content.setVisibility(View.VISIBLE);
							itemHolder.tv_discuss.setText(Integer.parseInt(itemHolder.tv_discuss.getText().toString()) + 1
									+ "");
							alertDialog.dismiss();
						}
					});

				}

				@Override
				public void onCollectionClick(View v, final TextView bindTextView) {
					// Collecting only ever sets the flag: the icon and flag change at once, and
					// the count rises only when the server returns code 0; any other code tells
					// the user the post was already collected.
					itemHolder.tools.setBcollection(true);
					item.setIsCollect(1);
					int collectionId = item.getTeachingShowId();
					RequestParams params = new RequestParams();
					params.put("customerId", LoginManage.getSelectedCustomerId());
					params.put("type", 5);
					params.put("peopleId", LoginManage.getParentUserId());
					params.put("peopleType", 1);
					params.put("schoolShareId", collectionId);
					params.put("schoolShareType", 2);
					LL.i(TAG, "http://api.school.example:80/studentInfo/queryStudentInfo" + params.toString());
					WodeRestClient.post("http://api.school.example:80/studentInfo/queryStudentInfo?", params,
							new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String json = new String(responseBody);
							LL.i(TAG, json);
							CheckMessage bean = JsonUtils.parseCheckMessage(json);

							String code = bean.getCode();
							if ("0".equals(code)) {
								item.setCollectionNum(item.getCollectionNum() + 1);
								itemHolder.tools.setBcollection(true);
								MyAdapter.this.notifyDataSetChanged();
							} else {

								Toast.makeText(getBaseContext(), "您已收藏过！", Toast.LENGTH_SHORT).show();

							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
							Toast.makeText(getBaseContext(), "收藏失败", Toast.LENGTH_SHORT).show();
						}
					});

				}
			});
			return convertView;
		}

	}

	/**
	 * Holder shared by post rows and photo grid cells: grid cells set only iv, and post rows set
	 * the other views except iv and del.
	 */
	static class ViewHolder {
		ImageView iv;
		TextView date;
		TextView content;
		TextView LeftCornorNumber;
		BottomLittleTools tools;
		GridView imageContainer;
		LinearLayout ll_comment_container;
		ListView tv_discuss_content;
		TextView tv_discuss;
		TextView more;
		Button del;
		CircularImageView head;

	}

	/**
	 * Holder for one comment line: the person name, the dict name and the comment text.
	 */
	class DiscussContentItemHolder {
		TextView student_name;
		TextView dict_name;
		TextView content;
	}
}
