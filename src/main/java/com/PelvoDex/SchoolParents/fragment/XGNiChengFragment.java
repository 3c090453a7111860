/*
 * Screen for editing the form of address. Its only wired action is the left title button. A click
 * opens a fragment transaction, hides the fragments held in PersonCenterActivity2's static fields
 * qf, niCheng and phoneChange, shows pf, and then commits.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.personinfo.PersonCenterActivity2;

/**
 * 修改昵称页面
 *
 */
public class XGNiChengFragment extends Fragment implements View.OnClickListener{
	
	private View view;
	private TextView titleText;
	private ImageButton title_img_left;
	private FragmentManager fm;
	private FragmentTransaction ft;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nickname, null);
		initView();
		return view;
	}

	public void initView() {
		titleText = (TextView) view.findViewById(R.id.titleText);
		titleText.setText("称呼编辑");
		titleText.setTextColor(Color.WHITE);
		
		title_img_left = (ImageButton) view.findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// A new transaction is started on every click because a committed transaction cannot be
		// reused. returnActivity depends on the ft set here.
		fm = getActivity().getSupportFragmentManager();
		ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.title_img_left:
			returnActivity();
			ft.commit();
			break;
		}
	}
	
	/**
	 * 点击左侧按钮响应事件
	 */
	public void returnActivity() {
		// The four static fields must already be set, and ft must be open, so this should only be
		// called from onClick before the commit.
		ft.hide(PersonCenterActivity2.qf);
		ft.hide(PersonCenterActivity2.niCheng);
		ft.hide(PersonCenterActivity2.phoneChange);
		ft.show(PersonCenterActivity2.pf);
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
}
