/*
 * Hosts the school introduction screen: a title bar with a back button above a pager of six child
 * fragments with a title indicator. onCreateView sets up the title bar. onStart then builds the
 * child fragments and the pager adapter, wires the pager to the indicator and picks the starting
 * page from LoginManage. The titles in mDatas set the page count, so they must match mTabContents
 * one to one and in the same order.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.indicator.NoScrollViewPager;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BriefintroductionFragment extends Fragment implements View.OnClickListener{
    private View view;
    /**
     * Page titles; getCount reports their count, so it must equal the number of fragments added in
     * initFragment.
     */
    private List<String> mDatas = Arrays.asList("\u6821  \u533a", "\u5feb  \u8baf", "\u8bfe  \u7a0b", "\u6559  \u5e08", "\u8363  \u8a89", "\u7b80  \u4ecb");
    /**
     * Filled by initFragment; the adapter returns page fragments from this list by index.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private NoScrollViewPager mViewPager;
    private TitlePageIndicator mIndicator;
    
 
    private ImageView left_iv;
    private ImageView right_iv;
    
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Keeps this instance, and with it these fields, when the activity is re-created, for
    	// example on rotation.
    	setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_briefintroduction, null);
		// Both header buttons send clicks here, but only the left one has a case in onClick; the
		// right one falls through to default.
		left_iv = (ImageButton) view.findViewById(R.id.title_img_left);
		left_iv.setOnClickListener(BriefintroductionFragment.this);

		right_iv = (ImageButton) view.findViewById(R.id.title_img_right);
		title = (TextView) view.findViewById(R.id.titleText);
		title.setText("学校简介");
		left_iv.setImageResource(R.drawable.arraw_return_click);
		right_iv.setOnClickListener(BriefintroductionFragment.this);
		return view;
	}

    @Override
    public void onStart() {
    	
		// initData must run before initView, because initView hands mAdapter to the pager.
		initData();
        initView();
    	super.onStart();
    }
    private void initData() {
        initFragment();
    	// The child fragment manager makes the page fragments nested in, and owned by, this
    	// fragment.
    	mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
    }

    private void initFragment() {
    	AreaMainFragment areaMainFragment = new AreaMainFragment();
    	NewsMainFragment newsMainFragment = new NewsMainFragment();
    	CourseMainFragment courseMainFragment = new CourseMainFragment();
    	TeacherMainFragment teacherMainFragment = new TeacherMainFragment();
    	GloryMainFragment gloryMainFragment = new GloryMainFragment();
    	IntroduceMainFragment introduceMainFragment = new IntroduceMainFragment();
    	
    	mTabContents.add(areaMainFragment);
    	mTabContents.add(newsMainFragment);
    	mTabContents.add(courseMainFragment);
    	mTabContents.add(teacherMainFragment);
    	mTabContents.add(gloryMainFragment);
    	mTabContents.add(introduceMainFragment);

    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTabContents.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public int getIconResId(int index) {
            // Returns 0 for every page, so no page has an icon.
            return 0;
        }
    }

    private void initView() {
    	LoginManage.getInstance(getActivity());
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.id_vp);
        mIndicator = (TitlePageIndicator) view.findViewById(R.id.id_indicator);
        mIndicator.setTextColor(getActivity().getResources().getColor(R.color.indicator_default));
        mIndicator.setSelectedColor(getActivity().getResources().getColor(R.color.indicator_press));
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        // -1 means no page was chosen, so the last page opens instead; with six titles that is
        // index 5, the IntroduceMainFragment page.
        int current=LoginManage.getSelectedFrag();
        if(current!=-1){
        	mIndicator.setCurrentItem(current);
        }else{
        	mIndicator.setCurrentItem(mDatas.size()-1);
        }
   }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			// The back arrow closes the whole host activity, not only this fragment.
			getActivity().finish();
			break;

		default:
			break;
		}
	}
	
}
