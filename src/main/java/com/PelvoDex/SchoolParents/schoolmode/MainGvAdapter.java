/*
 * Turns a list of MainGvItemBean into grid cells, each with an icon, a name and a numeric badge.
 * getView builds the view for each position once, keeps it in mMap keyed by position and returns
 * that same view on later calls, ignoring convertView.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.MainGvItemBean;
import com.PelvoDex.SchoolParents.ui.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainGvAdapter extends BaseAdapter {

    Context mContext;
    List<MainGvItemBean> mList;
    /**
     * 保存第一次创建的item对象
     */
    Map<Integer, View> mMap;
    private String TAG = "MainGvAdapter";

    public MainGvAdapter(Context context, List<MainGvItemBean> list) {
        this.mContext = context;
        this.mList = list;
        mMap = new HashMap<Integer, View>();
        Log.d(TAG, "mList: " + mList.size());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainGvItemBean item = mList.get(position);
        View view;
        ViewHolder holder;
        Log.d(TAG, "position" + position);
        // Views are cached per position instead of recycled, so each cell keeps its own BadgeView,
        // and the cache grows with every distinct position shown.
        if (mMap.get(position) == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_main_page, null);
            holder.iv = (ImageView) view.findViewById(R.id.img);
            holder.tv = (TextView) view.findViewById(R.id.txt);
            // The badge is attached to the icon view and is created only once for each cached
            // cell.
            holder.badge = new BadgeView(mContext, holder.iv);
            mMap.put(position, view);
            view.setTag(holder);
        } else {
            view = mMap.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // 判断文本的颜色
        if (position == 0) {
            // Positions 0 to 2 each get a fixed text colour, and later positions keep the colour
            // from the layout.
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.clarm));
        } else if (position == 1) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.center_info));
        } else if (position == 2) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.mycollection));
        }
        // 封装数据
        holder.iv.setImageDrawable(item.getDraw());
        Log.d(TAG, "getTipsNums()" + item.getTipsNums());
        // The count shows only when it is positive, and zero or below hides the badge; this
        // matters because a cached view may still display an earlier count.
        if (item.getTipsNums() > 0) {
            Log.d(TAG, "getTipsNums()" + item.getTipsNums());
            holder.badge.setText(String.valueOf(item.getTipsNums()));
            holder.badge.show();
        } else {
            holder.badge.hide();
        }
        holder.tv.setText(item.getName());
        Log.d(TAG, "getView()方法");
        return view;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
        TextView msg_num;
        BadgeView badge;
    }

}
