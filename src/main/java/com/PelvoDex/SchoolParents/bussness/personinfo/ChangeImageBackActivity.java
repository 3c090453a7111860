/*
 * Lets the user pick a background from a grid built over MainActivity.imageFaceArray. BgAdapter
 * draws one cell per array entry and shows the mark on the cell whose position equals the stored
 * index, reading LoginManage again for every cell. A tap stores the tapped position through
 * LoginManage.setBackGroundImageId and closes the screen; the title's back button closes it
 * without any change.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.utils.LL;

/**
 * Picks the home screen's background picture. The stored value is the position 0..17 in
 * login/MainActivity's imageFaceArray (face_image7_big is not offered).
 */
public class ChangeImageBackActivity extends FamilyBaseActivity implements OnClickListener {
	private static final String TAG = "ChangeImageBackActivity";
	// The home screen reads the stored position from this same array.
	private int[] imageFaceArray = MainActivity.imageFaceArray;
	private ImageButton title_img_left;
	private TextView titleText;
	private GridView gv_bg;

	@Override
	public int getLayoutID() {
		return R.layout.activity_image_changeback;
	}

	@Override
	public void initView() {
		super.initView();
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("更换背景");
		gv_bg = (GridView) findViewById(R.id.gv_bg);
	}

	@Override
	public void initData() {
		gv_bg.setAdapter(new BgAdapter());
		gv_bg.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LL.i(TAG, "background index: " + position);
				// Stores the position, not the drawable id, so the home screen must index the same
				// array; reordering imageFaceArray would change which picture every saved index
				// shows.
				LoginManage.setBackGroundImageId(position);
				// Closing at once means the grid is not redrawn here; the mark moves only when the
				// screen is opened again.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;
		}
	}

	private class BgAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageFaceArray.length;
		}

		@Override
		public Object getItem(int position) {
			return imageFaceArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused without a ViewHolder, so both ImageViews are looked up again on
			// every call.
			if (convertView == null) {
				convertView = View.inflate(ChangeImageBackActivity.this, R.layout.change_bg_item, null);
			}
			ImageView iv_bg_pic = (ImageView) convertView.findViewById(R.id.iv_bg_pic);
			ImageView iv_bg_mark = (ImageView) convertView.findViewById(R.id.iv_bg_mark);
			iv_bg_pic.setImageResource(imageFaceArray[position]);
			// The mark shows the current background; nothing stored (-1) means position 0, as in
			// MainActivity.
			int current = LoginManage.getBackGroundImageId();
			// Example: with nothing stored, current becomes 0 and only the first cell shows the
			// mark; with 5 stored, only position 5 does.
			if (current == -1) {
				current = 0;
			}
			iv_bg_mark.setVisibility(position == current ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
