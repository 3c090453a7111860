/*
 * A bottom bar that inflates three icon-and-count pairs (discuss, collect, like) into itself and
 * forwards each icon tap to one listener. The listener also receives the matching count TextView,
 * so it can update the number shown after acting on the tap. The collected and liked flags change
 * only through their setters, which swap the icon at the same time; a tap does not toggle them.
 * setOnBottomLittleImageClick has to be called before the first tap, because the click handlers
 * call the listener directly.
 */
package com.PelvoDex.SchoolParents.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;

public class BottomLittleTools extends LinearLayout {
    /**
     * 讨论的个数，收藏的个数，点赞的个数
     */
    private TextView disscuss, colleciton, nice;
    /**
     * 讨论，收藏，点赞icon
     */
    private ImageButton ibDiscuss, ibColleciton, ibNice;
    /**
     * 讨论，收藏，点赞按钮点击时间接口
     */
    private OnBottomLittleImageClickListener listener;
    /**
     * 是否已经点过赞或这收藏
     */
    private boolean bcollection = false, bnice = false;

    /**
     * Each constructor calls initView, so the child views exist whether the bar is built in code
     * or inflated from XML.
     */
    public BottomLittleTools(Context context) {
        super(context);
        initView(context);
    }

    public BottomLittleTools(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomLittleTools(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public boolean isBcollection() {
        return bcollection;
    }

    /**
     * Keeps the flag and the star icon in step; isBcollection reports the last value set here, not
     * the result of a tap.
     */
    public void setBcollection(boolean bcollection) {
        this.bcollection = bcollection;
        if (bcollection) {
            ibColleciton.setImageResource(R.drawable.start_press);
        } else {
            ibColleciton.setImageResource(R.drawable.start);
        }
    }

    public boolean isBnice() {
        return bnice;
    }

    /**
     * Same pairing as setBcollection, for the like flag and its icon.
     */
    public void setBnice(boolean bnice) {
        this.bnice = bnice;
        if (bnice) {
            ibNice.setImageResource(R.drawable.good_press);
        } else {
            ibNice.setImageResource(R.drawable.good);
        }
    }

    /**
     * 初始化组件
     */
    public void initView(Context context) {
        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // so the lookups below find views inside the bar.
        View view = inflate(context,R.layout.bottom_little_image, this);
        // 讨论——图标
        disscuss = (TextView) view.findViewById(R.id.tv_discuss);
        ibDiscuss = (ImageButton) view.findViewById(R.id.iv_discuss);
        // 收藏——图标
        colleciton = (TextView) view.findViewById(R.id.tv_collection);
        ibColleciton = (ImageButton) view.findViewById(R.id.iv_collection);
        // 点赞——图标
        nice = (TextView) view.findViewById(R.id.tv_good);
        ibNice = (ImageButton) view.findViewById(R.id.iv_good);

        ibDiscuss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discuss count view goes along with the tap so the listener can change its
                // text.
                listener.onDiscussClick(v, disscuss);
            }
        });
        ibNice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNiceClick(v, nice);
            }
        });
        ibColleciton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCollectionClick(v, colleciton);
            }
        });
    }

    /**
     * 聊天信息条数，目前不显示
     */
    public void setIMAmount(int number) {
    }

    /**
     * 设置点赞数目
     */
    public void setNice(int number) {
        // The number is turned into a String first, because TextView.setText(int) would treat it
        // as a string resource id.
        nice.setText(number + "");
    }

    /**
     * 设置收藏条数
     */
    public void setCollectionNumber(int number) {
        // Converted to text for the same reason as in setNice.
        colleciton.setText(number + "");
    }

    /**
     * 设置回调
     */
    public void setOnBottomLittleImageClick(OnBottomLittleImageClickListener l) {
        listener = l;
    }

    /**
     * 底部点击回调借口
     */
    public interface OnBottomLittleImageClickListener {
        /**
         * 讨论点击回调方法
         */
        public void onDiscussClick(View view, TextView disscuss);

        /**
         * 点赞点击回调方法
         */
        public void onNiceClick(View view, TextView nice);

        /**
         * 收藏点击回调方法
         */
        public void onCollectionClick(View view, TextView colleciton);
    }

}
