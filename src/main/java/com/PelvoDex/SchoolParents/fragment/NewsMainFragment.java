/*
 * Shows a paged list of school news in a pull-to-refresh list. Pulling down resets the page index
 * to 0 and pulling up moves it forward; either way loadData posts the index to the server. The
 * shared responseHandler parses the reply, replaces the list on page 0 or appends to it otherwise,
 * and ends both refresh indicators. The index, the data list and the loading dialog are shared
 * across these calls, so initView must run before any load. Each row is drawn by MyAdapter, and
 * tapping a row's image opens a picture browser.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.SchoolNewsBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.PicturesBrowseActivity4;
import com.PelvoDex.SchoolParents.ui.customdialog.SpotsDialog;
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

/**
 * 主界面
 * 
 * 
 */

public class NewsMainFragment extends Fragment {

	private static final String TAG = "NewsMainFragment";
	Bundle bundle;
	private View view;
	private PullToRefreshListView list_view;
	/**
	 * Backing list for MyAdapter; only the response handler adds to it or clears it.
	 */
	private List<SchoolNewsBean.ContentEntity> data;
	private ShowActivity showActivity;
	/**
	 * Zero-based page number sent as pageIndex; 0 also means show the loading dialog and replace
	 * the list.
	 */
	private int index = 0;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Created only when a load starts with index 0; both callbacks cancel whichever dialog was
	 * made last.
	 */
	private SpotsDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity must be a ShowActivity or this cast throws.
		showActivity = (ShowActivity) getActivity();
		view = inflater.inflate(R.layout.fragment_main_news, null);
		bundle = savedInstanceState;
		// initView must come first: loadData and the handler use list_view, adapter and data,
		// which it creates.
		initView();
		initData();

		return view;
	}

	@Override
	public void onStop() {
		// getInstance is called with the activity before the static setter, and its return value
		// is not used.
		LoginManage.getInstance(getActivity());
		LoginManage.setSelectedFrag(5);
		super.onStop();
	}

	private void initView() {

		list_view = (PullToRefreshListView) view.findViewById(R.id.list_view);
		// 显示上次刷新时间
		list_view.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		// 设置是否可以上拉(加载更多)
		list_view.setPullLoadEnabled(true);
		list_view
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					// 下拉刷新.更新最新数据
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Back to the first page so the handler clears the old rows before adding
						// the new ones.
						index = 0;
						loadData();

					}

					// 上拉刷新，加载更多的数据
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// For example, after the first load (index 0) a pull up sends pageIndex 1,
						// and the reply is appended below the rows already shown.
						index++;
						loadData();
						// The list stays unclickable until onSuccess or onFailure makes it
						// clickable again.
						list_view.setClickable(false);

					}

				});

		lv = list_view.getRefreshableView();

		data = new ArrayList<SchoolNewsBean.ContentEntity>();
		// A new view starts from page 0 again.
		index = 0;
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		// With no divider and zero height, the item layout alone separates the rows.
		lv.setDivider(null);
		lv.setDividerHeight(0);
	}

	private void initData() {
		loadData();
	}

	private void loadData() {

		// Only first-page loads show the dialog; pull-up loads rely on the list's own indicator.
		if (index == 0) {
			dialog = OnLoading.getCustomDialogWhite(getActivity(), "正在加载...");
			dialog.show();
		}
		RequestParams params = new RequestParams();

		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex", index);
		// Five per request and the current index go out together; the other values are fixed for
		// every call.
		params.put("pageNum", 5);
		params.put("photoType", 1);
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("shareType", 1);
		params.put("type", 7);
		WodeRestClient.post(
				"http://school.example:80/teachingInfo/queryTeachingInfo",
				params, responseHandler);
		// Logs the parameters in query-string form; the request itself is a POST.
		LL.i(TAG,
				"http://school.example:80/teachingInfo/queryTeachingInfo?"
						+ params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Because the first load always has index 0, dialog is already set when any reply
			// arrives.
			dialog.cancel();
			// Decodes the body with the platform's default charset.
			String json = new String(responseBody);
			LL.i(TAG, json);
			SchoolNewsBean bean = JsonUtils.parseSchoolNewsbean(json);
			List<SchoolNewsBean.ContentEntity> list = new ArrayList<SchoolNewsBean.ContentEntity>();
			if (bean != null) {
				list = bean.getContent();
				// An empty page shows a toast and leaves the rows already shown as they are.
				if (list.size() == 0) {
					ToastUtils.showShort(NewsMainFragment.this.getActivity(),
							R.string.no_more_data);
					list_view.setPullLoadEnabled(true);
				}
				// 第一页替换已有数据，避免刷新后重复
				if (index == 0) {
					data.clear();
				}
				// For example, 5 rows from page 0 plus 5 from page 1 give 10 rows before the
				// adapter redraws.
				data.addAll(list);
				adapter.notifyDataSetChanged();
			}

			// Both indicators are reset because the handler does not track which gesture started
			// the load.
			list_view.onPullDownRefreshComplete();
			list_view.onPullUpRefreshComplete();
			list_view.setClickable(true);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			// The next pull asks for the page that failed.
			index--;
			dialog.cancel();
			list_view.setClickable(true);
			list_view.onPullDownRefreshComplete();
			list_view.onPullUpRefreshComplete();
			ToastUtils.showShort(showActivity, R.string.time_out);

		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reads straight from data, so a redraw after each change to data is enough; the item id is
	 * the position.
	 */
	class MyAdapter extends BaseAdapter {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final SchoolNewsBean.ContentEntity bean = (SchoolNewsBean.ContentEntity) getItem(position);

			final ViewHolder holder;
			// A row is inflated once and its views are cached in the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(showActivity,
						R.layout.item_news_detail, null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final String url = bean.getImgUrl();
			if (TextUtils.isEmpty(url)) {
				// VISIBLE has to be set again in the other branch, because a recycled row may
				// still have the image GONE.
				holder.iv.setVisibility(View.GONE);
			} else {
				holder.iv.setVisibility(View.VISIBLE);
				// Picasso fits and center-crops the image and shows default_school while loading
				// and on error.
				Picasso.with(showActivity).load(url).fit().centerCrop()
						.error(R.drawable.default_school)
						.placeholder(R.drawable.default_school).into(holder.iv);
				final Intent intent = new Intent(NewsMainFragment.this
						.getActivity(), PicturesBrowseActivity4.class);
				// The click sends this row's position and bean to PicturesBrowseActivity4.
				holder.iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent.putExtra("POSITION", position);
						intent.putExtra("DATA", bean);
						startActivity(intent);
					}
				});
			}
			holder.tv_content.setText(bean.getContent());
			holder.tv_title.setText(bean.getTitle());
			// TimeUtil turns the item's timestamp into the date text.
			holder.tv_date.setText(TimeUtil.getTimeToYYMMDD(bean
					.getTIMESTAMP()));

			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_date;
		ImageView iv;
	}

}
