package com.PelvoDex.SchoolParents.bussness;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.CheckMessBean;

import java.util.List;

/**
 * Course rows of CheckMessageActivity. The row's check box (cb_course1) is toggled by the
 * activity's item click, which also keeps the selected courses; getView leaves its state alone.
 */
public class CheckMsgCourseAdapter extends BaseAdapter {
	private Context mContext;
	private List<CheckMessBean.CourseEntity> data;

	/**
	 * Keeps the caller's list itself, so rows the caller appends show after notifyDataSetChanged.
	 */
	public CheckMsgCourseAdapter(Context mContext, List<CheckMessBean.CourseEntity> data) {
		this.mContext = mContext;
		this.data = data;
	}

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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_checkmessage_course, null);
			holder = new ViewHolder();
			holder.tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_course_name.setText(data.get(position).getSubjectName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_course_name;
	}
}
