/*
 * Shows a paged list of school news items fetched from a remote endpoint. initView sets up the
 * pull-to-refresh list, where a pull-up advances pageIndex and calls loadData, and initData
 * attaches MyAdapter and starts the first request. loadData posts the page parameters to the
 * shared responseHandler. That handler appends each non-empty page to data and refreshes the
 * adapter, or stops further loading when a page comes back empty. pageIndex, data, dialog and lv
 * are shared between the request and its callbacks, and a failed load steps pageIndex back so the
 * next pull asks for the same page again.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.SchoolNewsBean;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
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

public class SchoolNewsActivity extends FamilyBaseActivity implements View.OnClickListener {
	private static final String TAG = "SchoolNewsActivity";
	private ImageButton title_img_left;
	private PullToRefreshListView pull;
	/**
	 * Rows shown by MyAdapter; each successful non-empty page is appended with addAll, and nothing
	 * in this class removes rows.
	 */
	private List<SchoolNewsBean.ContentEntity> data;
	/**
	 * Page number sent with each request, starting at 0; it is raised before a pull-up load and
	 * lowered again when that load fails.
	 */
	private int pageIndex = 0;
	private MyAdapter adapter;
	private TextView titleText;
	private ListView lv;
	/**
	 * Loading dialog, created only when page 0 is requested; both response callbacks cancel it.
	 */
	private SpotsDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountManage.getInstance(this);
		LoginManage.getInstance(this);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_school_news;
	}

	@Override
	public void initView() {
		pull = (PullToRefreshListView) findViewById(R.id.lv_school_news);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("学校快讯");

		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);

		title_img_left.setOnClickListener(this);

		// Pull-up loads the next page, while scroll-to-end loading stays off, so only an explicit
		// pull starts a request.
		pull.setPullLoadEnabled(true);
		pull.setPullRefreshEnabled(true);
		pull.setScrollLoadEnabled(false);

		pull.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());

		lv = pull.getRefreshableView();

		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down fetches nothing: it only closes both refresh indicators, so the list
				// keeps its current rows.
				pull.onPullDownRefreshComplete();
				pull.onPullUpRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Raised before the request so that loadData sends the new page; for example, from
				// 0 a pull sends pageIndex 1, and a failure brings it back to 0.
				pageIndex += 1;
				loadData();

			}
		});
	}

	@Override
	public void initData() {
		// Fetched here as well as in initView, so lv is set before loadData disables it.
		lv = pull.getRefreshableView();
		loadData();
		data = new ArrayList<>();
		adapter = new MyAdapter();

		lv.setAdapter(adapter);
		lv.setDivider(null);
		lv.setDividerHeight(0);
	}

	private void loadData() {
		// Only the first page shows the blocking dialog; later pages rely on the pull indicator
		// instead.
		if (pageIndex == 0) {

			dialog = OnLoading.getCustomDialogWhite(this, "正在加载...");
			dialog.show();

		}
		// The list stays disabled until one of the callbacks turns it back on.
		lv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex", pageIndex);
		params.put("pageNum", 2);
		params.put("photoType", 1);
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("shareType", 1);
		params.put("type", 7);
		// Every page's result arrives in the single responseHandler below.
		WodeRestClient.post("http://s.school-api.example:80/teachingInfo/queryTeachingInfo", params, responseHandler);
		LL.i(TAG, "http://s.school-api.example:80/teachingInfo/queryTeachingInfo?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			dialog.cancel();
			// The bytes are decoded with the platform default charset.
			String json = new String(responseBody);
			List<SchoolNewsBean.ContentEntity> list = new ArrayList<>();

			LL.i(TAG, json);
			SchoolNewsBean bean = JsonUtils.parseSchoolNewsbean(json);
			list.clear();

			// A null parse result is passed to onFailure, so it also cancels the dialog, shows the
			// timeout toast and steps pageIndex back.
			if (bean != null) {

				list = bean.getContent();
				// Non-empty pages are appended, so if pages 0 and 1 return two items and one item,
				// the list shows three rows.
				if (list.size() != 0) {
					data.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					// empty page: no more data to load
					pull.setHasMoreData(false);
					// Pull-down is switched off as well, and nothing in this class turns either
					// flag back on.
					pull.setPullRefreshEnabled(false);
					Toast.makeText(getBaseContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();

				}
				pull.onPullDownRefreshComplete();
				pull.onPullUpRefreshComplete();
			} else {
				onFailure(statusCode, headers, responseBody, null);
			}
			// Runs after both branches; when bean was null, onFailure has already enabled the
			// list.
			lv.setEnabled(true);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			dialog.cancel();
			lv.setEnabled(true);
			// Every failure shows the same timeout message, whatever the status code was.
			ToastUtils.showShort(getApplication(), R.string.time_out);
			pull.onPullDownRefreshComplete();
			pull.onPullUpRefreshComplete();
			// the page that failed is asked again by the next pull
			pageIndex -= 1;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads the activity's data list directly, so new rows appear only after addAll is
			// followed by notifyDataSetChanged.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SchoolNewsBean.ContentEntity bean = (SchoolNewsBean.ContentEntity) getItem(position);

			ViewHolder holder = null;
			// Child views are looked up only for newly inflated rows; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_kx_fragment, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final String url = bean.getImgUrl();
			// Visibility is set on both branches, so a recycled row never keeps the hidden or
			// shown image state of the row it last displayed.
			if (TextUtils.isEmpty(url)) {
				holder.iv.setVisibility(View.GONE);
			} else {
				holder.iv.setVisibility(View.VISIBLE);
				Picasso.with(getApplicationContext()).load(url).fit().centerCrop().error(R.drawable.default_school)
						.placeholder(R.drawable.default_school).into(holder.iv);
			}

			// Two full-width spaces indent the first line of the body text.
			holder.tv_content.setText("　　" + bean.getContent());
			holder.tv_title.setText(bean.getTitle());
			holder.tv_time.setText(TimeUtil.getTimeToMM(bean.getTIMESTAMP()));

			// The listener captures this row's url and is replaced on every bind, so a tap opens
			// ImageShower with the image of the row currently shown.
			holder.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SchoolNewsActivity.this, ImageShower.class);
					intent.putExtra("img_url", url);
					startActivity(intent);

				}
			});
			return convertView;
		}

	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_content;
		ImageView iv;
	}

}
