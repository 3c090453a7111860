/*
 * Binds audition invite entries into item_school_notice rows. Each row shows the message, the
 * formatted notice time, the school name, a round school logo and an invite picture. Tapping the
 * picture opens PicturesBrowseActivity3 with the row's position and entry. The adapter keeps the
 * list passed to its constructor as is, so changes the activity makes to that list appear after
 * notifyDataSetChanged. Row holders are cached in the view tag.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.ListenerInviteBean;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.RoundTransform;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SchoolInviteAdapter extends BaseAdapter {
    Context mContext;
    /**
     * This empty list is replaced by the constructor argument.
     */
    List<ListenerInviteBean.ContentBean> mData = new ArrayList<ListenerInviteBean.ContentBean>();

    public SchoolInviteAdapter(Context context, List<ListenerInviteBean.ContentBean> data) {
        this.mContext = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListenerInviteBean.ContentBean bean = (ListenerInviteBean.ContentBean) getItem(position);
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a row only when there is none to recycle, and stores its holder in the tag for
        // later binds.
        if (convertView == null) {
        	holder = new ViewHolder();
        	convertView = inflater.inflate(R.layout.item_school_notice, null);
			holder.tv_school_time = ((TextView) convertView.findViewById(R.id.tv_school_time));
			holder.iv_school_name = ((CircularImageView) convertView.findViewById(R.id.iv_school_name));
			holder.tv_title_name = ((TextView) convertView.findViewById(R.id.tv_title_name));
			holder.tv_area_name = ((TextView) convertView.findViewById(R.id.tv_area_name));
			holder.tv_school_msg = ((TextView) convertView.findViewById(R.id.tv_school_msg));
			holder.tv_is_read = ((TextView) convertView.findViewById(R.id.tv_is_read));
			holder.invite = (ImageView) convertView.findViewById(R.id.invite);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        holder.tv_school_msg.setText(bean.getContent());	
        holder.tv_school_time.setText(TimeUtil.getTimeToMM(bean.getNoticeTime()));
        holder.tv_area_name.setText(bean.getSchoolName());

        // With a logo URL, the default school drawable serves as placeholder and error image and
        // the round transform is applied. Without one, the default drawable is loaded directly
        // with no rounding.
        if (!TextUtils.isEmpty(bean.getSchoolLogo())) {
        	Picasso.with(mContext).load(bean.getSchoolLogo()).fit().centerCrop().placeholder(R.drawable.default_school).error(R.drawable.default_school).transform(new RoundTransform()).into(holder.iv_school_name);
		} else {
			Picasso.with(mContext).load(R.drawable.default_school).fit().centerCrop().into(holder.iv_school_name);
		}
		// The invite picture uses default_school while loading or on error, but default_pic when
		// there is no URL at all.
		if (!TextUtils.isEmpty(bean.getUrl())) {
			Picasso.with(mContext).load(bean.getUrl()).fit().centerCrop().placeholder(R.drawable.default_school).error(R.drawable.default_school).transform(new RoundTransform()).into(holder.invite);
		}else {
			Picasso.with(mContext).load(R.drawable.default_pic).fit().centerCrop().into(holder.invite);
		}
        
		// A new intent and listener are made on each bind. Setting the listener replaces the old
		// one, so a recycled row's picture opens the entry now bound to that row.
		final Intent intent = new Intent(mContext,PicturesBrowseActivity3.class);
		holder.invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("POSITION",position);
				intent.putExtra("DATA",bean);
				mContext.startActivity(intent);
			}
		});
        return convertView;
    }

    class ViewHolder {
        TextView tv_school_time, tv_title_name, tv_area_name, tv_school_msg, tv_is_read;
        CircularImageView iv_school_name;
        ImageView invite;
    }
}
