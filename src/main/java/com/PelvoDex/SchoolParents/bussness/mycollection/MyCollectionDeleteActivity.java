/*
 * Lets the user pick several collected posts, from the list MyCollectionActivity passed in as
 * "id_time_title_name" strings, and delete them in one request. initView copies the strings into
 * data. initData parses them into the mData beans through initBean and then binds the adapter, so
 * the beans exist before the first layout. Row taps toggle a single selection, and the two
 * checkboxes set all selections at once. Delete removes the selected beans locally and posts their
 * ids comma-joined with type 8, after which MyCollectionActivity's onRestart reloads its list.
 */
package com.PelvoDex.SchoolParents.bussness.mycollection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.CollectionDeleteBean;
import com.PelvoDex.SchoolParents.bean.IsCheckSuccessBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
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

public class MyCollectionDeleteActivity extends FamilyBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton title_img_left;
	private TextView titleText;
	private ListView lv_my_collection;
	private CheckBox cb_all;
	private CheckBox cb_notAll;
	private RelativeLayout rl_delete;
	private List<CollectionDeleteBean> mData;
	private MyAdapter adapter;
	/**
	 * Raw encoded strings from the "list" extra, parsed once by initBean.
	 */
	ArrayList<String> data;
	private String TAG = MyCollectionDeleteActivity.class.getSimpleName();
	/**
	 * Filled by deleteSelectedItem and read by upLoadData, so upLoadData must only run after it is
	 * built.
	 */
	private StringBuilder builder;
	private boolean isClick = false;
	private List<CollectionDeleteBean> mSelected;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_mycollection_delete;
	}

	@Override
	public void initView() {
		super.initView();
		data = new ArrayList<String>();
		mData = new ArrayList<CollectionDeleteBean>();
		mSelected = new ArrayList<>();
		lv_my_collection = (ListView) findViewById(R.id.lv_my_collection);
		cb_all = (CheckBox) findViewById(R.id.cb_all);
		cb_notAll = (CheckBox) findViewById(R.id.cb_notAll);
		cb_all.setOnCheckedChangeListener(this);
		cb_notAll.setOnCheckedChangeListener(this);
		cb_all.setChecked(false);
		cb_notAll.setChecked(false);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("我的收藏");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
		rl_delete.setOnClickListener(this);

		ArrayList<String> list = getIntent().getStringArrayListExtra("list");
		// No extra arrives when the caller had no entries, which leaves the list empty.
		if (list != null) {
			data.addAll(list);
		}
	}

	@Override
	public void initData() {
		super.initData();
		initBean();
		adapter = new MyAdapter();
		lv_my_collection.setAdapter(adapter);
		lv_my_collection.setOnItemClickListener(this);
	}

	// Parses the "id_time_title_name" entries passed in by MyCollectionActivity
	private void initBean() throws IndexOutOfBoundsException {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				String str = data.get(i);
				if (str != null) {
					// For example, "12_1500_A_B" gives id 12, time 1500, title "A" and name "B".
					// Every bean starts unselected.
					String[] array = str.split("_");
					CollectionDeleteBean bean = new CollectionDeleteBean();
					bean.setId(Integer.parseInt(array[0]));
					bean.setTime(Long.parseLong(array[1]));
					bean.setTitle(array[2]);
					bean.setName(array[3]);
					bean.setIsSelected(false);
					mData.add(bean);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.cb_all:
				if (cb_all.isChecked()) {
					// This runs before the loop because unchecking cb_notAll fires its own
					// callback, which clears every selection. Selecting afterwards leaves all
					// entries selected.
					cb_notAll.setChecked(false);
					for (int i = 0; i < mData.size(); i++) {
						mData.get(i).setIsSelected(true);
					}
				} else {
					for (int i = 0; i < mData.size(); i++) {
						mData.get(i).setIsSelected(false);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.cb_notAll:
				if (cb_notAll.isChecked()) {
					// Unchecking cb_all fires its unchecked branch, which also clears every
					// selection, so the outcome is the same.
					cb_all.setChecked(false);
					for (int i = 0; i < mData.size(); i++) {
						mData.get(i).setIsSelected(false);
					}
				} else {
					for (int i = 0; i < mData.size(); i++) {
						mData.get(i).setIsSelected(false);
					}

				}
				adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_delete:
				// Both response handlers set isClick back to false.
				if (!isClick) {
					deleteSelectedItem();
				}
				break;
			case R.id.title_img_left:
				this.finish();

				break;

		}

	}

	private void deleteSelectedItem() {
		builder = new StringBuilder();
		mSelected.clear();
		if (mData != null && mData.size() > 0) {
			// Walks from the end, so remove(i - 1) never shifts an index not yet visited. As a
			// result, ids are joined in reverse: selected ids 5 at position 0 and 9 at position 2
			// give "9,5".
			for (int i = mData.size(); i > 0; i--) {
				CollectionDeleteBean bean = mData.get(i - 1);
				if (bean.getIsSelected()) {
					mSelected.add(bean);
					int id = bean.getId();
					if (builder.length() > 0) {
						builder.append(",");
					}
					builder.append(id + "");
					mData.remove(i - 1);
				}
			}
			// Nothing is sent when no entry is selected, although the list is still refreshed.
			if (mSelected.size()>0) {
				upLoadData();
			}
			adapter.notifyDataSetChanged();

		}
	}

	private void upLoadData() {
		RequestParams params = new RequestParams();
		String ids = builder.toString();
		params.put("type", 8);
		params.put("customerId", LoginManage.getSelectedCustomerId());
		// Sent as one comma-separated string, whereas the single delete in MyCollectionActivity
		// sends one int.
		params.put("collectionId", ids);
		WodeRestClient.post("http://s.campus-app.example:80/studentInfo/queryStudentInfo", params, deleteResponseHandler);
		LL.i(TAG, ids);
		LL.i(TAG, "http://s.campus-app.example:80/studentInfo/queryStudentInfo?" + params.toString());
	}

	/**
	 * Beans are already removed from mData, so a failure only shows a toast.
	 */
	AsyncHttpResponseHandler deleteResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			isClick = false;
			IsCheckSuccessBean bean = JsonUtils.parseCheckMessageBean(json);
			if (bean!=null) {
				// The success toast is shown only for code "0". Any other code is logged but
				// otherwise ignored.
				if (bean.getCode().equals("0")) {
					ToastUtils.showShort(getApplication(),
							R.string.uploadDeleteSuccess);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			isClick = false;
			ToastUtils.showShort(getApplication(),
					R.string.uploadDeleteFailed);

		}
	};

	private class ViewHolder {
		private CheckBox cb_my_collection;
		private TextView tv_book_collection;
		private TextView tv_name;
		private TextView tv_collection_time;
	}

	private class MyAdapter extends BaseAdapter {

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CollectionDeleteBean bean = (CollectionDeleteBean) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(MyCollectionDeleteActivity.this, R.layout.item_my_collection, null);
				holder.cb_my_collection = (CheckBox) convertView.findViewById(R.id.cb_my_collection);
				holder.tv_book_collection = (TextView) convertView.findViewById(R.id.tv_book_collection);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_collection_time = (TextView) convertView.findViewById(R.id.tv_collection_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// The checkbox is set from the bean on every bind, so a recycled row never shows a
			// stale tick.
			holder.cb_my_collection.setChecked(bean.getIsSelected());
			holder.tv_collection_time.setText(TimeUtil.getTimeToMM(bean.getTime()));
			holder.tv_name.setText(bean.getName());
			holder.tv_book_collection.setText(bean.getTitle());
			return convertView;
		}
	}

	;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 CollectionDeleteBean bean = mData.get(position);
		if (bean.getIsSelected()) {
			bean.setIsSelected(false);
		}else {
			bean.setIsSelected(true);
		}
		adapter.notifyDataSetChanged();
	}
}
