/*
 * Shows one school-news image, taken from the ContentEntity in the DATA Intent extra. On closing,
 * it records a selected-fragment value through LoginManage.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.os.Bundle;
import android.text.TextUtils;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.SchoolNewsBean;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.dragview.PhotoView;
import com.squareup.picasso.Picasso;

/**
 * Description: 查看校园新闻图片
 */
public class PicturesBrowseActivity4 extends FamilyBaseActivity {
	private SchoolNewsBean.ContentEntity item;
	private PhotoView pv_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The LoginManage and AccountManage instances are obtained with this activity before view
		// setup.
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
		item = (SchoolNewsBean.ContentEntity) getIntent().getSerializableExtra("DATA");
		String imgUrl = item.getImgUrl();

		// A null or empty URL skips Picasso and sets default_pic directly. A non-empty URL shows
		// default_pic while loading and if loading fails.
		if (!TextUtils.isEmpty(imgUrl))
			Picasso.with(getBaseContext())
					.load(imgUrl)
					.error(R.drawable.default_pic)
					.placeholder(R.drawable.default_pic)
					.into(pv_image);
		else {
			pv_image.setImageResource(R.drawable.default_pic);
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_picture_browse2;
	}

	@Override
	public void finish() {
		// Records 1 through setSelectedFrag before the activity closes.
		LoginManage.setSelectedFrag(1);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Routes the back key through the overridden finish so that value is recorded as well.
		finish();
	}

}
