/*
 * Binds one day's lessons to list rows, each showing course time, course name, an attendance label
 * and a stop mark, and reuses row views through a ViewHolder kept in the view tag.
 */
package com.PelvoDex.SchoolParents.schoolmode.classtable;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.OneDayHaveLessonsBean;

import java.util.ArrayList;
import java.util.List;

public class ClassTableAdapter extends BaseAdapter {

	class ViewHolder {
		TextView classTime;
		TextView className;
		TextView isStop; // 是否停课
		TextView isLeave; // 是否请假
	}

	private List<OneDayHaveLessonsBean.ContentEntity.DataEntity> dataSource = new ArrayList<OneDayHaveLessonsBean.ContentEntity.DataEntity>();

	private Context context;

	/**
	 * Stores the caller's list object, not a copy, replacing the empty list made at the field, so
	 * the activity can refill that list and call notifyDataSetChanged.
	 */
	public ClassTableAdapter(Context context, List<OneDayHaveLessonsBean.ContentEntity.DataEntity> source) {
		this.context = context;
		this.dataSource = source;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OneDayHaveLessonsBean.ContentEntity.DataEntity item = dataSource.get(position);
		ViewHolder holder = null;
		// Rows are inflated and their four TextViews looked up only when there is no view to
		// reuse; recycled views bring their holder back through the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.class_table_main_item, null);
			holder.classTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.className = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.isStop = (TextView) convertView.findViewById(R.id.tvstopclass);
			holder.isLeave = (TextView) convertView.findViewById(R.id.tvleaveclass);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Status codes map as follows: empty to 正常, 1 or 4 to 到课, 2 to 未到课, and 3 to 请假.
		String attendClassStatus = item.getAttendClassStatus();
		if (TextUtils.isEmpty(attendClassStatus)) {
			holder.isLeave.setText("正常");
		} else if ("1".equals(attendClassStatus) || "4".equals(attendClassStatus)) {
			holder.isLeave.setText("到课");
		} else if ("2".equals(attendClassStatus)) {
			holder.isLeave.setText("未到课");
		} else if ("3".equals(attendClassStatus)) {
			holder.isLeave.setText("请假");
		}
		holder.className.setText(item.getCourse());
		holder.classTime.setText(item.getCourseTime());
		// isStop 0 clears the mark; any other value shows 停课.
		if (item.getIsStop() == 0) {
			holder.isStop.setText("");
		} else {
			holder.isStop.setText("停课");
		}

		return convertView;
	}

}
