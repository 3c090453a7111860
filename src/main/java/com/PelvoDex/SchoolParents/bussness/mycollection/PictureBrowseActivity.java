/*
 * Shows photos full screen in a ViewPager: onCreate inflates the layout, initView finds the pager,
 * then initData reads the extras, takes the entry's photo list and, only when that list is
 * non-empty, attaches MyPagerAdapter and jumps to the requested page. The adapter builds one
 * PhotoView per page on demand, loads its image through Picasso with default_pic as both
 * placeholder and error image, and removes the view when the pager drops the page.
 */
package com.PelvoDex.SchoolParents.bussness.mycollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.MyCollectionBean;
import com.PelvoDex.SchoolParents.ui.dragview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pager over the photos of one collected entry (MyCollectionBean.ContentEntity), opened on the
 * tapped photo.
 */
public class PictureBrowseActivity extends Activity {

	private ViewPager vp_imgs;

	private MyPagerAdapter adapter;

	/**
	 * Page to open first; an out-of-range value is clamped by ViewPager.setCurrentItem, so 5 with
	 * three photos opens the last page, index 2.
	 */
	private int position;

	private List<MyCollectionBean.ContentEntity.PhotolistEntity> imgs;
	private MyCollectionBean.ContentEntity item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_browse);
		initView();
		initData();
	}

	private void initView() {
		vp_imgs = (ViewPager) findViewById(R.id.vp_imgs);
	}

	/**
	 * Extras from MyCollectionActivity: POSITION (photo index, default 0) and DATA (the entry).
	 */
	private void initData() {
		Intent data = getIntent();
		position = data.getIntExtra(MyCollectionActivity.POSITION, 0);
		item = (MyCollectionBean.ContentEntity) data.getSerializableExtra(MyCollectionActivity.DATA);
		imgs = item.getPhotolist();
		// setCurrentItem comes after setAdapter: the pager can only jump to a page it knows of.
		if (imgs.size() > 0) {
			adapter = new MyPagerAdapter();
			vp_imgs.setAdapter(adapter);
			vp_imgs.setCurrentItem(position);
		}
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is the PhotoView itself, since instantiateItem returns the same view it
			// adds to the container.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView iv = new PhotoView(PictureBrowseActivity.this);
			Picasso.with(getBaseContext())
					.load(imgs.get(position).getImg())
					.error(R.drawable.default_pic)
					.placeholder(R.drawable.default_pic)
					.into(iv);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			vp_imgs.removeView((View) object);
		}

	}
}
