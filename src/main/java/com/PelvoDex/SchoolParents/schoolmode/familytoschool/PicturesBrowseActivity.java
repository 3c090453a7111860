/*
 * Opens a swipeable gallery of a teaching activity's photos. The photo list comes from the
 * ContentBean in the DATA Intent extra, and the gallery starts at the POSITION extra.
 * MyPagerAdapter builds a PhotoView for each page only when the ViewPager asks for it, loads it
 * with Picasso, and removes it when the page is destroyed. The adapter and the activity share the
 * imgs list read in initData.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.TeachingActivitiiesBean;
import com.PelvoDex.SchoolParents.ui.dragview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片浏览
 */
public class PicturesBrowseActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager vp_imgs;

	private MyPagerAdapter adapter;

	/**
	 * Starting page index; it is 0 when POSITION is absent.
	 */
	private int position;

	/**
	 * Shared with MyPagerAdapter: getCount and instantiateItem both read this list.
	 */
	private List<TeachingActivitiiesBean.ContentBean.PhotopathBean> imgs;
	private TeachingActivitiiesBean.ContentBean item;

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

	private void initData() {
		Intent data = getIntent();
		position = data.getIntExtra("POSITION", 0);
		item = (TeachingActivitiiesBean.ContentBean) data.getSerializableExtra("DATA");
		imgs = item.getPhotopath();
		// With no photos, no adapter is set and the pager stays blank.
		if (imgs.size() > 0) {
			adapter = new MyPagerAdapter();
			vp_imgs.setAdapter(adapter);
			vp_imgs.setOnPageChangeListener(this);
			// This is called after setAdapter, so the page count is known. ViewPager clamps an
			// index past the end, so with 3 photos a POSITION of 5 opens on the third.
			vp_imgs.setCurrentItem(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows the shared list directly.
			return imgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new PhotoView is made for each page. default_pic shows while it loads and if
			// loading fails.
			PhotoView iv = new PhotoView(PicturesBrowseActivity.this);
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
			// Removes the page's view, which is the same object instantiateItem returned.
			vp_imgs.removeView((View) object);
		}

	}
}
