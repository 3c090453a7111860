/*
 * Shows the locally stored reminders as rows of date and text, and opens ReminderActivity to add
 * one. data is the list that the adapter reads. initData creates it empty, and onResume refills it
 * from WarnDao each time the screen comes back, so a reminder saved elsewhere appears on return.
 * initData needs record_lv, which initView binds.
 */
package com.PelvoDex.SchoolParents.bussness.reminder;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.db.dao.WarnDao;
import com.PelvoDex.SchoolParents.db.dao.WarnInfoBean;
import com.PelvoDex.SchoolParents.utils.LL;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the saved reminders. The add button opens ReminderActivity, which saves through WarnDao
 * and finishes; the list is read again in onResume.
 */
public class MyRecordActivity extends FamilyBaseActivity implements OnClickListener {
	private static final String TAG = "MyRecordActivity";
	private ImageButton title_img_left;
	private TextView titleText;
	private ListView record_lv;
	private TextView tv_add;
	private TextView tv_record;
	private WarnDao dao;
	/**
	 * Filled in place by loadData; MyAdapter reads this field on every call.
	 */
	private List<WarnInfoBean> data;
	private MyAdapter adapter;

	@Override
	public int getLayoutID() {
		return R.layout.activity_myrecord;
	}

	@Override
	public void initView() {
		super.initView();
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("备忘提醒");
		record_lv = (ListView) findViewById(R.id.record_lv);
		tv_record = (TextView) findViewById(R.id.tv_record);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);
	}

	@Override
	public void initData() {
		dao = new WarnDao(this);
		data = new ArrayList<WarnInfoBean>();
		adapter = new MyAdapter();
		record_lv.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the foreground, which picks up rows that
		// ReminderActivity has just added.
		loadData();
	}

	private void loadData() {
		data.clear();
		// findAll orders by _id, so the list shows the oldest reminder first.
		data.addAll(dao.findAll());
		LL.i(TAG, "reminders: " + data.size());
		// The empty-state text shows only while there is no reminder.
		tv_record.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			startActivity(new Intent(this, ReminderActivity.class));
			break;
		case R.id.title_img_left:
			finish();
			break;
		}
	}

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
			// The position serves as the id; rows carry no stable key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when none is recycled. The ViewHolder stored in the tag
			// spares the findViewById lookups when a row is reused.
			if (convertView == null) {
				convertView = View.inflate(MyRecordActivity.this, R.layout.item_my_record, null);
				holder = new ViewHolder();
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WarnInfoBean bean = data.get(position);
			holder.tv_date.setText(bean.getDate());
			holder.tv_content.setText(bean.getContent());
			return convertView;
		}
	}

	/**
	 * Holds one row's two text views between recycles.
	 */
	class ViewHolder {
		TextView tv_date;
		TextView tv_content;
	}
}
