/*
 * Turns each payment entry into one row of text. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, and formats the insert time with TimeUtil before showing it.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.PayRecordBean.ContentEntity.PaymentDataEntity;
import com.PelvoDex.SchoolParents.utils.TimeUtil;

import java.util.List;

/**
 * Lists one payment per row: date, what was paid for, and the amount. It reads the caller's list
 * directly, so the caller adds rows and then calls notifyDataSetChanged.
 */
public class PayRecordAdapter extends BaseAdapter {
	private List<PaymentDataEntity> mData;
	private Context mContext;

	public PayRecordAdapter(Context mContext, List<PaymentDataEntity> payData) {
		this.mContext = mContext;
		// Must not be null, because getCount calls size() on it from the first layout pass.
		this.mData = payData;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem returns the list entry itself, so this cast always holds.
		PaymentDataEntity bean = (PaymentDataEntity) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_pay_record, null);
			holder = new ViewHolder();
			holder.pay_time = (TextView) convertView.findViewById(R.id.pay_time);
			holder.consume_what = (TextView) convertView.findViewById(R.id.consume_what);
			holder.course_price = (TextView) convertView.findViewById(R.id.course_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The amount is shown as it comes, followed by a space and 元.
		holder.pay_time.setText(TimeUtil.getTimeToYYMMDD(bean.getInsertTime()));
		holder.consume_what.setText(bean.getExpenseTypeName());
		holder.course_price.setText(bean.getPayMoney() + " " + "元");

		return convertView;
	}

	/**
	 * Holds one row's three text views between recycles.
	 */
	private class ViewHolder {
		private TextView pay_time;
		private TextView consume_what;
		private TextView course_price;
	}

}
