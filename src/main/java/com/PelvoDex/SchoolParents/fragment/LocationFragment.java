/*
 * Shows a screen for editing the user's area by hand: a title bar with a back button, a text field
 * that suggests names from a fixed list, and a grid of popular places from a second fixed list.
 * Tapping a grid cell copies its name into the field. The search button opens DbLocation and shows
 * a toast when isExistCity does not find the typed name. The back button queues a transaction that
 * removes this fragment, hides three fragments held in static fields of PersonCenterActivity2 and
 * shows its pf fragment, then commits it.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.application.LocationApplication;
import com.PelvoDex.SchoolParents.bussness.personinfo.PersonCenterActivity2;
import com.PelvoDex.SchoolParents.db.DbLocation;

/**
 * 手动修改地区的界面
 *
 */
public class LocationFragment extends Fragment {

	private TextView titleText;
	private View view;
	private ImageButton title_img_left;
	public static String TAG = "LocTestDemo";
	TextView tv_cityName;  //该TextView会赋给LocationApplication的mTv_City，供其他类访问
	private Button btn_save;
	private Button tv_reLocation;
	private Button btn_search;           
	private AutoCompleteTextView et_city;
	private DbLocation db;
	private FragmentTransaction ft;
	private FragmentManager fm;
	/**
	 * Names shown in the grid, repeats included; each repeat is its own cell, and a grid position
	 * indexes straight into this array for both drawing and clicks.
	 */
	private String[] cityArray = new String[] { "北京", "上海", "北京", "上海", "石家庄",
			"上海", "北京", "上海", "北京", "上海", "石家庄", "上海", "石家庄", "上海", "石家庄",
			"上海", "北京", "上海", "北京", "上海", "北京", "上海", "石家庄" };
	/**
	 * Suggestions for the autocomplete field only; the grid never reads this list.
	 */
	private String[] etArray = new String[] { "郑州", "合肥", "北京", "天津", "东京", "南京",
			"石家庄", "张家口", "家门口", "北一", "北2", "北3", "北5", "北7", "北9" };
	private GridView gv_city;   //主界面展示可用县市区的GridVeiw

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_location, null);
		// initView looks its views up inside view, so it must run after the inflate above.
		initView();
		btn_search = (Button) view.findViewById(R.id.btn_search);
		tv_reLocation = (Button) view.findViewById(R.id.tv_reLocation);
		tv_cityName = (TextView) view.findViewById(R.id.tv_cityName);
		gv_city = (GridView) view.findViewById(R.id.gv_city);
		et_city = (AutoCompleteTextView) view.findViewById(R.id.et);
		((LocationApplication)getActivity().getApplication()).mTv_City = tv_cityName;
		db = new DbLocation(getActivity());

		tv_reLocation.setOnClickListener(new MyOnClickListener());
		btn_search.setOnClickListener(new MyOnClickListener());
		// 1.文本框autolist下标提示
		et_city.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.item_auto, etArray));
		// 2.热门地区GridView展示
		gv_city.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return cityArray.length;
			}

			@Override
			public Object getItem(int position) {
				return cityArray[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell keeps its inflated layout, and only its text is reset for the
				// new position.
				if (convertView == null) {
					convertView = View.inflate(getActivity(),
							R.layout.item_city, null);
				}

				TextView tv_name = (TextView) convertView
						.findViewById(R.id.tv_cn);
				tv_name.setText(cityArray[position]);
				return convertView;
			}

		});

		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// 3.当热门GridView展示的县市区被点击后，就把该县市区展示在文本框内
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String selectedCity = cityArray[position];
				et_city.setText(selectedCity);
			}
		});

		return view;
	}

	public void initView(){
		titleText  =(TextView) view.findViewById(R.id.titleText);
		titleText.setText("地区编辑");
		titleText.setTextColor(Color.WHITE);
		title_img_left = (ImageButton) view.findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(new MyOnClickListener());
	}

	/**
	 * 获取et中输入的城市名
	 * @return 城市名
	 */
	public String getCity(){
		return et_city.getText().toString().trim();
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// fm and ft are rebuilt on every click, so a transaction is never reused across
			// clicks; returnActivity relies on ft being begun here first.
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			switch (v.getId()) {
				case R.id.btn_search:
					db.openDatabase();   //打开数据库
					String cityName = et_city.getText().toString().trim();
					// Only a missing city is reported; a name that exists leads to no further
					// action here.
					if (!db.isExistCity(cityName)) {
						Toast.makeText(getActivity(), "查询的城市不存在,提醒用户重新输入",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.title_img_left:
					returnActivity();
					// Applies the remove, hide and show steps that returnActivity queued, all at
					// once.
					ft.commit();
					break;

			}

		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 判断网络是否开启
	 *
	 * @param context
	 * @return 有已连接的网络时为true
	 */
	public boolean isNetworkAvailable(Activity context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true at the first network entry whose state is CONNECTED, logging the state and
		// type of each entry it checks. It returns false when the service is missing, the array is
		// null or empty, or no entry is connected.
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					Log.d(TAG, i + "===状态===" + info[i].getState());
					Log.d(TAG, i + "===类型===" + info[i].getTypeName());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * 返回到个人中心
	 */
	public void returnActivity() {
		// Only queues operations on ft; the caller must begin ft beforehand and commit it
		// afterwards.
		ft.remove(this);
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
