/*
 * Lets the user pick one of seven color swatches and apply that color as the app background when
 * OK is pressed. initView binds the seven swatch image views, the OK button and the back button,
 * and sends all their clicks to onClick. onClick records the picked color resource in resColor and
 * redraws every swatch so only the picked one shows its "_2" drawable. OK hands resColor to
 * changeBg, which passes it to the base activity and calls changeTheme, then closes the screen.
 * Back closes the screen without applying anything.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;

/**
 * One listener handles every control this class binds, so onClick tells them apart by view id.
 */
public class ChangerBackgroundActivity extends FamilyBaseActivity implements View.OnClickListener, ViewSwitcher.ViewFactory {
	
	private LinearLayout ll_parent;
	private TextView titleText;
	private ImageButton title_img_left;
	private ImageView iv_color1;
	private ImageView iv_color2;
	private ImageView iv_color3;
	private ImageView iv_color4;
	private ImageView iv_color5;
	private ImageView iv_color6;
	private ImageView iv_color7;
	private Button btn_ok;
	private ImageSwitcher switcher;//切换壁纸
	/**
	 * Color resource id of the last swatch clicked; each swatch case overwrites it, so only the
	 * latest pick reaches changeBg.
	 */
	private int resColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_change_theme;
	}

	@Override
	public void initView() {
		super.initView();
		// Reset to -1, so pressing OK before picking any swatch passes -1 to changeBg instead of a
		// color id.
		resColor = -1;
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		iv_color1 = (ImageView) findViewById(R.id.iv_color1);
		iv_color2 = (ImageView) findViewById(R.id.iv_color2);
		iv_color3 = (ImageView) findViewById(R.id.iv_color3);
		iv_color4 = (ImageView) findViewById(R.id.iv_color4);
		iv_color5 = (ImageView) findViewById(R.id.iv_color5);
		iv_color6 = (ImageView) findViewById(R.id.iv_color6);
		iv_color7 = (ImageView) findViewById(R.id.iv_color7);
		
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// The OK button, the seven swatches and the back button all share this activity as their
		// click listener.
		btn_ok.setOnClickListener(this);
		iv_color1.setOnClickListener(this);
		iv_color2.setOnClickListener(this);
		iv_color3.setOnClickListener(this);
		iv_color4.setOnClickListener(this);
		iv_color5.setOnClickListener(this);
		iv_color6.setOnClickListener(this);
		iv_color7.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("\u66f4\u6362\u76ae\u80a4");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Swatch cases store a color and redraw the swatches; the button cases leave the screen.
		switch (v.getId()) {
		case R.id.iv_color1: //蓝色
			// Every swatch case follows one pattern: store its color id, then set all seven
			// swatches to their "_1" drawable except the clicked one, which gets "_2". For
			// example, tapping the third swatch stores bgColor3, gives it purple3_2, and returns
			// the other six to "_1", so the previous highlight is cleared.
			resColor = R.color.bgColor1;
			iv_color1.setBackgroundResource(R.drawable.blue1_2);
			iv_color2.setBackgroundResource(R.drawable.green2_1);
			iv_color3.setBackgroundResource(R.drawable.purple3_1);
			iv_color4.setBackgroundResource(R.drawable.pink4_1);
			iv_color5.setBackgroundResource(R.drawable.yellow5_1);
			iv_color6.setBackgroundResource(R.drawable.orange6_1);
			iv_color7.setBackgroundResource(R.drawable.rose_pink7_1);
			
			break;
		case R.id.iv_color2: //绿色
			resColor = R.color.bgColor2;
			iv_color1.setBackgroundResource(R.drawable.blue1_1);
			iv_color2.setBackgroundResource(R.drawable.green2_2);
			iv_color3.setBackgroundResource(R.drawable.purple3_1);
			iv_color4.setBackgroundResource(R.drawable.pink4_1);
			iv_color5.setBackgroundResource(R.drawable.yellow5_1);
			iv_color6.setBackgroundResource(R.drawable.orange6_1);
			iv_color7.setBackgroundResource(R.drawable.rose_pink7_1);
			
			break;
		case R.id.iv_color3://紫色
			resColor = R.color.bgColor3;
			iv_color1.setBackgroundResource(R.drawable.blue1_1);
			iv_color2.setBackgroundResource(R.drawable.green2_1);
			iv_color3.setBackgroundResource(R.drawable.purple3_2);
			iv_color4.setBackgroundResource(R.drawable.pink4_1);
			iv_color5.setBackgroundResource(R.drawable.yellow5_1);
			iv_color6.setBackgroundResource(R.drawable.orange6_1);
			iv_color7.setBackgroundResource(R.drawable.rose_pink7_1);
			
			break;
		case R.id.iv_color4://粉色
			resColor = R.color.bgColor4;
			iv_color1.setBackgroundResource(R.drawable.blue1_1);
			iv_color2.setBackgroundResource(R.drawable.green2_1);
			iv_color3.setBackgroundResource(R.drawable.purple3_1);
			iv_color4.setBackgroundResource(R.drawable.pink4_2);
			iv_color5.setBackgroundResource(R.drawable.yellow5_1);
			iv_color6.setBackgroundResource(R.drawable.orange6_1);
			iv_color7.setBackgroundResource(R.drawable.rose_pink7_1);
			break;
		case R.id.iv_color5://黄色
			resColor = R.color.bgColor5;
			iv_color1.setBackgroundResource(R.drawable.blue1_1);
			iv_color2.setBackgroundResource(R.drawable.green2_1);
			iv_color3.setBackgroundResource(R.drawable.purple3_1);
			iv_color4.setBackgroundResource(R.drawable.pink4_1);
			iv_color5.setBackgroundResource(R.drawable.yellow5_2);
			iv_color6.setBackgroundResource(R.drawable.orange6_1);
			iv_color7.setBackgroundResource(R.drawable.rose_pink7_1);
			break;
		case R.id.iv_color6://橘红色
			resColor = R.color.bgColor6;
			iv_color1.setBackgroundResource(R.drawable.blue1_1);
			iv_color2.setBackgroundResource(R.drawable.green2_1);
			iv_color3.setBackgroundResource(R.drawable.purple3_1);
			iv_color4.setBackgroundResource(R.drawable.pink4_1);
			iv_color5.setBackgroundResource(R.drawable.yellow5_1);
			iv_color6.setBackgroundResource(R.drawable.orange6_2);
			iv_color7.setBackgroundResource(R.drawable.rose_pink7_1);
			break;
		case R.id.iv_color7://红色
			resColor = R.color.bgColor7;
			iv_color1.setBackgroundResource(R.drawable.blue1_1);
			iv_color2.setBackgroundResource(R.drawable.green2_1);
			iv_color3.setBackgroundResource(R.drawable.purple3_1);
			iv_color4.setBackgroundResource(R.drawable.pink4_1);
			iv_color5.setBackgroundResource(R.drawable.yellow5_1);
			iv_color6.setBackgroundResource(R.drawable.orange6_1);
			iv_color7.setBackgroundResource(R.drawable.rose_pink7_2);
			
			break;
		// The color is applied before finish, while this activity is still running; if no swatch
		// was tapped, resColor is still -1 here.
		case R.id.btn_ok:
			changeBg(resColor);
			finish();
			break;
		// Leaves without calling changeBg, so a swatch tapped earlier is discarded.
		case R.id.title_img_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public View makeView() {
		return null;
	}
	/** 更换皮肤 */
	public void changeBg(int resdId) {
		super.setBackGroundResId(resdId);
		super.changeTheme();
	}
	

	@Override
	public void finish() {
		super.finish();
	}

}
