/*
 * Shows a signature-editing screen with its own title bar. Both save and the back arrow call
 * returnActivity, which hides PersonCenterActivity2's qf, phoneChange and niCheng fragments and
 * shows pf, then commit the transaction that onClick began.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.personinfo.PersonCenterActivity2;

public class QMChangeFragment extends Fragment implements View.OnClickListener{
	private View view;
	private Button btn_save;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private TextView titleText;
	private ImageButton  title_img_left;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view =inflater.inflate(R.layout.fragment_qianming, null);
		
		initView();
		return view;
	}
	public void initView(){
		titleText=(TextView)view.findViewById(R.id.titleText);
		titleText.setText("签名编辑");
		titleText.setTextColor(Color.WHITE);
		title_img_left=(ImageButton)view.findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		btn_save=(Button)view.findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		fm = getActivity().getSupportFragmentManager();
		// The transaction begun here is the one returnActivity fills and the switch branch
		// commits.
		ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.btn_save:
			returnActivity();
			ft.commit();
			break;
		case R.id.title_img_left:
			returnActivity();
			ft.commit();
			break;

		default:
			break;
		}
	}
	/**
	 * Uses the ft set by onClick, so it must be called only from there; it only queues the steps,
	 * and the caller commits them.
	 */
	public void returnActivity(){
		ft.hide(PersonCenterActivity2.qf);
		ft.hide(PersonCenterActivity2.phoneChange);
		ft.hide(PersonCenterActivity2.niCheng);
		ft.show(PersonCenterActivity2.pf);
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
}
