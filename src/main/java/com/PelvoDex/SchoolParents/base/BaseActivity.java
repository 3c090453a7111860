/*
 * Sets up a shared screen for subclasses. onCreate loads the base layout, inflates the subclass
 * layout from getLayoutID into its baselayout container and records the screen size, then calls
 * initView and initData in that order. changeTheme paints that container with a background id read
 * from LoginManage.
 */
package com.PelvoDex.SchoolParents.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;

/**
 * @description 基础Activity类,该类主要的作用是提取Creat方法
 */
public abstract class BaseActivity extends Activity {

    /**
     * Pixel size of the default display. It is filled in onCreate before initView runs, so
     * overrides can already use it there.
     */
    public int screenHeight;
    public int screenWidth;
    protected LinearLayout baseLayout;
    private int bgResId = NO_BACKGROUND_IMAGE;
    public static final int NO_BACKGROUND_IMAGE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        baseLayout = (LinearLayout) findViewById(R.id.baselayout);
        getLayoutInflater().inflate(getLayoutID(), baseLayout);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight=dm.heightPixels;
        screenWidth=dm.widthPixels;
        initView();
        initData();
    }

    public void initView(){}

    public void initData(){}

    public int getLayoutID(){
        return -1;
    }


    //改变布局背景
    public void changeTheme() {
        baseLayout.setBackgroundResource(getBackgrouondDrawable());
    }

    //获取背景图资源
    public int getBackgrouondDrawable() {
        // If LoginManage returns -1, the default drawable is stored and then read back, so later
        // calls return that stored id.
        bgResId = LoginManage.getBackGroundResId();
        if (bgResId == NO_BACKGROUND_IMAGE) {//如果缓存中没有存储背景图的id则采用默认的
            LoginManage.setBackGroundResId(R.drawable.global_bg_blue);
            bgResId = LoginManage.getBackGroundResId();
        }
        return bgResId;
    }

}
