/*
 * Shows a single image, given by the img_url Intent extra, in a PhotoView. When the screen closes,
 * it records a selected-fragment value through LoginManage.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.os.Bundle;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.dragview.PhotoView;
import com.squareup.picasso.Picasso;

/**
 * Description:    图片浏览界面
 */
public class ImageShower extends FamilyBaseActivity {

    private PhotoView pv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The LoginManage and AccountManage instances are obtained with this activity before any
        // view setup.
        LoginManage.getInstance(this);
        AccountManage.getInstance(this);
    }

    @Override
    public void initView() {
        super.initView();
        pv_image = (PhotoView) findViewById(R.id.pv_image);
    }

    @Override
    public void initData() {
        super.initData();
        // The image URL comes only from the img_url extra. default_pic is shown while it loads and
        // if loading fails.
        String img_url = getIntent().getStringExtra("img_url");
        Picasso.with(getBaseContext())
                .load(img_url)
                .error(R.drawable.default_pic)
                .placeholder(R.drawable.default_pic)
                .into(pv_image);
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_picture_browse2;
    }

    @Override
    public void finish() {
        // Records 5 through setSelectedFrag before closing, whichever way the screen is closed.
        LoginManage.setSelectedFrag(5);
        super.finish();
    }

    @Override
    public void onBackPressed() {
       // Sends the back key through the overridden finish, so it records the value too.
       finish();
    }


}
