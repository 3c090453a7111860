/*
 * Shows one image for a listener invitation. The URL is taken from the ContentBean in the DATA
 * Intent extra.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.ListenerInviteBean;
import com.PelvoDex.SchoolParents.ui.dragview.PhotoView;
import com.squareup.picasso.Picasso;

/**
 * Description:   查看图片
 */
public class PicturesBrowseActivity3 extends Activity {
	private ListenerInviteBean.ContentBean item;
	private PhotoView pv_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_browse2);
		initView();
		initData();
	}

	private void initView() {
		pv_image = (PhotoView) findViewById(R.id.pv_image);
	}

	private void initData() {
		Intent intent = getIntent();

		// DATA must hold a ListenerInviteBean.ContentBean, because the cast and getUrl follow
		// directly.
		item = (ListenerInviteBean.ContentBean) intent.getSerializableExtra("DATA");
		String imgUrl = item.getUrl();

		// TextUtils.isEmpty is true for both null and "", so in either case the default picture is
		// set directly instead of going through Picasso.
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

}
