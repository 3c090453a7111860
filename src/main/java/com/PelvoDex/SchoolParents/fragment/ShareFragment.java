/*
 * Shows a paged feed of shared posts in a pull-to-refresh list, requested five per page, and lets
 * the user like, comment on and collect each post. onActivityCreated sets up the adapter and calls
 * loadData for page index 0. Each pull-up increments index and calls loadData again, and
 * responseHandler appends the returned page to data, or replaces data when index is 0, before
 * refreshing the adapter. The adapter's getView binds each post, nests adapters for its comments
 * and photos, and wires the bottom tools to like, comment and collect requests. A successful
 * comment resets index to 0 and reloads, and the static currentListViewPosition is restored after
 * each successful load so the list returns to the remembered row.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean;
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean.CommentEntity;
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean.ContentEntity;
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean.PhotopathEntity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.MoreDiscussActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.PicturesBrowseActivity2;
import com.PelvoDex.SchoolParents.ui.BottomLittleTools;
import com.PelvoDex.SchoolParents.ui.BottomLittleTools.OnBottomLittleImageClickListener;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase.OnRefreshListener;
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
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class ShareFragment extends Fragment implements OnClickListener {

	/**
	 * Intent extra keys used when opening the photo browser: DATA carries the whole post and
	 * POSITION the tapped photo's index in its grid.
	 */
	public static final String DATA = "DATA";
	public static final String POSITION = "POSITION";
	private View view;
	/**
	 * Page number sent as pageIndex; 0 makes the next successful load replace data instead of
	 * appending. Pull-up increments it, a failed load decrements it, and a posted comment resets
	 * it to 0.
	 */
	private int index = 0;
	private TextView title;
	private ImageView left_iv;
	private ImageView right_iv;
	private ListView lv;
	private MyAdapter adapter;
	private PullToRefreshListView refreshListView;
	/**
	 * Static, so it outlives this fragment instance; set to the first visible row when scrolling
	 * stops or to the row being commented on, and passed to setSelection after each successful
	 * load.
	 */
	private static int currentListViewPosition = 0;
	private static final String TAG = "ShareFragment";
	/**
	 * Backing list of the adapter; created in initView, so it exists before onActivityCreated
	 * attaches the adapter.
	 */
	private List<ContentEntity> data;
	/**
	 * Code from the latest like or collect response; only read inside the handler that just set
	 * it.
	 */
	private String code;
	/**
	 * Loading dialog from the latest loadData call; the page handlers cancel whichever dialog this
	 * field holds when they run.
	 */
	private Dialog dialog;

	/**
	 * Shared by every page request, so a response reads index as it is when the reply arrives, not
	 * as it was when the request was sent.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			dialog.cancel();

			// Decodes the body with the platform default charset.
			String str = new String(responseBody);
			List<ContentEntity> temp = new ArrayList<ContentEntity>();
			LL.i(TAG, str);
			FamilySchoolShareBean bean = JsonUtils.parseFamilySchoolShareBean(str);
			// A null bean or content leaves data untouched, but the pull indicators are still
			// finished and the list re-enabled below.
			if (null != bean && null != bean.getContent()) {

				temp.clear();
				temp = bean.getContent();

				// An empty page turns off further pull-up loading and tells the user there is
				// nothing more; data is unchanged except for the clear below when index is 0.
				if (temp.size() == 0) {
					refreshListView.setHasMoreData(false);
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
				}

				// Page 0 replaces the list, as after a comment reload; a later page such as index
				// 2 appends its posts after the ten already held.
				if (index == 0) {
					data.clear();
				}
				data.addAll(temp);
				adapter.notifyDataSetChanged();
				// Scrolls to the row remembered by the scroll listener or by onDiscussClick, so
				// appending or reloading doesn't jump to the top.
				lv.setSelection(currentListViewPosition);

			}

			// Ends both pull indicators and undoes the disabling done by loadData and
			// onPullUpToRefresh.
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			refreshListView.setClickable(true);
			lv.setEnabled(true);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// the next pull asks for the page that failed
			index--;
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			refreshListView.setClickable(true);
			dialog.cancel();
			lv.setEnabled(true);
			// The toast needs an attached activity, so a failure that arrives after the fragment
			// is removed skips it.
			if (isAdded()) {
				ToastUtils.showShort(getActivity(), R.string.time_out);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params from the XML are not applied by
		// inflate.
		view = inflater.inflate(R.layout.fragment_family_school_share, null);
		initView();
		initData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The adapter and first load wait until here, when lv from initView and the host activity
		// both exist.
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setDivider(null);
		loadData();
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() {
		// Both title images are cast to ImageButton, so the layout must declare them as such or
		// the cast fails.
		left_iv = (ImageButton) view.findViewById(R.id.title_img_left);
		left_iv.setOnClickListener(this);
		right_iv = (ImageButton) view.findViewById(R.id.title_img_right);
		title = (TextView) view.findViewById(R.id.titleText);
		title.setText("家校分享");
		// In the hub, ShowActivity's bar already names this tab; the layout's bar is for MyCollectionActivity.
		((View) title.getParent()).setVisibility(View.GONE);
		left_iv.setImageResource(R.drawable.arraw_return_click);
		right_iv.setOnClickListener(this);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.refreshListView);
		refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down only closes the indicators; it neither changes index nor fetches data.
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up moves to the next page; the refresh view stays non-clickable until a
				// handler re-enables it.
				refreshListView.setClickable(false);
				index++;
				loadData();
			}
		});
		lv = refreshListView.getRefreshableView();
		data = new ArrayList<ContentEntity>();
		// Records the first visible row only once scrolling stops, not on each scroll frame.
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					currentListViewPosition = lv.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled: it starts MainActivity and finishes the host activity,
		// replacing this screen.
		switch (v.getId()) {
		case R.id.title_img_left:
			Intent intentBack = new Intent(getActivity(), MainActivity.class);
			startActivity(intentBack);
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void loadData() {

		// A new dialog is created and shown on every call and stored in dialog, dropping the
		// reference to any earlier one.
		dialog = OnLoading.getCustomDialogWhite(getActivity(), "正在加载...");
		dialog.show();
		// The list is disabled until a handler re-enables it, blocking row taps while the page
		// loads.
		lv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		// pageNum fixes the page size at 5, so index 3 asks for the fourth group of five posts.
		params.put("pageIndex", index);
		params.put("pageNum", 5);
		params.put("type", 14);
		params.put("peopleType", 1);
		params.put("peopleId", LoginManage.getParentUserId());
		WodeRestClient.get("http://s.example:80/teachingSend/addSendInfo", params, responseHandler);
		LL.i(TAG, "http://s.example:80/teachingSend/addSendInfo" + "?" + params.toString());
	}

	/**
	 * Binds one ContentEntity per row from data; the position doubles as the item id.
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
			// item is final so the click listeners created below keep this row's post even after
			// the row view is reused.
			final ContentEntity item = data.get(position);
			ViewHolder holder = null;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.my_achieve_main_item, null);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.LeftCornorNumber = (TextView) convertView.findViewById(R.id.leftCornorNumber);
				holder.tools = (BottomLittleTools) convertView.findViewById(R.id.tools);
				holder.imageContainer = (GridView) convertView.findViewById(R.id.imageContainer);
				holder.ll_comment_container = (LinearLayout) convertView.findViewById(R.id.ll_comment_container);
				holder.tv_discuss_content = (ListView) convertView.findViewById(R.id.tv_discuss_content);
				holder.more = (TextView) convertView.findViewById(R.id.more);
				// 讨论一共几条
				holder.tv_discuss = (TextView) convertView.findViewById(R.id.tv_discuss);
				holder.headImg = (CircularImageView) convertView.findViewById(R.id.head);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Any non-zero flag counts as set, so 2 shows as collected just like 1.
			boolean bcollection = (item.getIsCollect() == 0 ? false : true);
			holder.tools.setBcollection(bcollection);

			boolean bnice = (item.getIsLike() == 0 ? false : true);
			holder.tools.setBnice(bnice);

			// The comment list is captured by the nested adapter and by the more-link listener.
			final List<CommentEntity> commentsEntityList = item.getComments();
			// a reused row is cleared first, so a post without comments or photos shows none
			holder.tv_discuss_content.setVisibility(View.GONE);
			holder.more.setVisibility(View.GONE);
			holder.tv_discuss.setText("0");
			holder.imageContainer.setAdapter(null);
			// Comments show in the nested list; the more link appears only when there are at least
			// two, opening MoreDiscussActivity with the whole list.
			if (null != commentsEntityList && commentsEntityList.size() > 0) {
				holder.tv_discuss_content.setVisibility(View.VISIBLE);
				if (commentsEntityList.size() > 1) {
					holder.more.setVisibility(View.VISIBLE);
					holder.more.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), MoreDiscussActivity.class);
							// The cast needs the list object returned by getComments to be
							// Serializable at run time.
							intent.putExtra("morediscuss", (Serializable) commentsEntityList);
							intent.setAction(TAG);
							startActivity(intent);

						}
					});
				}

				holder.tv_discuss_content.setAdapter(new BaseAdapter() {
					// One holder field shared by all rows of this nested adapter; it is reassigned
					// on each getView call before use.
					DiscussContentItemHolder discussContentItemHolder;

					@Override
					public View getView(final int position, View convertView_more, ViewGroup parent) {
						if (null == convertView_more) {
							discussContentItemHolder = new DiscussContentItemHolder();
							convertView_more = View.inflate(getActivity(), R.layout.discuss_content_item, null);
							discussContentItemHolder.student_name = (TextView) convertView_more
									.findViewById(R.id.student_name);
							discussContentItemHolder.dict_name = (TextView) convertView_more
									.findViewById(R.id.dict_name);
							discussContentItemHolder.content = (TextView) convertView_more.findViewById(R.id.content);
							convertView_more.setTag(discussContentItemHolder);
						} else {
							discussContentItemHolder = (DiscussContentItemHolder) convertView_more.getTag();
						}

						discussContentItemHolder.student_name.setText(commentsEntityList.get(position)
								.getStudentName());
						// Each comment row shows the student name, then the dict name followed by
						// a colon, then the comment text.
						discussContentItemHolder.dict_name
								.setText((commentsEntityList.get(position).getDictName()) + ":");
						discussContentItemHolder.content.setText(commentsEntityList.get(position).getContent());

						return convertView_more;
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
				});

				// Shows how many comments the post has, e.g. three comments give "3".
				holder.tv_discuss.setText(commentsEntityList.size() + "");

			}

			// 图片
			final List<PhotopathEntity> pathList = data.get(position).getPhotolist();
			LL.i(TAG, pathList.size() + "个size");
			// With no photos the grid keeps the null adapter set above, so a reused row shows no
			// old images.
			if (pathList.size() > 0) {

				holder.imageContainer.setAdapter(new BaseAdapter() {
					@Override
					public View getView(final int position, View convert, ViewGroup parent) {
						String path = pathList.get(position).getImg();
						LL.i(TAG, "path:" + path);
						// The row ViewHolder class is reused here only for its iv field.
						ViewHolder imgHolder;
						if (convert == null) {
							imgHolder = new ViewHolder();
							convert = View.inflate(getActivity(), R.layout.item_simpleadapter_grid, null);
							imgHolder.iv = (ImageView) convert.findViewById(R.id.iv);
							convert.setTag(imgHolder);
						} else {
							imgHolder = (ViewHolder) convert.getTag();
						}

						// The listener adds the tapped index and the whole post, so the browser
						// gets every photo of the post and where to start.
						final Intent intent = new Intent(getActivity(), PicturesBrowseActivity2.class);

						imgHolder.iv.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								intent.putExtra(POSITION, position);
								intent.putExtra(DATA, item);
								startActivity(intent);
							}
						});

						// Scales the image to fill the cell, showing default_pic while loading and
						// on error.
						Picasso.with(getActivity()).load(path).fit().centerCrop().error(R.drawable.default_pic)
								.placeholder(R.drawable.default_pic).into(imgHolder.iv);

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
				});
			}
			// 标题
			holder.LeftCornorNumber.setText(item.getSchoolShareTitle());
			holder.date.setText(TimeUtil.getTimeToYYMMDD(item.getInsertTime()));
			holder.content.setText(item.getSchoolShareContent());
			// 赞的次数
			int zanNum = item.getZanNum();
			holder.tools.setNice(zanNum);
			holder.tools.setCollectionNumber(item.getCollectNum());
			holder.name.setText(item.getPersonName());
			// A photo URL is loaded with a gender default as placeholder and error image; without
			// one the default is set directly. Sex "0" picks the female default, any other value
			// the male one, and getSex must not be null.
			if (!TextUtils.isEmpty(item.getPhotos())) {
				if (item.getSex().equals("0")) {
					Picasso.with(getActivity()).load(item.getPhotos()).fit().error(R.drawable.def_head_female)
							.placeholder(R.drawable.def_head_female).into(holder.headImg);
				} else {
					Picasso.with(getActivity()).load(item.getPhotos()).fit().error(R.drawable.def_head_male)
							.placeholder(R.drawable.def_head_male).into(holder.headImg);
				}

			} else {
				if (item.getSex().equals("0")) {
					holder.headImg.setImageResource(R.drawable.def_head_female);
				} else {
					holder.headImg.setImageResource(R.drawable.def_head_male);
				}

			}

			// The tools show the comment count only when the post has a comment list.
			if (null != item.getComments()) {
				holder.tools.setIMAmount(item.getComments().size());
			}

			// Final copies so the callbacks below use this bind's holder and the like state seen
			// at bind time.
			final ViewHolder viewHolder = holder;
			final boolean wasNice = bnice;
			holder.tools.setOnBottomLittleImageClick(new OnBottomLittleImageClickListener() {

				@Override
				public void onNiceClick(View v, TextView bindTextView) {
					// 点赞
					viewHolder.tools.setBnice(!wasNice);
					// The icon flips at once from the bind-time state while the post's isLike flag
					// toggles from its current value; the server call follows without waiting.
					if (item.getIsLike() == 0) {
						// 点赞
						item.setIsLike(1);

					} else {
						// 取消
						item.setIsLike(0);
					}
					// Sends type 17 with the post id to the same endpoint the page load uses.
					int contentId = item.getSchoolShareId();
					RequestParams params = new RequestParams();
					params.put("customerId", LoginManage.getSelectedCustomerId());
					params.put("type", 17);
					params.put("peopleId", LoginManage.getParentUserId());
					params.put("peopleType", 1);
					params.put("contentId", contentId);
					params.put("contentType", 1);
					LL.i(TAG, "http://s.example:80/teachingSend/addSendInfo" + "?" + params.toString());
					WodeRestClient.post("http://s.example:80/teachingSend/addSendInfo" + "?", params,
							new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

							String str = new String(responseBody);
							LL.i(TAG, str);
							CheckMessage bean = JsonUtils.parseCheckMessage(str);
							code = bean.getCode();
							// The reply code decides the count: "0" adds one, "1" removes one, any
							// other code leaves zanNum alone. E.g. zanNum 4 with code "0" becomes
							// 5, and the refresh redraws the row from item.
							if ("0".equals(code)) {
								// 点赞成功
								item.setZanNum(item.getZanNum() + 1);
							} else if ("1".equals(code)) {
								// 取消点赞
								item.setZanNum(item.getZanNum() - 1);
							}
							MyAdapter.this.notifyDataSetChanged();

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

						}
					});
				}

				@Override
				public void onDiscussClick(View v, TextView bindTextView) {
					// 发布回复
					currentListViewPosition = position;

					// The position saved above lets the reload after posting scroll back to this
					// row. The dialog sits at the bottom over a transparent window background.
					View layout = LayoutInflater.from(getActivity()).inflate(R.layout.comment_dialog, null);
					final EditText content_EditText = (EditText) layout.findViewById(R.id.editText1);
					final Dialog alertDialog = new Dialog(getActivity());
					alertDialog.setContentView(layout);
					Window window = alertDialog.getWindow();
					window.setGravity(Gravity.BOTTOM);
					window.setBackgroundDrawableResource(android.R.color.transparent);
					alertDialog.show();

					// The EditText is focused and the soft keyboard requested after a 598 ms
					// delay, from the Timer's thread.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							content_EditText.setFocusable(true);
							content_EditText.setFocusableInTouchMode(true);
							content_EditText.requestFocus();
							// 弹出软键盘
							InputMethodManager inputManager = (InputMethodManager) content_EditText.getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(content_EditText, 0);
						}

					}, 598);

					Button send_button = (Button) layout.findViewById(R.id.button1);

					send_button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Sends the trimmed text with the post's id and share type; the row is
							// marked as having comments and the dialog closes without waiting, and
							// a successful reply reloads page 0.
							int contentId = item.getSchoolShareId();
							int shareType = item.getShareType();
							discuss(contentId, content_EditText.getText().toString().trim(), shareType);
							viewHolder.tv_discuss_content.setVisibility(View.VISIBLE);
							viewHolder.tv_discuss.setText("1");
							alertDialog.dismiss();
						}
					});
				}

				@Override
				public void onCollectionClick(View v, TextView bindTextView) {
					// 收藏
					int collectionId = item.getSchoolShareId();
					// The row shows as collected before the request is sent; the collect count
					// grows only when the reply code is "0".
					viewHolder.tools.setBcollection(true);
					item.setIsCollect(1);
					RequestParams params = new RequestParams();
					params.put("customerId", LoginManage.getSelectedCustomerId());
					params.put("type", 5);
					params.put("peopleId", LoginManage.getParentUserId());
					params.put("peopleType", 1);
					params.put("schoolShareId", collectionId);
					params.put("schoolShareType", 1);
					LL.i(TAG, "http://s.example:80/studentInfo/queryStudentInfo" + params.toString());
					WodeRestClient.post("http://s.example:80/studentInfo/queryStudentInfo" + "?", params,
							new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

							String str = new String(responseBody);
							LL.i(TAG, str);
							CheckMessage bean = JsonUtils.parseCheckMessage(str);
							code = bean.getCode();
							// Any code other than "0" is reported to the user as an earlier
							// collection.
							if ("0".equals(code)) {
								// 收藏成功
								item.setCollectNum(item.getCollectNum() + 1);
								viewHolder.tools.setBcollection(true);
								MyAdapter.this.notifyDataSetChanged();

							} else {

								Toast.makeText(getActivity(), "您已收藏过！", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

						}
					});
				}
			});
			return convertView;
		}
	}

	/**
	 * Row holder for the nested comment list: the names and text of one comment.
	 */
	class DiscussContentItemHolder {
		TextView student_name, dict_name, content;
	}

	/**
	 * Row holder for a post row; photo grid cells reuse it for iv alone.
	 */
	static class ViewHolder {
		TextView date, LeftCornorNumber, content;
		CircularImageView headImg;
		BottomLittleTools tools;
		GridView imageContainer;
		/** 回复 */
		ListView tv_discuss_content;
		LinearLayout ll_comment_container;
		TextView tv_discuss;
		TextView more;
		Button del;
		ImageView iv;
		TextView name;
	}

	/**
	 * Posts a comment as type 15; a space is appended to the text, so an empty input still sends
	 * one space.
	 */
	private void discuss(int schoolShareId, String commentContent, int shareType) {
		RequestParams params = new RequestParams();
		params.put("type", 15);
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("schoolShareId", schoolShareId);
		params.put("commentContent", commentContent + " ");
		params.put("personId", LoginManage.getParentUserId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("parentsType", 1);
		params.put("shareType", shareType);
		LL.i(TAG, "http://s.example:80/teachingSend/addSendInfo" + params.toString());
		WodeRestClient.post("http://s.example:80/teachingSend/addSendInfo", params, responseHandlerDiscuss);
	}

	/**
	 * Failure only toasts, and only while attached; success toasts the reply's description and
	 * reloads.
	 */
	AsyncHttpResponseHandler responseHandlerDiscuss = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if (isAdded()) {
				Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String str = new String(responseBody);
			LL.i(TAG, str);
			CheckMessage bean = JsonUtils.parseCheckMessage(str);
			Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_SHORT).show();
			// Back to page 0 so loadData refetches the first page and replaces data, bringing in
			// the new comment.
			index = 0;
			loadData();
		}
	};
}
