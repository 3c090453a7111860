/*
 * Adapts the attendance-record list from CustomRecord, with one row per course showing the course
 * name and its progress text. It holds the caller's list itself, so CustomRecord adds replies to
 * that list and then calls notifyDataSetChanged.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.AttendClassBean.ContentEntity;

import java.util.List;

public class ClassRecordAdapter extends BaseAdapter {
	private List<ContentEntity> mData;
	private Context mContext;

	public ClassRecordAdapter(Context mContext, List<ContentEntity> classData) {
		this.mContext = mContext;
		this.mData = classData;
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
		// Each row is inflated once, and recycled rows reuse the ViewHolder kept in their tag.
		ContentEntity bean = (ContentEntity) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_attend_class_record, null);
			holder = new ViewHolder();
			holder.consume_date = (TextView) convertView.findViewById(R.id.consume_date);
			holder.consume_what = (TextView) convertView.findViewById(R.id.consume_what);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The course name goes into the consume_date view and the progress text into consume_what.
		holder.consume_date.setText(bean.getCourseName());
		holder.consume_what.setText(bean.getProgress());

		return convertView;
	}

	private class ViewHolder {
		private TextView consume_date;
		private TextView consume_what;
	}

}
