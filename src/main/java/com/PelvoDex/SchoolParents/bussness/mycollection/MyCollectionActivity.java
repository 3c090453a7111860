/*
 * Shows the signed-in parent's collected school-share posts as a paged list, five entries per
 * request to the studentInfo endpoint with type 7. loadData sends the page in index, and
 * responseHandler appends each returned page to data, which MyAdapter reads directly. Pulling up
 * steps index forward, and a failed load steps it back. The trash button hands the current
 * entries, encoded as strings, to MyCollectionDeleteActivity, and onRestart then reloads from page
 * 0. The delete button on a row removes that entry locally and posts a type 8 request through
 * delCollection.
 */
package com.PelvoDex.SchoolParents.bussness.mycollection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.MyCollectionBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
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

public class MyCollectionActivity extends FamilyBaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys for PictureBrowseActivity: DATA carries the tapped entry and POSITION the
	 * index of the tapped photo within that entry's photo list.
	 */
	public final static String DATA = "DATA";
	public final static String POSITION = "POSITION";
	private LinearLayout background;
	private ImageButton left_iv;
	private ImageButton right_iv;
	private TextView title;
	private PullToRefreshListView refreshListView;
	private ListView lv;
	private MyAdapter adapter;
	private List<MyCollectionBean.ContentEntity> data;
	private static final String TAG = "MyCollectionActivity";
	private View view;
	private SpotsDialog dialog;
	/**
	 * Zero-based page number sent as pageIndex; it is incremented before each pull-up load, so the
	 * first pull asks for page 1, and taken back when a load fails.
	 */
	private int index = 0;
	private ArrayList<String> arrList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getLayoutID() {
		return R.layout.fragment_family_school_share;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from MyCollectionDeleteActivity: the list is loaded again from the first page.
		index = 0;
		data.clear();
		adapter.notifyDataSetChanged();
		// A previous empty page turned further loading off, so it is turned back on before the
		// reload.
		refreshListView.setHasMoreData(true);
		loadData();
	}

	@Override
	public void initView() {

		background = (LinearLayout) findViewById(R.id.ll_share);
		arrList = new ArrayList<>();
		left_iv = (ImageButton) findViewById(R.id.title_img_left);
		left_iv.setOnClickListener(this);
		right_iv = (ImageButton) findViewById(R.id.title_img_right);

		title = (TextView) findViewById(R.id.titleText);
		title.setText("我的收藏");
		left_iv.setImageResource(R.drawable.arraw_return_click);
		right_iv.setOnClickListener(this);
		right_iv.setVisibility(View.GONE);
		right_iv.setImageResource(R.drawable.small_trash);
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
		// Only pull-up paging is used, which is why onPullDownToRefresh is empty.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setHasMoreData(true);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list stays unclickable until onSuccess or onFailure turns it back on.
				refreshListView.setClickable(false);
				index++;
				loadData();
			}
		});
		lv = refreshListView.getRefreshableView();
		lv.setDivider(null);
		// data has to exist before initData builds the adapter, because getCount reads
		// data.size().
		data = new ArrayList<>();


	}

	@Override
	public void initData() {

		// Runs after initView, since it uses lv and the data list created there.
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		loadData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_img_left:
				finish();
				break;
			case R.id.title_img_right:
				Intent intent = new Intent(getApplication(), MyCollectionDeleteActivity.class);
				// The "list" extra is only added when there are entries, so the delete screen sees
				// no extra at all for an empty list.
				ArrayList<String> strList = parzelInfoToStr(data);
				if (strList != null&&strList.size()>0) {
					intent.putExtra("list", strList);
					LL.i("collectionSize",strList.size()+"");
				}
				startActivity(intent);

				break;

		}
	}

	// Encodes each entry as "id_time_title_name" for MyCollectionDeleteActivity
	private ArrayList<String> parzelInfoToStr(List<MyCollectionBean.ContentEntity> data) {
		// For example, id 12, time 1500, title "A" and name "B" become "12_1500_A_B". A null title
		// or name is written as the text "null".
		ArrayList<String> list = new ArrayList<>();
		if (data != null) {
			list.clear();
			for (int i = 0; i < data.size(); i++) {
				MyCollectionBean.ContentEntity entity = data.get(i);
				int id = entity.getCollectionId();
				long time = entity.getInserttime();
				String title = entity.getSchoolShareTitle();
				String name = entity.getPersonName();
				String str = id + "_" + time + "_" + title + "_" + name;
				list.add(str);
			}
		}
		return list;
	}

	/**
	 * Backed by the activity's shared data list, so any change to data needs
	 * notifyDataSetChanged().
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
			final MyCollectionBean.ContentEntity item = data.get(position);
			ViewHolder holder;
			// A new row inflates the layout and caches its views in a ViewHolder, and a recycled
			// row reuses the holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplication(), R.layout.item_mycollection_main, null);
				holder.collection_type = (TextView) convertView.findViewById(R.id.collection_type);
				holder.item_collection_head = (CircularImageView) convertView.findViewById(R.id.item_collection_head);
				holder.collection_name = (TextView) convertView.findViewById(R.id.collection_name);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.gv_collection = (GridView) convertView.findViewById(R.id.gv_collection);
				holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.del_collection = (ImageButton) convertView.findViewById(R.id.del_collection);
				holder.from = (TextView) convertView.findViewById(R.id.from);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WodeRestClient.displayUserImage(getApplication(), item.getPhotos(), String.valueOf(item.getSex()), holder.item_collection_head);
			if (!TextUtils.isEmpty(item.getSchoolShareTitle())) {
				holder.collection_type.setVisibility(View.VISIBLE);
				holder.collection_type.setText(item.getSchoolShareTitle());
			} else {
				// INVISIBLE rather than GONE, so the row keeps its layout when there is no title.
				holder.collection_type.setVisibility(View.INVISIBLE);
			}
			holder.collection_name.setText(item.getPersonName());
			holder.tv_desc.setText(item.getSchoolShareContent());
			holder.tv_date.setText(TimeUtil.getTimeToMM(item.getInserttime()));
			holder.from.setText(item.getSchoolName());
			// The listener is set again on every bind, so a recycled row captures the position and
			// item it now shows. The entry is removed from data before the server answers, and a
			// failed delete only shows a toast and does not restore the row.
			holder.del_collection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int collectionId = item.getCollectionId();
					data.remove(position);
					adapter.notifyDataSetChanged();
					delCollection(collectionId);
				}
			});
			final List<MyCollectionBean.ContentEntity.PhotolistEntity> listPhoto = item.getPhotolist();
			if (listPhoto.size() > 0) {
				// A fresh grid adapter is built on each bind, and it reads item.getPhotolist() on
				// every call.
				holder.gv_collection.setAdapter(new BaseAdapter() {

					@Override
					public View getView(final int position, View convert, ViewGroup parent) {
						String path = item.getPhotolist().get(position).getImg();
						ViewHolder imgHolder;
						if (convert == null) {
							imgHolder = new ViewHolder();
							convert = View.inflate(getApplication(), R.layout.item_simpleadapter_grid, null);
							imgHolder.iv = (ImageView) convert.findViewById(R.id.iv);
							convert.setTag(imgHolder);
						} else {
							imgHolder = (ViewHolder) convert.getTag();
						}
						// For example, tapping the third photo sends POSITION 2 together with the
						// whole entry.
						final Intent intent = new Intent(getApplication(), PictureBrowseActivity.class);
						imgHolder.iv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent.putExtra(POSITION, position);
								intent.putExtra(DATA, item);
								startActivity(intent);
							}

						});
						Picasso.with(getApplication()).load(path).fit().centerCrop().error(R.drawable.default_pic).placeholder(R.drawable.default_pic)
								.into(imgHolder.iv);
						return convert;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public Object getItem(int position) {
						return item.getPhotolist().get(position).getImg();
					}

					@Override
					public int getCount() {
						return item.getPhotolist().size();
					}
				});

			} else {
				// Clears any grid that a recycled row kept from an entry that had photos.
				holder.gv_collection.setAdapter(null);
			}

			return convertView;
		}
	}

	;

	/**
	 * Shared by both adapters: iv is filled only for grid cells, and the other fields only for
	 * list rows.
	 */
	private class ViewHolder {

		private TextView collection_type;
		private TextView collection_name;
		private CircularImageView item_collection_head;
		private TextView from;
		private GridView gv_collection;
		private TextView tv_date;
		private TextView tv_desc;
		private ImageView iv;
		private ImageButton del_collection;

	}

	private void loadData() {
		// A new dialog is created on each call, and each response handler cancels it.
		dialog = OnLoading.getCustomDialogWhite(MyCollectionActivity.this, "正在加载...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("pageIndex", index);
		// pageNum is the page size. type 7 selects the collection query on this shared endpoint,
		// while deletes send type 8.
		params.put("pageNum", 5);
		params.put("type", 7);
		params.put("peopleId", LoginManage.getParentUserId());
		params.put("peopleType", 1);
		WodeRestClient.post("http://s.campus-app.example:80/studentInfo/queryStudentInfo", params, responseHandler);
		LL.i(TAG, "http://s.campus-app.example:80/studentInfo/queryStudentInfo?" + params.toString());
	}

	/**
	 * Handles page loads from both initData and pull-up paging.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			String json = new String(responseBody);
			List<MyCollectionBean.ContentEntity> temp = new ArrayList<>();
			LL.i(TAG, json);
			MyCollectionBean bean = JsonUtils.parseMyCollectionBean(json);
			// A response that fails to parse leaves data unchanged, but the refresh state below is
			// still reset.
			if (bean != null) {
				temp.clear();
				temp = bean.getContent();
				// An empty page ends paging until onRestart re-enables it. The trash button is
				// still shown.
				if (temp.size() == 0) {
					refreshListView.setHasMoreData(false);
					Toast.makeText(MyCollectionActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
				data.addAll(temp);
				adapter.notifyDataSetChanged();
				right_iv.setVisibility(View.VISIBLE);
			}
			// Both completion calls are made because the handler does not track which gesture
			// started the load.
			refreshListView.onPullDownRefreshComplete();
			refreshListView.setClickable(true);
			refreshListView.onPullUpRefreshComplete();
			dialog.cancel();

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			dialog.cancel();
			// The next pull asks for the page that failed again.
			index--;
			// The trash button is hidden even when earlier pages are still listed.
			right_iv.setVisibility(View.GONE);
			refreshListView.onPullDownRefreshComplete();
			refreshListView.setClickable(true);
			refreshListView.onPullUpRefreshComplete();
			ToastUtils.showShort(getApplication(), R.string.time_out);
		}

	};

	/**
	 * Handles deletes from the row button: a success is only logged, and a failure only shows a
	 * toast.
	 */
	AsyncHttpResponseHandler responseHandlerDel = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			Toast.makeText(getApplication(), "请检查网络连接", Toast.LENGTH_LONG).show();

		}

	};

	/**
	 * Deletes one collection by its id and leaves the list untouched. The caller has already
	 * removed the row.
	 */
	protected void delCollection(int collectionId) {
		RequestParams params = new RequestParams();
		params.put("type", 8);
		params.put("collectionId", collectionId);// 收藏的id
		params.put("customerId", LoginManage.getSelectedCustomerId());
		LL.i(TAG, "http://s.campus-app.example:80/studentInfo/queryStudentInfo?" + params.toString());
		WodeRestClient.post("http://s.campus-app.example:80/studentInfo/queryStudentInfo", params, responseHandlerDel);
	}


}
