/*
 * Binds grid tiles from a list of item beans, each showing an icon, a name and a numeric badge
 * over the icon. Tile views are cached per position in a map instead of taking the recycled
 * convertView, so each position is inflated once and the same view, with its badge, is returned on
 * later calls.
 */
package com.PelvoDex.SchoolParents.adapter;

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
    List<MainGvItemBean> mList;
    Context mContext;
    /**
     * Keyed by position and never cleared, so a cached tile stays in the map and is rebound with
     * whatever bean is now at that position.
     */
    Map<Integer, View> mMap;
    private String TAG = "MainGvAdapter";

    public MainGvAdapter(Context context, List<MainGvItemBean> mList) {
        super();
        this.mContext = context;
        this.mList = mList;
        this.mMap = new HashMap<Integer, View>();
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
        MainGvItemBean mb = mList.get(position);
        ViewHolder holder = null;
        View v;
        Log.d(TAG, "position" + position);
        // A tile is built only the first time its position is seen, and its BadgeView is created
        // against the icon then, so later binds reuse that one badge.
        if (mMap.get(position) == null) {
            holder = new ViewHolder();
            // 将xml文件解析成view
            v = View.inflate(mContext, R.layout.item_main_page, null);
            // 通过viewholder这个内部类查找v的子控件
            holder.iv = (ImageView) v.findViewById(R.id.img);
            holder.tv = (TextView) v.findViewById(R.id.txt);
            holder.badge = new BadgeView(mContext, holder.iv);
            mMap.put(position, v);
            v.setTag(holder);
        } else {
            v = mMap.get(position);
            holder = (ViewHolder) v.getTag();
        }
        holder.iv.setImageDrawable(mb.getDraw());

        Log.d(TAG, "getTipsNums()" + mb.getTipsNums());
        // A count of zero or below hides the badge; for example, 0 hides it while 5 shows "5".
        if (mb.getTipsNums() > 0) {
            Log.d(TAG, "getTipsNums()" + mb.getTipsNums());
            holder.badge.setText(String.valueOf(mb.getTipsNums()));
            holder.badge.show();
        } else {
            holder.badge.hide();
        }

        holder.tv.setText(mb.getName());
        Log.d(TAG, "getView()方法");
        return v;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
        BadgeView badge;
    }

}
