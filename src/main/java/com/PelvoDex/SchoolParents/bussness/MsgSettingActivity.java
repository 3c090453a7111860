/*
 * Message settings screen that loads a master switch, shake and sound from the "msg_setting"
 * preferences into its views. Checking shake vibrates a short pattern only while the switch is on,
 * and unchecking it cancels the vibration. Leaving through save, back or any other finish writes
 * all three values back.
 */
package com.PelvoDex.SchoolParents.bussness;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.application.LocationApplication;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.ui.SwitchImageView;

public class MsgSettingActivity extends FamilyBaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView titleText;
	private ImageButton title_img_left;
	private Button btn_save;
	private CheckBox shake, sound;
	private Vibrator vibrator;
	private SwitchImageView iv_msgsetting;
	private int count = 0;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationApplication la = LocationApplication.getInstance();
		la.addActivity(this);
		iv_msgsetting = (SwitchImageView) findViewById(R.id.iv_msgsetting);
		iv_msgsetting.setOnClickListener(this);
		sp = getSharedPreferences("msg_setting", MODE_PRIVATE);
		// The switch defaults to on; a stored false flips the view's state once so it matches.
		if (!sp.getBoolean("switch", true)) {
			iv_msgsetting.changeImageViewStatues();
		}
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("消息设置");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		shake = (CheckBox) findViewById(R.id.shake);
		shake.setChecked(sp.getBoolean("shake", false));
		// Only shake gets a change listener; sound's state is just read back in finish.
		shake.setOnCheckedChangeListener(this);
		sound = (CheckBox) findViewById(R.id.sound);
		// Read with a default of false, like shake.
		sound.setChecked(sp.getBoolean("sound", false));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_msgsetting:
			iv_msgsetting.changeImageViewStatues();
			break;
		case R.id.shake:
			if (shake.isChecked()) {
				long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
				vibrator.vibrate(pattern, -1);           // -1：不重复
			} else {
				vibrator.cancel();
			}

			break;
		case R.id.btn_save:
			finish();
			break;
		case R.id.title_img_left:
			finish();
			break;
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_message_setting;
	}

	@Override
	public void finish() {
		super.finish();
		// Values are written after super.finish and committed synchronously, so every exit path
		// saves the current switch, shake and sound states.
		sp.edit().putBoolean("switch", iv_msgsetting.getImageViewStatues())
				.putBoolean("shake", shake.isChecked()).putBoolean("sound", sound.isChecked()).commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stops any vibration still running when the screen comes back to the foreground.
		vibrator.cancel();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Vibrates only when shake is checked and the switch is on; any other combination cancels
		// the vibration.
		if (shake.isChecked() && iv_msgsetting.getImageViewStatues()) {
			long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
			vibrator.vibrate(pattern, -1);
		} else {
			vibrator.cancel();
		}
	}
}
