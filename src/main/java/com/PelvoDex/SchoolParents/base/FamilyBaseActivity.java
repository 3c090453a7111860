/*
 * Builds the same base screen as the other base activity, but it reads the screen size inside
 * initView, which also calls LoginManage.getInstance with this activity. Each onResume reports to
 * JPush and reapplies the stored background through changeTheme. onPause reports to JPush again,
 * so a background chosen on another screen shows when this one returns.
 */
package com.PelvoDex.SchoolParents.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;

public abstract class FamilyBaseActivity extends Activity {
    private int bgResId = NO_BACKGROUND_IMAGE;
    public LinearLayout baseLayout;
    public static final String TAG = "FamilyBaseActivity";
    public static final int NO_BACKGROUND_IMAGE = -1;
    public int screenHeight;
    public int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        baseLayout = (LinearLayout) findViewById(R.id.baselayout);
        getLayoutInflater().inflate(getLayoutID(), baseLayout);
        initView();
        initData();

    }

    public int getLayoutID(){
        return -1;
    }

    public LinearLayout getBackgroundLayout() {
        return baseLayout;
    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(getApplication());//极光推送统计分析
        // This runs on every resume, not only in onCreate, so an id stored through
        // setBackGroundResId while another screen was in front is applied when this one returns.
        changeTheme();
    }

    //设置背景图
    public void setBackGroundResId(int backGroundResId) {
        // This only stores the id. The layout is repainted on the next changeTheme call, at the
        // latest on the next resume.
        LoginManage.setBackGroundResId(backGroundResId);
    }

    //获取背景图资源
    public int getBackgrouondDrawable() {
        Log.d(TAG, "LoginManage");
        bgResId = LoginManage.getBackGroundResId();
        if (bgResId == NO_BACKGROUND_IMAGE) {//如果缓存中没有存储背景图的id则采用默认的
            LoginManage.setBackGroundResId(R.drawable.global_bg_blue);
            bgResId = LoginManage.getBackGroundResId();
        }
        return bgResId;

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(getApplication());
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void changeTheme() {
        // Calling getBackgrouondDrawable also stores the default when none is set.
        baseLayout.setBackgroundResource(getBackgrouondDrawable());
    }

    /**
     * A subclass that overrides this without calling super skips the screenHeight and screenWidth
     * values and the LoginManage.getInstance call.
     */
    public void initView(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight=dm.heightPixels;
        screenWidth=dm.widthPixels;
        LoginManage.getInstance(this);
    }

    public void initData(){}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
