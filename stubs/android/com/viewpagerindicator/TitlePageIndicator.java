// Stand-in for ViewPagerIndicator's TitlePageIndicator: a row with the page titles of a ViewPager's adapter; the current title is in the selected colour and clicking a title selects its page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitlePageIndicator extends LinearLayout {
	private ViewPager mViewPager;
	private int mCurrentPage;
	private int mTextColor = Color.GRAY;
	private int mSelectedColor = Color.BLACK;

	public TitlePageIndicator(Context context) {
		this(context, null);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
		updateColors();
	}

	public void setSelectedColor(int selectedColor) {
		mSelectedColor = selectedColor;
		updateColors();
	}

	/** Shows one title per page of the pager's adapter and follows the pager's page changes. */
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentPage = position;
				updateColors();
			}
		});
		removeAllViews();
		PagerAdapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tv_title = new TextView(getContext());
			tv_title.setText(adapter.getPageTitle(i));
			tv_title.setGravity(Gravity.CENTER);
			tv_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(page);
				}
			});
			addView(tv_title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		mCurrentPage = view.getCurrentItem();
		updateColors();
	}

	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		updateColors();
	}

	private void updateColors() {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == mCurrentPage ? mSelectedColor : mTextColor);
		}
	}
}
