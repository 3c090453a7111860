package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.PersonFragment;
import com.PelvoDex.SchoolParents.fragment.QMChangeFragment;
import com.PelvoDex.SchoolParents.fragment.XGNiChengFragment;
import com.PelvoDex.SchoolParents.fragment.XGPhoneFragment;

/**
 * The four fragments are static, so the fragments and other classes reach them; each instance of
 * this activity makes its own and points these fields at them.
 */
@SuppressLint("NewApi")
public class PersonCenterActivity2 extends FragmentActivity{
	//主界面
		public static PersonFragment pf = new PersonFragment();
		//签名
		public static QMChangeFragment qf = new QMChangeFragment();
		//电话
		public static XGPhoneFragment phoneChange = new XGPhoneFragment();
		//昵称
		public static XGNiChengFragment niCheng = new XGNiChengFragment();
		//操作数据层
		private FragmentManager fm ;
		private FragmentTransaction ft;
		private XGPhoneFragment phone;
		private QMChangeFragment qm;
	private ImageButton title_img_left;
	private FrameLayout fl_all;
	private RelativeLayout rl_name;
	private RelativeLayout rl_phone;
	private RelativeLayout rl_qianming;
	private Button btn_save;
	//标题
	TextView titleText;
	private FrameLayout ll_pereson;
	private FragmentTransaction transaction;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The fragments are added anew in initview; restoring the saved ones as well would stack copies.
			super.onCreate(null);
			setContentView(R.layout.activity_personal_center2);
			initview();
		}

		
		

		/**
		 * All four fragments sit in the same container and only pf starts visible. Switching
		 * screens is a hide/show on the same instances, so each fragment keeps its state.
		 */
		private void initview() {
			ll_pereson = (FrameLayout) findViewById(R.id.ll_person);
			fm = getSupportFragmentManager();
			pf = new PersonFragment();
			qf = new QMChangeFragment();
			phoneChange = new XGPhoneFragment();
			niCheng = new XGNiChengFragment();
			// The adds and the hide/show calls go into one transaction and are committed together.
			ft = fm.beginTransaction();
			ft.add(R.id.ll_person, pf);
			ft.add(R.id.ll_person, qf);
			ft.add(R.id.ll_person, phoneChange);
			ft.add(R.id.ll_person, niCheng);
			ft.hide(phoneChange);
			ft.hide(niCheng);
			ft.hide(qf);
			ft.show(pf);
			ft.commit();
		}
		
}
