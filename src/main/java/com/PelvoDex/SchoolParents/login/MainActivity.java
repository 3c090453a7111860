/*
 * Runs the parent home screen. Its layout carries a student list, a three-item feature grid, a
 * themed background, a profile picture, a scan button and a QR-code popup. onCreate prepares the
 * account, login and phone singletons and copies the static login data. onStart builds the student
 * list from that data, reloading it from SharedPreferences as JSON when it is null. onResume
 * reapplies the saved background and head image. Tapping a student stores its details in
 * LoginManage before ShowActivity opens, so the next screen reads the selected student from there.
 * The grid opens reminder, info-center or collection screens.
 */
package com.PelvoDex.SchoolParents.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.adapter.KuaiXunAdapter;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.LoginBean;
import com.PelvoDex.SchoolParents.bean.MainGvItemBean;
import com.PelvoDex.SchoolParents.bussness.infocenter.InfoCenterActivity;
import com.PelvoDex.SchoolParents.bussness.mycollection.MyCollectionActivity;
import com.PelvoDex.SchoolParents.bussness.personinfo.ChangeImageBackActivity;
import com.PelvoDex.SchoolParents.bussness.personinfo.PersonlCenterActivity;
import com.PelvoDex.SchoolParents.bussness.reminder.MyRecordActivity;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.MainGvAdapter;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.FamilyPhoneUtil;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mining.app.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FamilyBaseActivity implements View.OnClickListener {


	// 功能网格图标：备忘提醒，信息中心，我的收藏
	private static final int[] imgs = { R.drawable.time_clarm,
			R.drawable.message, R.drawable.mycollection };
	/**
	 * Grid positions, matching the order of imgs and the names array in initGvItemBean: 0
	 * reminder, 1 info center, 2 my collection.
	 */
	private static final int MSG_CENTER = 1;
	private static final int MY_COLLECT = 2;
	private static final int REMINDER = 0;
	private static final int REQUEST_CODE1 = 4;
	private ListView lv;
	private GridView gv;
	private List<LoginBean.StudentEntity> kxData;
	private List<MainGvItemBean> gvData;
	private KuaiXunAdapter kxAdapter;
	private MainGvAdapter gvAdapter;
	private CircularImageView main_page_head;
	private PopuPhoto pop;
	private Button er_wei_ma;
	private RelativeLayout main_rl;
	private ImageView iv_change_bg;

	private ImageView iv_scan;
	private TextView school_name;
	/**
	* 扫描二维码
	*/
	private static final int SCANNIN_GREQUEST_CODE = 10;

	private String schoolName;

	private String TAG = "MainActivity";

	/**
	 * Background choices indexed by the id that LoginManage stores. There are 18 entries, so valid
	 * ids run 0 to 17; face_image7_big is not in the list, so index 7 shows face_image8_big.
	 */
	public static final int[] imageFaceArray = { R.drawable.face_image0_big,
			R.drawable.face_image1_big, R.drawable.face_image2_big,
			R.drawable.face_image3_big, R.drawable.face_image4_big,
			R.drawable.face_image5_big, R.drawable.face_image6_big,
			R.drawable.face_image8_big, R.drawable.face_image9_big,
			R.drawable.face_image10_big, R.drawable.face_image11_big,
			R.drawable.face_image12_big, R.drawable.face_image13_big,
			R.drawable.face_image14_big, R.drawable.face_image15_big,
			R.drawable.face_image16_big, R.drawable.face_image17_big,
			R.drawable.face_image18_big };

	/**
	 * Background index last applied by changeBackGround.
	 */
	int selectedIndex = 0;

	/**
	 * Static, so the login data is shared by every instance and outlives a recreated activity
	 * while the process lives.
	 */
	private static LoginBean loginBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These getInstance calls receive this activity as context, ahead of the static
		// LoginManage calls that later methods make.
		AccountManage.getInstance(this);
		LoginManage.getInstance(this);
		FamilyPhoneUtil.getInstance(this);
		loginBean = LoginActivity.loginBean;
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	public void initView() {
		iv_change_bg = (ImageView) findViewById(R.id.iv_change_bg);
		school_name = (TextView) findViewById(R.id.school_name);
		iv_change_bg.setOnClickListener(this);
		main_page_head = (CircularImageView) findViewById(R.id.main_page_head);
		main_page_head.setOnClickListener(this);
		main_rl = (RelativeLayout) findViewById(R.id.main_rl);

		er_wei_ma = (Button) findViewById(R.id.er_wei_ma);
		er_wei_ma.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv_kuaixun);
		gv = (GridView) findViewById(R.id.gridview);

		iv_scan = (ImageView) findViewById(R.id.iv_scan);
		iv_scan.setOnClickListener(this);
		Log.d(TAG, "" + lv);
		initGvItemBean();

	}


	@Override
	public void initData() {
		kxData = new ArrayList<LoginBean.StudentEntity>();

		// Requires kxAdapter, which onStart creates; getItem(position) returns the tapped
		// StudentEntity.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/*点击列表中的某个学生就将其数据保存到LoginManage中，并打开详情页*/
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				LoginBean.StudentEntity bean = (LoginBean.StudentEntity) kxAdapter.getItem(position);
				int studentId = bean.getStudentId();
				String studentName = bean.getStudentName();
				String schoolAreaName = bean.getSchoolAreaName();
				int schoolId = bean.getSchoolId();
				// A sex value of 0 gives "女" (female); any other value, for example 1, gives "男"
				// (male).
				String sex =String.valueOf(bean.getSex()).equals("0")?"女":"男";

				String msgNum = bean.getMsgNum();// 未读的消息数量
				// LoginManage carries the selection to ShowActivity, so these setters must run
				// before the activity starts.
				LoginManage.setSelectedStudentId(studentId);
				LoginManage.setSelectedStudentName(studentName);
				LoginManage.setSelectedStudentMsgNum(msgNum);
				LoginManage.setSelectedStudentSex(sex);
				LoginManage.setSelectedStudentAreaName(schoolAreaName);
				LoginManage.setSelectedSchoolAreaID(schoolId);
				
				Intent showIntent = new Intent(MainActivity.this,ShowActivity.class);
				MainActivity.this.startActivity(showIntent);
				// Clears the unread count on the in-memory bean only, so the row shows zero after
				// onStart rebuilds the adapter from the same list.
				bean.setMsgNum("0");
			}
			
		});
	}

	/**
	 * 登录环信服务器,并加载本地消息记录和群组
	 * @param studentId
	 */
	private void loadRecordFromLocalDb(int studentId) {
		// -1 marks no student, so no chat login is tried.
		if(studentId == -1)
			return ;
		// The chat account is looked up by the student id as a string, for example 42 becomes
		// "42".
		String easeAccNum = LoginManage.getEaseAccount(studentId+"");
		String pwd = LoginManage.getPassword();
		LL.d(TAG, easeAccNum+"--");
		// Logs in only when both the account and the password are non-empty.
		if(!TextUtils.isEmpty(easeAccNum) && !TextUtils.isEmpty(pwd)){
			EMClient.getInstance().login(easeAccNum,pwd, new EMCallBack() {
				
				@Override
				public void onSuccess() {
					// The callback may come off the UI thread, so loading groups and conversations
					// is posted back to it.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							EMClient.getInstance().groupManager().loadAllGroups();
							 EMClient.getInstance().chatManager().loadAllConversations();
							 Log.d(TAG, "登陆聊天服务器成功！");
						}
					});
				}
				
				@Override
				public void onProgress(int progress, String status) {
					
				}
				
				@Override
				public void onError(int code, String message) {
					 Log.d(TAG, "登陆聊天服务器失败！");
				}
			});
			
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a background or profile picture changed on another screen shows
		// on return.
		changeBackGround();
		
		String imgUrl = LoginManage.getParentImageUrl();
		WodeRestClient.displayUserImage(this,imgUrl,LoginManage.getParentGender(),main_page_head);
		Log.i(TAG, "gender:"+LoginManage.getParentGender());
	}


	 
	private void changeBackGround() {
		// NO_BACKGROUND_IMAGE comes from the base class; in that case index 0 and the light icons
		// are used.
		selectedIndex = LoginManage.getBackGroundImageId();
		if (selectedIndex == NO_BACKGROUND_IMAGE) {
			selectedIndex = 0;
			iv_scan.setImageResource(R.drawable.sao_yi_sao5);
			iv_change_bg.setImageResource(R.drawable.theme_bg);

		} else {

			// These eight backgrounds take the black scan and theme icons. For example, index 4
			// gets black icons over face_image4_big.
			if (selectedIndex == 17 || selectedIndex == 16
					|| selectedIndex == 4 || selectedIndex == 5
					|| selectedIndex == 9 || selectedIndex == 10
					|| selectedIndex == 12 || selectedIndex == 13) {
				iv_scan.setImageResource(R.drawable.sao_yi_sao5_black);
				iv_change_bg.setImageResource(R.drawable.theme_bg_black);
			} else {
				iv_scan.setImageResource(R.drawable.sao_yi_sao5);
				iv_change_bg.setImageResource(R.drawable.theme_bg);
			}
		}

		// An index outside 0 to 17 throws ArrayIndexOutOfBoundsException here.
		main_rl.setBackgroundResource(imageFaceArray[selectedIndex]);

	}
 

	/**
	 * 初始化功能网格（备忘提醒，信息中心，我的收藏）
	 */
	private void initGvItemBean() {
		gvData = new ArrayList<MainGvItemBean>();
		
		String[] names = { "备忘提醒", "信息中心", "我的收藏"};
		// imgs and names are parallel arrays of three, so item i gets icon i and label i.
		for (int i = 0; i < imgs.length; i++) {
			MainGvItemBean gvBean = new MainGvItemBean();
			gvBean.setDraw(getResources().getDrawable(imgs[i]));
			gvBean.setName(names[i]);
			
			Item item = new Item();
			item.draw = getResources().getDrawable(imgs[i]);
			item.name = names[i];
			
			gvData.add(gvBean);
		}

		gvAdapter = new MainGvAdapter(this, gvData);
		Log.d(TAG, "gvData" + gvData);

		gv.setAdapter(gvAdapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
 
				// Only the reminder screen uses the custom anim_in and anim_out transition.
				if (position == REMINDER) {
					Intent remin = new Intent(MainActivity.this,
							MyRecordActivity.class);
					startActivity(remin);
					MainActivity.this.overridePendingTransition(R.anim.anim_in,
							R.anim.anim_out);

				} else if (position == MSG_CENTER) {
					Intent info = new Intent(MainActivity.this,
							InfoCenterActivity.class);
					startActivity(info);
				} else if (position == MY_COLLECT) {// 我的收藏

					startActivity(new Intent(MainActivity.this,
							MyCollectionActivity.class));
				}
				//设置提示条目的信息数量为0
				gvData.get(position).setTipsNums(0);
				Log.d("TAG", "notifyDataSetChanged()");
				// Redraws the grid after the tapped item's tips count is set to 0, so its badge
				// clears whether or not a screen opened.
				gvAdapter.notifyDataSetChanged();
			}
		});
	}

	class Item {
		Drawable draw;
		String name;
		int tipsNums;
	}
	
	/**
	 * 解析Sp文件，返回students列表对象
	 * @throws IndexOutOfBoundsException 数组下标越界异常
	 * */
	public List<LoginBean.StudentEntity> getStudentDataFromSp()
			throws IndexOutOfBoundsException {
		List<LoginBean.StudentEntity> list = new ArrayList<LoginBean.StudentEntity>();

		 
		// A "_"-joined list of keys; each key is passed to LoginManage.getStudentItemInfo to get
		// that student's own "_"-joined record.
		String stuInfo = LoginManage.getAllStudent();

		// An empty string shows a toast and returns an empty list.
		if (TextUtils.isEmpty(stuInfo))
			ToastUtils.showShort(getApplication(), R.string.empty_message);
		else {
			String[] strArray = stuInfo.split("_");
			if (strArray != null) {
				for (int i = 0; i < strArray.length; i++) {
					LoginBean.StudentEntity item = new LoginBean.StudentEntity();
					String studentInfoArray[] = LoginManage.getStudentItemInfo(strArray[i])
							.split("_");

					// A record with fewer than 8 fields ends parsing and returns the students read
					// so far.
					if (studentInfoArray.length < 8)
						return list;

					item.setMsgNum(studentInfoArray[0]);
					item.setSchoolId(Integer.parseInt(studentInfoArray[1]));
					item.setSchoolAreaName(studentInfoArray[2]);
					// setSchoolId is called with field 1 and with field 3, so the value kept comes
					// from field 3.
					item.setSchoolId(Integer.parseInt(studentInfoArray[3]));
					item.setShoolName(studentInfoArray[4]);
					item.setStudentId(Integer.parseInt(studentInfoArray[5]));
					item.setStudentName(studentInfoArray[6]);
					// Example: the record "2_5_East_7_Central_101_Ann_1" gives msgNum "2", school
					// id 7, student id 101 and sex 1. A non-numeric field at 1, 3, 5 or 7 throws
					// NumberFormatException from parseInt.
					item.setSex(Integer.parseInt(studentInfoArray[7]));
					list.add(item); 
				}
			} else {
				ToastUtils
						.showShort(getApplication(), R.string.empty_message);

			}
		}

		return list;
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_change_bg:
			Intent changeImageBack = new Intent(this,
					ChangeImageBackActivity.class);
			startActivity(changeImageBack);
			break;


		case R.id.iv_scan:
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, MipcaActivityCapture.class);
			// CLEAR_TOP removes activities above an existing scanner instance; the result returns
			// to onActivityResult under code 10.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			break;

		case R.id.main_page_head:
			Intent personCenter = new Intent(this,
					PersonlCenterActivity.class);
			startActivity(personCenter);

			break;
		case R.id.er_wei_ma:

			// The constructor shows the popup at once, anchored to iv_change_bg's window.
			pop = new PopuPhoto(iv_change_bg);
			break;

		default:
			break;

		}
	}

	@Override
	protected void onStart() {
	
		// Falls back to the JSON saved under "loginBean_json"; the default is an empty string when
		// nothing was saved.
		if(loginBean==null){
			String loginBean_json = getSharedPreferences("loginBeanSharedPreferences", Context.MODE_PRIVATE)
					.getString("loginBean_json", "");
			loginBean = JsonUtils
					.parseLoginBean(loginBean_json);
		}
		// A new adapter is built on every start from loginBean's student list. lv and gvAdapter
		// must already be set by initView.
		kxAdapter = new KuaiXunAdapter(MainActivity.this,loginBean.getStudent());
		lv.setAdapter(kxAdapter);
		Log.d(TAG, "gvAdapter: " + gvAdapter);
		gvAdapter.notifyDataSetChanged();
		kxAdapter.notifyDataSetChanged();

		super.onStart();
	}

	public class PopuPhoto extends PopupWindow {
		@SuppressWarnings("deprecation")
		public PopuPhoto(View parent) {
			super(parent);
			this.setInputMethodMode(INPUT_METHOD_NEEDED);
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Dims the activity window while the popup is open; poponDismissListener restores full
			// opacity.
			backgroundAlpha(0.2f);
			this.setOnDismissListener(new poponDismissListener());
			View view = View.inflate(MainActivity.this,
					R.layout.popu_er_wei_ma, null);
			view.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,
					R.anim.fade_ins));
			ImageView iv= (ImageView) view.findViewById(R.id.iv);
			iv.setImageResource(R.drawable.main_erweima);
			this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			// A background drawable together with outside-touchable lets a tap outside the popup
			// dismiss it.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			// Shown centered with no offset.
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);// 设置PopupWindow居中显示

		}
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Undoes the 0.2 dimming from PopuPhoto.
			backgroundAlpha(1f);
		}

	}

	/** 回到桌面 */
	@Override
	public void onBackPressed() {
		// Sends the user to the home screen instead of finishing, so this activity stays in its
		// task.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	public void backgroundAlpha(float bgAlpha) {
		// Alpha applies to the whole activity window: 0.2 dims it and 1 restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case SCANNIN_GREQUEST_CODE:
            // On success the scanner returns its text in the "result" extra, shown as a long
            // toast; a cancelled scan shows nothing.
            if(resultCode == RESULT_OK){
                Bundle bundle = data.getExtras();
                //显示扫描到的内容
                Toast.makeText(this, bundle.getString("result"), Toast.LENGTH_LONG).show();

            }
            
            break;
        }
    }

}
