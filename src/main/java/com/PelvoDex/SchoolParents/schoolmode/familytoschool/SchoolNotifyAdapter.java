/*
 * Binds SchoolNotify.ContentEntity items to rows of the item_school_notice layout for a list view.
 * The adapter stores the caller's list reference rather than a copy, so changes the caller makes
 * to that list appear once the adapter is notified. Each row's child views are found once and
 * cached in a ViewHolder on the row's tag. Every bind then fills in the time, school name, content
 * and a logo loaded by Picasso.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.SchoolNotify;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.RoundTransform;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SchoolNotifyAdapter extends BaseAdapter {

	Context mContext;
	List<SchoolNotify.ContentEntity> mData;
	
	
	/**
	 * data must not be null, since getCount reads its size on every layout pass.
	 */
	public SchoolNotifyAdapter(Context mContext, List<SchoolNotify.ContentEntity> data) {
		super();
		this.mContext = mContext;
		this.mData = data;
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
		
		SchoolNotify.ContentEntity  bean = (SchoolNotify.ContentEntity) getItem(position);
		// The inflater is looked up on every bind, including binds of recycled rows.
		LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so this call does not apply the layout params declared on
			// the row's root.
			convertView = mInflater.inflate(R.layout.item_school_notice, null);
			
			holder.tv_school_time = (TextView) convertView.findViewById(R.id.tv_school_time);
			holder.iv_school_name = (CircularImageView) convertView.findViewById(R.id.iv_school_name);
			holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
			holder.tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
			holder.tv_school_msg = (TextView) convertView.findViewById(R.id.tv_school_msg);
			holder.tv_is_read = (TextView) convertView.findViewById(R.id.tv_is_read);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();	
		}

		holder.tv_school_time.setText(TimeUtil.getTimeToMM(bean.getNoticeTime()));
		holder.tv_area_name.setText(bean.getSchoolName());
		holder.tv_school_msg.setText(bean.getNoticeContent());
		
		// With a logo URL the image is rounded by RoundTransform and falls back to default_school
		// on error; without one, default_school is loaded unrounded, so every bind resets the
		// image.
		if (!TextUtils.isEmpty(bean.getSchoolLogo())) {
			Picasso.with(mContext)
			.load(bean.getSchoolLogo())
			.fit().centerCrop()
			.error(R.drawable.default_school)
			.placeholder(R.drawable.default_school)
			.transform(new RoundTransform())
			.into(holder.iv_school_name);
		}else {
			Picasso.with(mContext)
			.load(R.drawable.default_school)
			.fit().centerCrop()
			.into(holder.iv_school_name);
		}
		
		return convertView;
	}
	
	
	/**
	 * Holds the six child views found when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_school_time;
		CircularImageView iv_school_name;
		TextView tv_title_name;
		TextView tv_area_name;
		TextView tv_school_msg;
		TextView tv_is_read;
	}

}
