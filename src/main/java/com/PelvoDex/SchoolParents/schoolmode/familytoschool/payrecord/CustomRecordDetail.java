/*
 * Shows the details of one payment record. initView reads the record id, expense type and title
 * from an intent string array. initData then posts the record id with the selected customer id, so
 * initView must already have run. When the response parses, getValueFromBean builds two lists from
 * the same custom_detail row layout, one for charged items and one for payment methods, and sets
 * the totals, arrears, bill number and handler rows. The back button in the title bar closes the
 * activity.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.PayDetailBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class CustomRecordDetail extends FamilyBaseActivity implements View.OnClickListener{
	//ListView
	private ListView showMoneyItem;
	//key
	public static final String CUSTOMRECORDINFO= "customrecordinfo";
	public static final String TAG = "CustomRecordDetail";
	//View
	private ImageButton title_img_left;
	private TextView titleText;
	private String typeName;
	private String expenseType;
	private int recordId;
	private TextView total;
	private TextView pay_way;
	private ListView pay_way_price;
	private TextView pay_num;
	private TextView pay_people;
	/**
	 * Last parsed response: onSuccess sets it and initRefundDetail reads it, so it must be
	 * non-null before that method runs.
	 */
	private PayDetailBean bean;
	private int detailWidth;
	private TextView pay_detail;
	private TextView  spendMoney;
	private TextView  leftdMoney;
	private LinearLayout way_night;
	/**
	 * Arrears value that means fully paid; getValueFromBean compares the arrears against it to
	 * choose between an amount and the completion message.
	 */
	private int MONEY=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public int getLayoutID() {
		return R.layout.activity_custom_record_detail;
	}
	
	@Override
	public void initView() {
		super.initView();
		//View
		titleText = (TextView) findViewById(R.id.titleText);
		//Intent
		Intent intent = getIntent();
		// The array must hold at least three entries, or the reads below throw
		// ArrayIndexOutOfBoundsException; a non-numeric entry at index 0 makes parseInt throw
		// NumberFormatException.
		String[] custom_record_infos = intent.getStringArrayExtra(CUSTOMRECORDINFO);
		typeName= custom_record_infos[2];
		expenseType = custom_record_infos[1];
		recordId = Integer.parseInt(custom_record_infos[0]);
		titleText.setText(typeName);
		//ListView
		showMoneyItem = (ListView) findViewById(R.id.showMoneyItem);
		//View
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		total = (TextView) findViewById(R.id.totalMoney);
		
		pay_way = (TextView) findViewById(R.id.pay_way);
		pay_way_price = (ListView) findViewById(R.id.pay_way_price);

		pay_num = (TextView) findViewById(R.id.pay_num);
		pay_people = (TextView) findViewById(R.id.pay_people);
		title_img_left.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		pay_detail = (TextView) findViewById(R.id.pay_detail);
		detailWidth = pay_detail.getMeasuredWidth();
		spendMoney = (TextView) findViewById(R.id.spendMoney);
		leftdMoney = (TextView) findViewById(R.id.leftdMoney);
		way_night = (LinearLayout) findViewById(R.id.way_night);

	}
	@Override
	public void initData() {
		super.initData();
		
		// The request carries recordId, which initView parsed from the intent.
		loadData();
	}

	/**
	 * Binds the item list of the current bean to showMoneyItem, one custom_detail row per item
	 * showing its name and its receivable amount followed by a space and the 元 unit.
	 */
	private void initRefundDetail() {
		// Held as final so the anonymous adapter can read it; a later response installs a new
		// adapter rather than changing this one.
		final List<PayDetailBean.ContentBean.ItemBean> lessonList = bean.getContent().getItem();
		showMoneyItem.setAdapter(new BaseAdapter() {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						ViewHolder viewHolder;
						// Rows are recycled: a row is inflated and its two TextViews cached in a
						// ViewHolder tag only when convertView is null, otherwise the cached
						// holder is reused.
						if(convertView==null){
							viewHolder = new ViewHolder();
							convertView = View.inflate(getApplication(), R.layout.custom_detail, null);
							viewHolder.course_name = (TextView) convertView .findViewById(R.id.course_name);
							viewHolder.course_price = (TextView) convertView .findViewById(R.id.course_price);
							convertView.setTag(viewHolder);
						}else{viewHolder = (ViewHolder) convertView.getTag();}
						viewHolder.course_name.setText(lessonList.get(position).getName());
						viewHolder.course_price.setText(lessonList.get(position).getYingShouMoney()+" "+"元");
						return convertView;
					}
					@Override
					public long getItemId(int position) {
						return position;
					}
					@Override
					public Object getItem(int position) {
						return lessonList.get(position);
					}
					@Override
					public int getCount() {
						return  lessonList.size();
					}
				});
	}
	
	/**
	 * Posts type 2 with the selected customer id and this record's id; the answer comes back
	 * through responseHandler.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("expenseRecordId", recordId);
		params.put("type", 2);
		WodeRestClient.post("http://s.eduserver.example:80/studentInfo/queryStudentInfo",params, responseHandler);
		LL.i(TAG, "http://s.eduserver.example:80/studentInfo/queryStudentInfo"+"?"+params.toString());
	}
	
	/**
	 * Callback for loadData: a non-null parsed bean is stored in the field and drawn, a null parse
	 * result leaves the screen unchanged, and a failed request only shows the timeout toast.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			bean = JsonUtils.parsePayDetailBean(json);
			if (bean != null) {
				getValueFromBean(bean);

			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);

		}
	};

	/**
	 * Fills the whole screen from one response. Example: arrears 0 shows the completion message in
	 * leftdMoney, while arrears 35 shows "35 元"; an empty bill number or handler name hides its
	 * row instead of showing a bare label.
	 */
	protected void getValueFromBean(PayDetailBean bean) {
		initRefundDetail();
		PayDetailBean.ContentBean.DetailBean item = bean.getContent().getDetail();
		total.setText(item.getPayMoney()+" "+"元");
		pay_way.setText("付款方式");
		final List<PayDetailBean.ContentBean.DetailBean.PayListBean> payTypeList = item.getPayList();
		// With no payment entries the payment-method section is hidden, but an adapter with zero
		// rows is still set.
		if(payTypeList.size()==0){way_night.setVisibility(View.GONE);}
		pay_way_price.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				Pay_typeHolder pay_typeHolder;
				if(convertView==null){
					pay_typeHolder = new Pay_typeHolder();
					convertView = View.inflate(getApplicationContext(), R.layout.custom_detail, null);
					pay_typeHolder.pay_type = (TextView) convertView .findViewById(R.id.course_name);
					pay_typeHolder.pay_money = (TextView) convertView .findViewById(R.id.course_price);
					convertView.setTag(pay_typeHolder);
				}else{pay_typeHolder = (Pay_typeHolder) convertView.getTag();}
				pay_typeHolder.pay_money.setText(payTypeList.get(position).getPayMoney()+" "+"元");
				pay_typeHolder.pay_type.setText(payTypeList.get(position).getPayType());
				return convertView;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public Object getItem(int position) {
				return payTypeList.get(position);
			}
			@Override
			public int getCount() {
				return  payTypeList.size();
			}
		});
		spendMoney.setText(item.getShiShouMoney()+" "+"元");
		// Only a value equal to MONEY (0) counts as settled; any other value is printed as an
		// amount.
		if(item.getArrears()!=MONEY){
		leftdMoney.setText(item.getArrears()+" "+"元");
		}else{leftdMoney.setText("您已完成本次交易");}
		LL.i(TAG, "billNum:"+item.getBillNum());
		// TextUtils.isEmpty is true for both null and zero-length text, so a missing bill number
		// also hides the row.
		if(TextUtils.isEmpty(item.getBillNum())){
			pay_num.setVisibility(View.GONE);
		}else{
			pay_num.setVisibility(View.VISIBLE);
			pay_num.setText("票据号："+item.getBillNum());
		}
		
		if(TextUtils.isEmpty(item.getHandlers())){
			pay_people.setVisibility(View.GONE);
		}else{
			pay_people.setVisibility(View.VISIBLE);
			pay_people.setText("经手人"+item.getHandlers());
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one standalone custom_detail row with the given name and fee plus the unit; the cast
	 * requires the layout's root view to be a LinearLayout, otherwise it throws
	 * ClassCastException.
	 */
	private LinearLayout inflateAPieceOfFund(String lessName,String fee, boolean isShowTitle) {
			View view = LayoutInflater.from(this).inflate(R.layout.custom_detail, null);
			TextView course_name = (TextView) view.findViewById(R.id.course_name);
			TextView course_price = (TextView) view.findViewById(R.id.course_price);
			course_price.setText(fee+"元");
			course_name.setText(lessName);
			return (LinearLayout) view;
	}
	
	/**
	 * Caches the two text views of a recycled row in the charged-item list.
	 */
	class ViewHolder{
		TextView course_name;
		TextView course_price;
	}
	
	/**
	 * Holder for the payment-method rows, which use the same layout: pay_type holds the
	 * course_name view and pay_money holds the course_price view.
	 */
	class Pay_typeHolder{
		TextView pay_money;
		TextView pay_type;
	}
	
}
