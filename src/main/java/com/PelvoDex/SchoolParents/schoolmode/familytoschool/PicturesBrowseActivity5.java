/*
 * Shows one image full-screen in a PhotoView. initView binds pv_image and initData then fills it,
 * so initView must run first. initData reads a serialized honour entry from the "DATA" extra and
 * loads its image URL with Picasso, or shows a default picture when there is no URL. Both back
 * press and any other close go through finish, which records a selected fragment index before the
 * screen closes.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.os.Bundle;
import android.text.TextUtils;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.SchoolHonourBean;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.dragview.PhotoView;
import com.squareup.picasso.Picasso;

public class PicturesBrowseActivity5 extends FamilyBaseActivity {
    private PhotoView pv_image;
    private SchoolHonourBean.ContentEntity item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManage.getInstance(this);
        AccountManage.getInstance(this);
    }

    @Override
    public void initView() {
        super.initView();
        pv_image = ((PhotoView) findViewById(R.id.pv_image));
    }

    @Override
    public void initData() {
        super.initData();
        // The "DATA" extra must be present, since item is read on the next line without a null
        // check.
        item = (SchoolHonourBean.ContentEntity) getIntent().getSerializableExtra("DATA");
        String imgUrl = item.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // The default picture is shown while the download runs and stays if it fails.
            Picasso.with(getBaseContext()).load(imgUrl).error(R.drawable.default_pic).placeholder(R.drawable.default_pic).into(pv_image);
        }else {
        	pv_image.setImageResource(R.drawable.default_pic);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_picture_browse2;
    }


    @Override
    public void finish() {
    	// Set here rather than in onBackPressed so that every way of closing records the same
    	// index.
    	LoginManage.setSelectedFrag(4);
    	
        super.finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
