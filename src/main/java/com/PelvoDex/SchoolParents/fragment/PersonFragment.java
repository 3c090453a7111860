/*
 * Runs the personal-center screen. It sets up its views each time it starts: the title bar and
 * setting rows come from the host activity's layout, and the avatar and text fields from its own
 * view. It fills the text from LoginManage and reloads the avatar on every resume. Clicks on the
 * rows switch which of PersonCenterActivity2's static fragments is visible in one transaction, add
 * a LocationFragment, open the parent photos screen, or finish the activity.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.personinfo.PersonCenterActivity2;
import com.PelvoDex.SchoolParents.bussness.personinfo.ShowParentPhotosActivity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;

/**
 * fragment  个人中心
 */
public class PersonFragment extends Fragment implements View.OnClickListener {
	private View view;
	private ImageButton title_img_left;
	private TextView titleText;
	private RelativeLayout rl_qianming, rl_phone, rl_name, rl_location;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private CircularImageView tv_main_head;
	private TextView tv_main_phone,tv_mian_user,tv_motto;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view =inflater.inflate(R.layout.fragment_person_main, null);
		return view;
	}

	@Override
	public void onStart() {
		// Runs on every start, so the listeners are set again and the text is reread from
		// LoginManage each time.
		initView();
		initData();
		super.onStart();
	};

	private void initView() {
		// These ids are looked up in the activity's hierarchy, not in this fragment's view, so the
		// activity layout must contain them.
		rl_qianming =(RelativeLayout) getActivity().findViewById(R.id.rl_qianming);
		rl_qianming.setOnClickListener(this);
		title_img_left = (ImageButton) getActivity().findViewById(
				R.id.title_img_left);
		title_img_left.setOnClickListener(this);
		rl_phone = (RelativeLayout) getActivity().findViewById(R.id.rl_phone);
		rl_phone.setOnClickListener(this);
		rl_name = (RelativeLayout) getActivity().findViewById(R.id.rl_name);
		rl_name.setOnClickListener(this);
		rl_location = (RelativeLayout) getActivity().findViewById(
				R.id.rl_location);
		rl_location.setOnClickListener(this);
		titleText = (TextView) getActivity().findViewById(R.id.titleText);
		// The avatar, phone, name and motto fields live in this fragment's own layout.
		tv_main_head=(CircularImageView)view  .findViewById(R.id.tv_main_head);
		tv_main_head.setClickable(true);
		tv_main_head.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_left);
		titleText.setText("个人中心");
		tv_main_phone=(TextView)view.findViewById(R.id.tv_main_phone);
		tv_mian_user=(TextView)view.findViewById(R.id.tv_mian_user);
		tv_motto=(TextView)view.findViewById(R.id.tv_motto);

	}
	@Override
	public void onResume() {
		super.onResume();
		// The avatar is reloaded from the stored image URL and gender on each resume.
		WodeRestClient.displayUserImage(getActivity(), LoginManage.getParentImageUrl(),LoginManage.getParentGender(), tv_main_head);
	}
	private void initData() {
		  tv_main_phone .setText(LoginManage.getParentPhoneNumber());
		  tv_mian_user.setText(LoginManage.getParentName());
		// If the name is empty but a nickname exists, the nickname is shown instead, so an empty
		// name with nickname "X" displays "X".
		if (TextUtils.isEmpty(LoginManage.getParentName())&&!TextUtils.isEmpty(LoginManage.getParentNickName())) {
			tv_mian_user.setText(LoginManage.getParentNickName());
		}
		tv_motto.setText(LoginManage.getParentNickName());
	}

	@Override
	public void onClick(View v) {
		// A new transaction is begun on each click; only the branches that change fragments commit
		// it.
		fm = getActivity().getSupportFragmentManager();
		ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.rl_location:
			ft.hide(PersonCenterActivity2.pf);
			ft.hide(PersonCenterActivity2.qf);
			ft.hide(PersonCenterActivity2.phoneChange);
			ft.hide(PersonCenterActivity2.niCheng);
			// Hides the four stored fragments and adds a new LocationFragment into ll_person.
			ft.add(R.id.ll_person, new LocationFragment());
			ft.commit();
			break;
		case R.id.tv_main_head:
			startActivity(new Intent(getActivity(),ShowParentPhotosActivity.class));
			break;
		case R.id.rl_name:
			ft.hide(PersonCenterActivity2.pf);
			ft.hide(PersonCenterActivity2.qf);
			ft.hide(PersonCenterActivity2.phoneChange);
			// Shows the nickname editor and hides pf, qf and phoneChange.
			ft.show(PersonCenterActivity2.niCheng);
			ft.commit();
			break;
		case R.id.rl_phone:
			ft.hide(PersonCenterActivity2.pf);
			ft.hide(PersonCenterActivity2.qf);
			ft.hide(PersonCenterActivity2.niCheng);
			ft.show(PersonCenterActivity2.phoneChange);
			ft.commit();
			break;
		case R.id.rl_qianming:
			ft.hide(PersonCenterActivity2.pf);
			ft.hide(PersonCenterActivity2.phoneChange);
			ft.hide(PersonCenterActivity2.niCheng);
			ft.show(PersonCenterActivity2.qf);
			ft.commit();
			break;
		case R.id.title_img_left:
			// The back arrow closes the whole host activity.
			getActivity().finish();
			break;
		default:
			break;
		}

	}

}
