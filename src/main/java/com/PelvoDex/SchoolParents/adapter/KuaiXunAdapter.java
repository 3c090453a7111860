/*
 * Supplies one list row per student entry, showing the school logo, school area name and student
 * name, plus a message marker. The marker depends on state outside the list: the chat client's
 * unread count, and the school and student ids that the chat message listener last stored in
 * LoginManage.
 */
package com.PelvoDex.SchoolParents.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.LoginBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.hyphenate.chat.EMClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件箱
 *
 */
public class KuaiXunAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Always replaced by the list passed to the constructor; the adapter keeps that reference
     * rather than a copy.
     */
    List<LoginBean.StudentEntity> data = new ArrayList<LoginBean.StudentEntity>();

    public KuaiXunAdapter(Context mContext, List<LoginBean.StudentEntity> data) {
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

    /**
     * When the list passes in a recycled row, its ViewHolder is reused, so views are looked up
     * only once per inflated row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginBean.StudentEntity bean = (LoginBean.StudentEntity) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shcool, null);
            holder = new ViewHolder();
            holder.iv_head = (CircularImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_school_area = (TextView) convertView.findViewById(R.id.tv_school);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_msg_num = (TextView) convertView.findViewById(R.id.tv_msg_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null logo URL loads the bundled default image instead, and a failed download
        // falls back to the same image through error().
        if (!TextUtils.isEmpty(bean.getSchoolLogo()))
        {
            Picasso.with(mContext).load(bean.getSchoolLogo())
                .fit()
                .centerCrop()
                .error(R.drawable.default_school)
                .into(holder.iv_head);

        } else {
            Picasso.with(mContext).load(R.drawable.default_school)
                .fit()
                .centerCrop()
                .error(R.drawable.default_school)
                .into(holder.iv_head);

        }
        holder.tv_school_area.setText(bean.getSchoolAreaName());
        holder.tv_name.setText(bean.getStudentName());
        holder.tv_msg_num.setText(bean.getMsgNum());

        //获取消息数
        int msgNum = getMsgNum();

        // The marker is hidden first on every bind because a recycled row may still show it from
        // an earlier position. It becomes visible only when unread messages exist and both the
        // school id and the student id equal the values held by LoginManage. For example, with 3
        // unread and a stored school "12", a row with school 12 and the stored student id shows
        // it, while every other row stays hidden.
        holder.tv_msg_num.setVisibility(View.GONE);
        if (msgNum > 0 && LoginManage.getEaseSchoolId().equals(String.valueOf(bean.getSchoolId()))  && String.valueOf(bean.getStudentId()).equals(LoginManage.getEaseStudentId()))
        {
            holder.tv_msg_num.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /** 未读消息数 */
    public int getMsgNum()
    {
        // Counts unread messages across all of the chat client's conversations, not only this
        // student's.
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    private class ViewHolder {
        private CircularImageView iv_head;
        private TextView tv_school_area;
        private TextView tv_name;
        private TextView tv_msg_num;
    }
}
