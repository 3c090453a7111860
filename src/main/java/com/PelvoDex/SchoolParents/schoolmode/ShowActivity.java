/*
 * Shows a five-tab screen where a RadioGroup picks which of five fragments is visible, and the
 * title bar text follows the choice. All five fragments are added once to the R.id.ll container,
 * and each tab change opens a new transaction on the shared ft field that hides four of them and
 * shows one, so no fragment is removed or recreated while switching. init must run after initView,
 * because whichId writes to the title view that initView looks up. The left title image closes the
 * screen, the right one opens StudentInfoActivity, and the Back key goes to MainActivity.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.BriefintroductionFragment;
import com.PelvoDex.SchoolParents.fragment.InterconnectionFragment;
import com.PelvoDex.SchoolParents.fragment.MineFragment;
import com.PelvoDex.SchoolParents.fragment.ShareFragment;
import com.PelvoDex.SchoolParents.fragment.SituationFragment;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.StudentInfoActivity;

public class ShowActivity extends FragmentActivity implements
		View.OnClickListener {

	private String TAG = "ShowActivity";
	private RadioGroup rg_group;
	/**
	 * These find the same five buttons, by the same ids, that init stores again in
	 * Interconnection, Share, Briefintroduction, Situation and Mine.
	 */
	private RadioButton rb_interconn,rb_share,rb_introduce,rb_situation,rb_mine;
	
	private  TextView title ;
	private  ImageView left_iv,right_iv;
  
	/**
	 * Both are reassigned on every tab change, because a FragmentTransaction can be committed only
	 * once and each switch needs a new one.
	 */
	private FragmentTransaction	ft;
    private FragmentManager fm;
	private RadioButton Interconnection,Share,Briefintroduction,Situation,Mine;
	// 相互通片段
	InterconnectionFragment interconnectionFragment = new InterconnectionFragment();
	/**
	 * Each fragment is created once with the activity and lives for its whole life, so hiding one
	 * keeps its state for the next time its tab is chosen.
	 */
	ShareFragment shareFragment = new ShareFragment();
	BriefintroductionFragment briefintroductionFragment = new BriefintroductionFragment();
	SituationFragment situationFragment = new SituationFragment();
	MineFragment mineFragment = new MineFragment();
											


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init adds the five fragments anew, so the ones saved before a rotation are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_school_area);
		initView();
		init();
		intiData();
	}

	private void intiData() {
	}

	
	private void initView() {
		title =(TextView) findViewById(R.id.titleText);
		
		left_iv = (ImageView) findViewById(R.id.title_img_left);
		left_iv.setImageResource(R.drawable.arraw_return_click);
		left_iv.setOnClickListener(this);
		
		right_iv = (ImageView) findViewById(R.id.title_img_right);
		right_iv.setOnClickListener(this);
		
		rb_interconn = (RadioButton) findViewById(R.id.rb_interconn);
		rb_share = (RadioButton) findViewById(R.id.rb_share);
		rb_introduce = (RadioButton) findViewById(R.id.rb_introduce);
		rb_situation = (RadioButton) findViewById(R.id.rb_situation);
		rb_mine = (RadioButton) findViewById(R.id.rb_mine);
		
		
		
	}

	private void init() {
		// 获取可操作的碎片值
		rg_group = (RadioGroup) findViewById(R.id.tab_rg_menu);
		Interconnection = (RadioButton) findViewById(R.id.rb_interconn);
		Share = (RadioButton) findViewById(R.id.rb_share);
		Briefintroduction = (RadioButton) findViewById(R.id.rb_introduce);
		Situation = (RadioButton) findViewById(R.id.rb_situation);
		Mine = (RadioButton) findViewById(R.id.rb_mine);
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// All five go into the same container in one transaction, and the hide and show calls
		// below decide that only the interconnection fragment is seen at start.
		ft.add(R.id.ll, interconnectionFragment);
		ft.add(R.id.ll, shareFragment);
		ft.add(R.id.ll, briefintroductionFragment);
		ft.add(R.id.ll, situationFragment);
        ft.add(R.id.ll, mineFragment);
		// The button is checked before the listener is attached below, so this first selection
		// fires no callback and the setup here has to do that work itself.
		Interconnection.setChecked(true);
		ft.hide(shareFragment);
		ft.hide(briefintroductionFragment);
		ft.hide(situationFragment);
		ft.hide(mineFragment);
		ft.show(interconnectionFragment);
	    // Sets the starting title directly, since the listener is not attached yet.
	    whichId(R.id.rb_interconn);
	    ft.commit();
		// Each case hides the other four fragments and shows the chosen one. The mine fragment's
		// flipper view is set to GONE for every other tab and VISIBLE only for rb_mine. For
		// example, choosing rb_share shows shareFragment and sets the title to 家校分享.
		rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				fm = getSupportFragmentManager();
				ft = fm.beginTransaction();
				switch (checkedId) {
				// 相互通
				case R.id.rb_interconn:
					Interconnection.setChecked(true);
					whichId(R.id.rb_interconn);
					ft.hide(shareFragment);
					ft.hide(briefintroductionFragment);
					ft.hide(situationFragment);
					if (mineFragment != null) {
						ft.hide(mineFragment);
						mineFragment.flipper.setVisibility(View.GONE);
					}
					ft.show(interconnectionFragment);
					ft.commit();
					break;
				// 分享
				case R.id.rb_share:
					Share.setChecked(true);
					whichId(R.id.rb_share);
					ft.hide(interconnectionFragment);
					ft.hide(briefintroductionFragment);
					ft.hide(situationFragment);
					if (mineFragment != null) {
						ft.hide(mineFragment);
						mineFragment.flipper.setVisibility(View.GONE);
					}
					ft.show(shareFragment);
					ft.commit();

					break;

				// 简介
				case R.id.rb_introduce:
					Briefintroduction.setChecked(true);
					whichId(R.id.rb_introduce);
					ft.hide(interconnectionFragment);
					ft.hide(shareFragment);					
					ft.hide(situationFragment);
					if (mineFragment != null) {
						ft.hide(mineFragment);
						mineFragment.flipper.setVisibility(View.GONE);
					}
					ft.show(briefintroductionFragment);
					ft.commit();
					break;
				// 情况
				case R.id.rb_situation:
					Situation.setChecked(true);
					whichId(R.id.rb_situation);
					ft.hide(interconnectionFragment);
					ft.hide(briefintroductionFragment);
					ft.hide(shareFragment);
					// Calling show before the hides is harmless, because the transaction applies
					// all of its steps together at commit.
					ft.show(situationFragment);
					if (mineFragment != null) {
						ft.hide(mineFragment);
						mineFragment.flipper.setVisibility(View.GONE);
					}
					ft.commit();
					break;
					
				//我的
				case R.id.rb_mine:
					Mine.setChecked(true);
					whichId(R.id.rb_mine);
					ft.hide(interconnectionFragment);
					ft.hide(shareFragment);
					ft.hide(briefintroductionFragment);
					ft.hide(situationFragment);
					ft.show(mineFragment);
					if (mineFragment != null) {
						mineFragment.flipper.setVisibility(View.VISIBLE);
					}
					ft.commit();
					break;
                
				default:
					break;

				}
			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.title_img_left://后退
			finish();
			break;
		// Opens the student page on top of this screen and expects no result back.
		case R.id.title_img_right:
			Intent student = new Intent(ShowActivity.this, StudentInfoActivity.class);
			startActivity(student);
			break;
		}
		
	}

	/**
	 * Sets the title text for the chosen tab.
	 */
	public void whichId(int id) {

		// The rb_interconn case also checks its own button. An id with no case leaves the title
		// unchanged.
		switch (id) {
		case R.id.rb_interconn:
			Interconnection.setChecked(true);
			title.setText("家校互通");
			break;
		case R.id.rb_share:
			title.setText("家校分享");
			break;
		case R.id.rb_introduce:
			title.setText("学校简介");
			break;
		case R.id.rb_situation:
			title.setText("学习情况");
			break;
		case R.id.rb_mine:
			title.setText("我的课表");
			break;

		}
	}
	
	// 点击返回键时间处理
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag;
			// Back finishes this screen and starts MainActivity in its place, rather than passing
			// the key to the default handling in super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent main = new Intent(ShowActivity.this, MainActivity.class);
				finish();
				startActivity(main);
				
				flag = false;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			return flag;
		}


}
