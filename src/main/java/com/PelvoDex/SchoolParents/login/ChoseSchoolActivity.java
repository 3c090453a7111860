/*
 * Shows the schools passed in through the intent and, when the parent taps one, stores its
 * customer id and posts the saved login name, password and that id to a login check service. A
 * reply with at least one parent and one student is saved field by field into LoginManage. The
 * device's JPush alias is then set and the user is logged in to the Hyphenate chat server. Only a
 * successful chat login opens MainActivity and closes this screen. The click handler, loginForData
 * and loginForDataHandler run in that order and pass values to each other through LoginManage's
 * static accessors rather than arguments.
 */
package com.PelvoDex.SchoolParents.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.application.LocationApplication;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.LoginBean;
import com.PelvoDex.SchoolParents.bean.LoginBean.ParentEntity;
import com.PelvoDex.SchoolParents.bean.LoginBean.StudentEntity;
import com.PelvoDex.SchoolParents.bean.SchoolListBean;
import com.PelvoDex.SchoolParents.bean.SchoolListBean.DataEntity;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.RoundTransform;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class ChoseSchoolActivity extends FamilyBaseActivity implements
		OnClickListener {
	private static final String TAG = "ChoseSchoolActivity";
	private ListView lv;
	private TextView titleText;
	private ImageButton title_img_left;
	/**
	 * The adapter reads this list directly and the click handler indexes it by position, so both
	 * depend on it staying the same object after initView.
	 */
	private ArrayList<SchoolListBean.DataEntity> data;
	private MyAdapter adapter;
	private String selectedCustomerID;
	private List<ParentEntity> parentData;
	private List<StudentEntity> studentData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before any static LoginManage or AccountManage accessor below is used; the
		// returned instances are not kept.
		LoginManage.getInstance(this);
		AccountManage.getInstance(this);
		
		LocationApplication la = LocationApplication.getInstance();
		la.addActivity(this);
		
	}

	@Override
	public int getLayoutID() {
		return R.layout.chose_school_activity;
	}

	@Override
	public void initView() {
		super.initView();
		lv = (ListView) findViewById(R.id.lv);
		titleText = (TextView) findViewById(R.id.titleText);
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);

		titleText.setText(R.string.select_school);

		title_img_left.setOnClickListener(this);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		data = new ArrayList<SchoolListBean.DataEntity>();
		SchoolListBean bean = (SchoolListBean) getIntent().getSerializableExtra(
				"bean");

		// Without the extra the list stays empty; data is created beforehand so the adapter never
		// sees null.
		if (bean != null) {
			data.addAll(bean.getData());
		}
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No headers are added to the ListView, so position indexes data directly. The id
				// goes into LoginManage first because loginForData reads it back from there.
				selectedCustomerID = data.get(position).getCustomerId();
				saveSelectedCustomerId(selectedCustomerID);
				LL.i(TAG, "当前选择的customerId：" + selectedCustomerID);

				// 选中后跳转到首页
				loginForData();
			}
		});
	}

	/**
	 * Created with the activity on the main thread, so loopj delivers these callbacks there; the
	 * toasts in this handler need no runOnUiThread, unlike the chat callbacks below.
	 */
	AsyncHttpResponseHandler loginForDataHandler= new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// Decoded with the platform default charset.
			String json = new String(responseBody);
			LL.i(TAG, json);
			LoginBean bean = JsonUtils.parseLoginBean(json);
			// Published on LoginActivity's static field even when parsing gave null, so it always
			// reflects the latest attempt.
			LoginActivity.loginBean = bean;

			if (bean != null) {
				List<ParentEntity> parentTemp = bean.getParent();
				List<StudentEntity> studentTemp = bean.getStudent();

				// Both lists must be non-empty: saveParentInfo reads index 0, and the alias and
				// chat login rely on the values saved here.
				if (parentTemp.size() != 0 && studentTemp.size() != 0) {

					saveParentInfo(parentTemp);
					saveStudentInfo(studentTemp);
					
					// 登陆极光
					JPushInterface.setAlias(getApplication(),
							LoginManage.getParentPhoneNumber() + "_"+LoginManage.getSelectAccount(),
							new TagAliasCallback() {
								@Override
								public void gotResult(int code, String alias,
										Set<String> tags) {
									LL.i(TAG,"设备的标签："+LoginManage.getParentPhoneNumber() + "_"+LoginManage.getSelectAccount());
								}
							});
					// 登陆环信服务器，用户名+_+customerId
					EMClient.getInstance().login(
							LoginManage.getUserName() + "_"+LoginManage.getSelectedCustomerId(),
							LoginManage.getPassword(), new EMCallBack() {
								@Override
								public void onSuccess() {
									// Hyphenate calls back off the main thread, so group loading,
									// navigation and finish are posted to the UI thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											EMClient.getInstance().groupManager()
													.loadAllGroups();
											EMClient.getInstance().chatManager()
													.loadAllConversations();
											Log.d("main", "登陆聊天服务器成功！");

											Intent intent = new Intent(
													ChoseSchoolActivity.this,
													MainActivity.class);
											startActivity(intent);
											// Closing this screen keeps Back in MainActivity from
											// returning to the school list.
											ChoseSchoolActivity.this.finish();
										}
									});
								}

								@Override
								public void onProgress(int progress, String status) {
								}

								@Override
								public void onError(int code, String message) {
									// On failure the user stays on the list; tapping a school
									// again repeats the whole sequence from the HTTP request.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplication(),
													"登录聊天服务器失败,请稍后再试", Toast.LENGTH_SHORT)
													.show();
										}
									});
									Log.d("main", "登陆聊天服务器失败！");
								}
							});

				} else {
					ToastUtils.showShort(getApplication(),
							"账号异常，请联系李明，致电技术顾问13800000000！");
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Every HTTP failure, whatever its status code, is reported with the time-out message.
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}
	};
	/**
	 * The same id is written under two keys. The JPush alias reads getSelectAccount and the chat
	 * login reads getSelectedCustomerId, so phone "p" and id "c12" give alias "p_c12", and user
	 * "u" gives chat user "u_c12".
	 */
	private void saveSelectedCustomerId(String customerId) {
		LoginManage.setSelectedCustomerId(customerId);
		LoginManage.setSelectAccount(customerId);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// Only the title's back button is registered with this listener.
		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;
		}
	}

	private void loginForData() {
		RequestParams params = new RequestParams();

		String userName = LoginManage.getUserName();
		String password = LoginManage.getPassword();
		// If either stored credential is empty, nothing is sent and the tap has no visible effect.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			params.put("customerId", LoginManage.getSelectedCustomerId());
			params.put("loginName", LoginManage.getUserName());
			params.put("password", LoginManage.getPassword());

			WodeRestClient.post("https://s.school-api.example:443/imUserManage/checkUserLogin", params,
					loginForDataHandler);
			// 参数中含有密码，不写入日志
			LL.i(TAG, "https://s.school-api.example:443/imUserManage/checkUserPreLogin");
		}
	}
	
	private void saveParentInfo(List<ParentEntity> parentTemp) {
		parentData = parentTemp;
		// Only the first parent entry is stored; any others stay only in parentData.
		ParentEntity item = parentData.get(0);
		
		LoginManage.setParentImageUrl(item.getHeadImageUrl());
		LoginManage.setParentMsgCenterNum(item.getMsgCenterNum());
		LoginManage.setParentName(item.getUsername());
		LoginManage.setParentNickName(item.getNikeName());
		LoginManage.setParentPhoneNumber(item.getPhoneNum());
		LoginManage.setParentUserId(item.getUserId());
		//保存选中的parentGender
		LoginManage.setParentGender(String.valueOf(item.getSex()).equals("0")?"女":"男");
	}

	/**
	 * Writes the student count, one entry per student, and a joined list of their keys, all
	 * through LoginManage.
	 */
	private void saveStudentInfo(List<StudentEntity> studentTemp) {
		studentData = studentTemp;
		StringBuilder key = new StringBuilder();

		// 保存学生数据条目个数
		LoginManage.setStudentItemCount(studentData.size());

		for (int i = 0; i < studentData.size(); i++) {
			StudentEntity item = studentData.get(i);

			// 保存学校的Area名称和学生的名称
			String schoolAreaName = item.getSchoolAreaName();
			String studentName = item.getStudentName();
			// The separator is left off after the last student, so area "A" with students "X" and
			// "Y" gives "AX_AY".
			if (i != studentData.size() - 1) {
				key.append(schoolAreaName + studentName + "_");
			} else {
				key.append(schoolAreaName + studentName);
			}

			String itemKey = schoolAreaName + studentName;

			// Eight fields joined with underscores in this fixed order; code reading it back has
			// to split on the same order.
			String itemValue = item.getMsgNum() + "_" + item.getSchoolId()
					+ "_" + item.getSchoolAreaName() + "_" + item.getSchoolId()
					+ "_" + item.getShoolName() + "_" + item.getStudentId()
					+ "_" + item.getStudentName() +"_"+ item.getSex();

			// Two students with the same area and name produce the same key, so the later entry
			// replaces the earlier one.
			LoginManage.setStudentItemInfo(itemKey, itemValue);
		}
		LoginManage.setAllStudent(key.toString());
	}
	
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DataEntity item = (DataEntity) getItem(position);
			ViewHolder holder;
			// Inflates and looks up child views only for a new row; recycled rows reuse the holder
			// kept in the view's tag.
			if (convertView == null) {
				convertView = View.inflate(getApplication(),
						R.layout.item_school_detail, null);
				holder = new ViewHolder();
				holder.tv_school_name = (TextView) convertView
						.findViewById(R.id.tv_school_name);
				holder.iv_school_logo = (CircularImageView) convertView
						.findViewById(R.id.iv_school_logo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_school_name.setText(item.getSchoolName());

			// Shows the same system drawable while the logo loads and if it fails, and rounds the
			// loaded image with RoundTransform.
			Picasso.with(getApplication())
					.load(item.getSchoolImg())
					.error(R.drawable.small_system)
					.placeholder(R.drawable.small_system)
					.transform(new RoundTransform()).into(holder.iv_school_logo);

			return convertView;
		}

	}

	private class ViewHolder {
		CircularImageView iv_school_logo;
		TextView tv_school_name;
	}

}
