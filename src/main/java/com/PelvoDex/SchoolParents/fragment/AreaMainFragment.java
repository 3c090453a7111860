/*
 * Shows the school areas of the customer selected in LoginManage as a list of rows with name,
 * phone number, address and picture. onCreateView builds the list over an empty data list and then
 * posts one request. The response handler parses the JSON, appends the entries and refreshes the
 * adapter. The list stays disabled while the request is out. The index field, set in onPause,
 * decides whether the loading dialog appears, so only a view created before the first pause shows
 * it.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.PelvoDex.SchoolParents.bean.SchoolAreaBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.OnLoading;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AreaMainFragment extends Fragment {
	private final static String TAG = "CourseMainFragment";

	private View view;
	private MyAdapter adapter;
	private List<SchoolAreaBean.ContentEntity> data;
	private ListView lv;
	/**
	 * Stays 0 until the first onPause and is 1 from then on; loadData shows the loading dialog
	 * only while it is 0.
	 */
	private int index = 0;
	private Dialog dialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.fragment_main_area, null);
		initView();
		initData();

		return view;
	}

	private void initView() {
		lv = (ListView) view.findViewById(R.id.lv);
		// Each view creation gets a new empty list, so a recreated view starts empty and is
		// refilled by the single load below.
		data = new ArrayList<SchoolAreaBean.ContentEntity>();
		adapter = new MyAdapter();
		lv.setDivider(null);
		lv.setAdapter(adapter);
		lv.setDividerHeight(0);
	}

	private void initData() {
		loadData();
	}

	private void loadData() {
		if (index == 0) {// 第一次进入
			dialog =OnLoading.getCustomDialogWhite(getActivity(), "正在加载...");
			dialog.show();
		} 
		// Disabled until one of the two callbacks turns it back on, so rows cannot be tapped while
		// the load is running.
		lv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		WodeRestClient.post("http://s.school.example:80/mobileNotice/getSchoolInfo", params, responseHandler);
		LL.i(TAG, "http://s.school.example:80/mobileNotice/getSchoolInfo" + "?" + params.toString());
	}

	/**
	 * Receives the result of the request posted in loadData; both the success and the failure path
	 * close the dialog and re-enable the list.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String response = new String(responseBody);
			List<SchoolAreaBean.ContentEntity> temp = new ArrayList<SchoolAreaBean.ContentEntity>();
			LL.i(TAG, response);
			SchoolAreaBean bean = JsonUtils.parseSchoolAreaBean(response);
			// A null bean or null content leaves data unchanged; an empty content list shows the
			// no-more-data toast and appends nothing.
			if (bean != null && bean.getContent() != null) {
				
				temp.clear();// 从网络获取,先清空
				temp = bean.getContent();
				if (temp.size() == 0) {
					ToastUtils.showShort(getActivity(), R.string.no_more_data);
				}
				// Appends rather than replaces, so rows already in data stay ahead of the new
				// ones.
				data.addAll(temp);
				adapter.notifyDataSetChanged();
			}
			dialog.cancel();
			lv.setEnabled(true);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			dialog.cancel();
			// getActivity returns null once the fragment is detached, so the toast is skipped when
			// the response arrives after that.
			if (isAdded()) {
				ToastUtils.showShort(getActivity(), R.string.time_out);
			}
			lv.setEnabled(true);
		}
	};

	/**
	 * 
	 * 动态加载的lv
	 * 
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
			// The row position doubles as the id, because the rows carry no stable id of their
			// own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SchoolAreaBean.ContentEntity bean = data.get(position);
			ViewHolder holder;
			// Row views are inflated and looked up only for a new row; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_school_area, null);
				holder.iv_item_icon = (ImageView) convertView
						.findViewById(R.id.iv_item_icon);
				holder.tv_school_name = (TextView) convertView
						.findViewById(R.id.tv_school_area_name);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_add);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_school_name.setText(bean.getSchoolName());
			holder.tv_num.setText(bean.getSchoolTel());
			// The listener reads the number text only when it is clicked, and it is replaced on
			// every bind, so a recycled row dials the school it currently shows.
			final ViewHolder clickHolder = holder;
			holder.tv_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Calls at once with ACTION_CALL, using the text the row shows as the tel:
					// URI.
					Intent intent= new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+clickHolder.tv_num.getText().toString()));
					startActivity(intent);
				}
			});
			holder.tv_addr.setText(bean.getSchoolAddress());
			
			// Both branches go through Picasso, so a new request replaces any earlier one still
			// pending on this recycled ImageView; an empty image URL shows the default picture.
			if (!TextUtils.isEmpty(bean.getSchoolImage())) {
				Picasso.with(getActivity()).load(bean.getSchoolImage()).fit()
						.centerCrop().error(R.drawable.default_school)
						.placeholder(R.drawable.default_school)
						.into(holder.iv_item_icon);
			} else {
				Picasso.with(getActivity())
						.load(R.drawable.default_school).fit().centerCrop()
						.error(R.drawable.default_school)
						.placeholder(R.drawable.default_school)
						.into(holder.iv_item_icon);
			}

			return convertView;
		}
		
	}

	private class ViewHolder {
		private ImageView iv_item_icon;
		private TextView tv_school_name;
		private TextView tv_num;
		private TextView tv_addr;
	}


	@Override
	public void onPause() {
		super.onPause();
		// Marks the first visit as over, so later view creations load without the dialog.
		index=1;
	}


}
