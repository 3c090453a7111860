/*
 * Shows the signed-in parent's profile summary and opens the account-related screens. onCreate
 * calls getInstance on AccountManage and LoginManage with this activity after the superclass
 * setup. initData fills the name and phone fields from LoginManage's static getters. onResume
 * reloads the avatar each time the screen comes to the foreground. Each settings row starts its
 * own activity, and the exit button starts a chat-client logout, finishes this screen and opens
 * LoginActivity with an EXIT extra.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bussness.MsgSettingActivity;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.LoginActivity;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class PersonlCenterActivity extends FamilyBaseActivity implements View.OnClickListener {
	private static final String TAG = "PersonlCenterActivity";
	private RelativeLayout rl_per_center;
	private RelativeLayout rl_msg_setting;
	private RelativeLayout rl_change_skin;
	private RelativeLayout modify_pwd;

	private ImageButton title_img_left;
	private TextView tv_titleText;
	private Button btn_exit;// 退出到登陆界面的按钮
	private TextView tv_name;//展示用户名称
	private TextView tv_number;//展示用户手机号
	private CircularImageView head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Neither return value is used, so these calls matter only for what getInstance does with
		// this context; later code reads LoginManage through static getters.
		AccountManage.getInstance(this);
		LoginManage.getInstance(this);

	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_person_center;
	}

	@Override
	public void initView() {
		rl_per_center = (RelativeLayout) findViewById(R.id.rl_per_center);
		rl_per_center.setOnClickListener(this);

		rl_msg_setting = (RelativeLayout) findViewById(R.id.rl_msg_setting);
		rl_msg_setting.setOnClickListener(this);
		
		rl_change_skin = (RelativeLayout) findViewById(R.id.rl_change_skin);
		rl_change_skin.setOnClickListener(this);
		
		// Held in a local because it is needed only to attach the listener.
		RelativeLayout rl_sys_updata = (RelativeLayout) findViewById(R.id.rl_sys_updata);
		rl_sys_updata.setOnClickListener(this);
		
		modify_pwd = (RelativeLayout) findViewById(R.id.modify_pwd);
		modify_pwd.setOnClickListener(this);

		tv_titleText = (TextView) findViewById(R.id.titleText);
		tv_titleText.setText("\u4e2a\u4eba\u4e2d\u5fc3");

		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		btn_exit = (Button) findViewById(R.id.exit);
		tv_name = (TextView) findViewById(R.id.name);
		tv_number = (TextView) findViewById(R.id.tv_number);
		btn_exit.setOnClickListener(this);
		head = (CircularImageView) findViewById(R.id.head);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading the avatar here, not in initData, refreshes it whenever the screen returns, such
		// as after ShowParentPhotosActivity closes. The parent's gender is passed to
		// displayUserImage along with the URL.
		String imgUrl = LoginManage.getParentImageUrl();
		LL.i(TAG, "parentImgUri: " + imgUrl + "gender: "
				+ LoginManage.getParentGender());
		WodeRestClient.displayUserImage(this, imgUrl, LoginManage.getParentGender(), head);
	}

	@Override
	public void initData() {
		String nickName = LoginManage.getParentNickName();
		String name = LoginManage.getSelectedStudentName();// 获取学生姓名
		// The student name and the nickname are joined with no separator, so "Sam" and "Dad" show
		// as "SamDad"; if either getter returns null, string concatenation shows the word "null".
		tv_name.setText(name + nickName);
		tv_number.setText(LoginManage.getParentPhoneNumber());
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Each row opens its own screen; only the exit and back cases finish this activity.
		switch (v.getId()) {
		case R.id.rl_per_center:
			startActivity(new Intent(getApplicationContext(),
					ShowParentPhotosActivity.class));
			break;
		case R.id.exit:
			// logOut hands EMClient a callback and returns without waiting, so finish and the
			// login launch run before the logout result arrives.
			logOut();
			finish();
			Intent intent = new Intent(getApplicationContext(),
					LoginActivity.class);
			// Marks this LoginActivity launch as coming from the exit button, so the login screen
			// can tell it apart from other launches.
			intent.putExtra("EXIT", true);
			startActivity(intent);
			break;
		case R.id.modify_pwd:
			Intent motifyPwd = new Intent(getApplication(),
					ChangePwdActivity.class);
			startActivity(motifyPwd);
			break;

		case R.id.rl_msg_setting:
			Intent msgSetting = new Intent(this, MsgSettingActivity.class);
			startActivity(msgSetting);
			break;
		case R.id.rl_change_skin:
			Intent changeBackground = new Intent(this, ChangerBackgroundActivity.class);
			startActivity(changeBackground);
			break;

		case R.id.rl_sys_updata:
			Intent sys_updata = new Intent(this, UpdataActivity.class);
			startActivity(sys_updata);
			break;

		// Returns to the previous screen without logging out.
		case R.id.title_img_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Package-private, and in this class called only from onClick's exit case; the false argument
	 * is passed straight to EMClient's logout.
	 */
	void logOut() {
		EMClient.getInstance().logout(false, new EMCallBack() {

			@Override
			public void onSuccess() {
				PersonlCenterActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

			}
		});
	}

}
