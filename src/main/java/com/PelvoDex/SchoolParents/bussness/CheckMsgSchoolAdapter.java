package com.PelvoDex.SchoolParents.bussness;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.CheckMessBean;

import java.util.List;

/**
 * School rows of CheckMessageActivity: single choice, only the current row's box is checked.
 */
public class CheckMsgSchoolAdapter extends BaseAdapter {
	private Context mContext;
	private List<CheckMessBean.SchoolEntity> data;
	/** Position of the chosen school; the first row until the user picks another. */
	private int currentSelected = 0;

	/**
	 * Keeps the caller's list itself, so rows the caller appends show after notifyDataSetChanged.
	 */
	public CheckMsgSchoolAdapter(Context mContext, List<CheckMessBean.SchoolEntity> data) {
		this.mContext = mContext;
		this.data = data;
	}

	public void setCurrentSelected(int position) {
		currentSelected = position;
	}

	public int getCurrentSelected() {
		return currentSelected;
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
			convertView = View.inflate(mContext, R.layout.item_checkmessage_school, null);
			holder = new ViewHolder();
			holder.cb_school1 = (CheckBox) convertView.findViewById(R.id.cb_school1);
			holder.tv_school_name = (TextView) convertView.findViewById(R.id.tv_school_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_school_name.setText(data.get(position).getSchoolName());
		holder.cb_school1.setChecked(position == currentSelected);
		return convertView;
	}

	class ViewHolder {
		CheckBox cb_school1;
		TextView tv_school_name;
	}
}
