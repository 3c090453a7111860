/*
 * Signs a parent in through a two-stage server check, then sets up push tags and an alias and logs
 * in to a chat service. initView fills the inputs from LoginManage, and initData then clears them,
 * starts preLogin, or shows a notice that the account signed in elsewhere, based on the launch
 * intent. preLogin posts the credentials to responseLogin. With exactly one school, that handler
 * calls loginForData, whose handler stores parent data in LoginManage and then logs in to the chat
 * service. A 204 chat-login error runs registerHuXin, which creates the chat user and, on success,
 * repeats loginForData.
 */
package com.PelvoDex.SchoolParents.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.LoginBean;
import com.PelvoDex.SchoolParents.bean.SchoolListBean;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.customdialog.SpotsDialog;
import com.PelvoDex.SchoolParents.utils.AlertDialog;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.OnLoading;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class LoginActivity extends FamilyBaseActivity implements View.OnClickListener {
	private LinearLayout ll_top;

	private EditText name;
	private EditText pwd;

	private Button login;
	private SharedPreferences loginBeanSharedPreferences;

	private static final String TAG = "LoginActivity";

	private SpotsDialog spotsDialog;
	private List<LoginBean.StudentEntity> studentData;
	private List<LoginBean.ParentEntity> parentData;
	private String passWord;
	private String user;
	private ScrollView sl_center;
	/**
	 * True when the launch intent carried EXIT, meaning the inputs start empty and no automatic
	 * login runs.
	 */
	private boolean isClean = false;
	private AlertDialog dialog;

	private SchoolListBean bean;

	private String customerId;
	/**
	 * Holds the last parsed checkUserLogin result, or null if parsing failed, and is shared
	 * statically with other screens.
	 */
	public static LoginBean loginBean;
	/**
	 * Push tags taken from the first student; the set is only ever added to, so tags from earlier
	 * logins in this activity stay in it.
	 */
	Set<String> tags;

	/**
	 * Both managers are set up here, before initView and initData read stored credentials through
	 * LoginManage.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AccountManage.getInstance(this);
		LoginManage.getInstance(this);

		tags = new HashSet<String>();
		loginBeanSharedPreferences = getSharedPreferences(
				"loginBeanSharedPreferences", Context.MODE_PRIVATE);
	}

	@Override
	public int getLayoutID() {
		return R.layout.login_main;
	}

	/**
	 * 延迟滚动到底部
	 */
	private void changeScrollView() {
		// Waits 300 ms, which likely gives a soft keyboard time to shrink the layout, then scrolls
		// by the view height so the lower inputs come into view.
		scrollHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				sl_center.scrollTo(0, sl_center.getHeight());
			}
		}, 300);
	}

	/**
	 * Its handleMessage does the same scroll, but changeScrollView only uses it to post a delayed
	 * Runnable.
	 */
	Handler scrollHandler = new Handler() {
		public void handleMessage(Message msg) {

			sl_center.scrollTo(0, sl_center.getHeight());
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		AccountManage.getInstance(this);
		LoginManage.getInstance(this);

		name = (EditText) findViewById(R.id.name);
		pwd = (EditText) findViewById(R.id.pwd);
		sl_center = (ScrollView) findViewById(R.id.sl_center);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);

		studentData = new ArrayList<LoginBean.StudentEntity>();
		parentData = new ArrayList<LoginBean.ParentEntity>();

		// Returns false so the EditText still handles the touch normally (focus, cursor); the
		// listener only adds the delayed scroll.
		name.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				changeScrollView();
				return false;
			}
		});

		// A missing stored value becomes a single space; preLogin trims it to empty, so the
		// empty-input toast appears instead of a request being sent.
		name.setText(LoginManage.getUserName() == null ? " " : LoginManage
				.getUserName());
		pwd.setText(LoginManage.getPassword() == null ? " " : LoginManage
				.getPassword());

		login = (Button) findViewById(R.id.main_login);
		login.setOnClickListener(this);
	}

	/**
	 * Needs initView to have run first, because every branch here either uses the input fields or
	 * reaches preLogin, which reads them.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		isClean = intent.getBooleanExtra("EXIT", false);
		// Defaults to true, so a plain launch without extras logs in automatically with the stored
		// credentials.
		boolean isLogin = intent.getBooleanExtra("login", true);
		if (isClean) {
			name.setText("");
			pwd.setText("");

		} else if (isLogin) {
			preLogin();
		} else if (!isLogin) {
			showDialog();
		}

	}

	/**
	 * 弹框
	 */
	private void showDialog() {
		dialog = new AlertDialog(this);
		dialog.setTitle("账号登录提醒");
		dialog.setMessage("您的账号已在其他设备登录");
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * Trims both inputs and, if either is empty, only shows a toast; otherwise it shows the
	 * loading dialog, stores the values in LoginManage and posts them to the pre-login check.
	 */
	public void preLogin() {
		user = name.getText().toString().trim();
		passWord = pwd.getText().toString().trim();

		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(passWord)) {
			ToastUtils.showLong(getApplicationContext(), "请输入用户名和密码登录");
		} else {
			spotsDialog = OnLoading.getCustomDialogWhite(LoginActivity.this,
					"正在登录...");
			spotsDialog.show();
			// Stored before the request because loginForData later reads the credentials from
			// LoginManage, not from the fields.
			LoginManage.setUserName(user);
			LoginManage.setPassword(passWord);

			RequestParams params = new RequestParams();
			params.put("loginName", user);
			params.put("password", passWord);
			WodeRestClient.post("https://api.school.example:443/imUserManage/checkUserPreLogin", params,
					responseLogin);
			LL.i(TAG, "https://api.school.example:443/imUserManage/checkUserPreLogin");

		}
	}

	AsyncHttpResponseHandler responseLogin = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			// The response lists the schools this account can use; a code of "0" means the
			// credentials were accepted.
			bean = JsonUtils.parseSchoolListBean(json);
			if (bean != null && "0".equals(bean.getCode())) {
				saveUserNameAndPwd();

				// Exactly one school logs in directly with that customer id; zero or several
				// entries go to ChoseSchoolActivity with the whole list.
				if (bean.getData().size() == 1) {
					customerId = bean.getData().get(0).getCustomerId();
					LoginManage.setSelectedCustomerId(customerId);
					// The customer id is stored both as the selected customer and as the selected
					// account; the alias and chat user names are later built from these values.
					LoginManage.setSelectAccount(customerId);
					login(customerId);
				} else {
					Intent schoolList = new Intent(getBaseContext(),
							ChoseSchoolActivity.class);
					schoolList.putExtra("bean", bean);
					startActivity(schoolList);
				}
			} else if (bean == null) {
				ToastUtils.showShort(getApplicationContext(), R.string.time_out);
			} else {
				// Appends the server's description to a fixed "or wrong password" suffix.
				Toast.makeText(getApplication(),
						bean.getDiscription() + "或密码错误", Toast.LENGTH_SHORT)
						.show();
			}
			// Runs after every branch, including the single-school path where the second request
			// is still running.
			spotsDialog.cancel();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			spotsDialog.cancel();
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_login:
			preLogin();
			break;

		default:
			break;
		}

	}

	/**
	 * Ignores its argument; loginForData reads the customer id back from LoginManage, where
	 * responseLogin has just stored it.
	 */
	private void login(String customerId) {
		loginForData();

	}

	// 请求登录并且获取数据
	AsyncHttpResponseHandler loginForDataHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			String json = new String(responseBody);
			LL.i(TAG, json);

			// When the preferences object is missing it is only fetched, so this response is not
			// saved; otherwise the raw JSON is written under loginBean_json.
			if (loginBeanSharedPreferences == null) {
				loginBeanSharedPreferences = getSharedPreferences(
						"loginBeanSharedPreferences", Context.MODE_PRIVATE);
			} else {
				SharedPreferences.Editor editor = loginBeanSharedPreferences
						.edit();
				editor.putString("loginBean_json", json);
				editor.commit();
			}

			final LoginBean bean = JsonUtils.parseLoginBean(json);
			loginBean = bean;
			// If parsing yields null, this handler shows nothing and leaves the loading dialog
			// open.
			if (bean != null) {
				final List<LoginBean.ParentEntity> parentTemp = bean.getParent();
				final List<LoginBean.StudentEntity> studentTemp = bean.getStudent();
				// Students are checked before parents, so an account with neither reports only the
				// student case in the log.
				if (studentTemp.size() == 0) {
					Toast.makeText(getApplication(), "账号异常", Toast.LENGTH_LONG)
							.show();
					Log.i(TAG, "studentTemp.size() == 0");
				} else if (parentTemp.size() == 0) {
					Toast.makeText(getApplication(), "账号异常", Toast.LENGTH_LONG)
							.show();
					Log.i(TAG, "parentTemp.size() == 0");
				} else {

					// Only the first student's tags are collected into the shared set before it is
					// registered with JPush.
					for (int i = 0; i < bean.getStudent().get(0).getTags()
							.size(); i++) {
						LL.i(TAG,
								"标签："
										+ bean.getStudent().get(0).getTags()
												.get(i));
						tags.add(bean.getStudent().get(0).getTags().get(i));
					}

					JPushInterface.setTags(getApplicationContext(), tags,
							new TagAliasCallback() {
								@Override
								public void gotResult(int code, String alias,
										Set<String> tags) {
									LL.i(TAG, code + "----");
									if (code == 0) {
										LL.i(TAG, "绑定成功");
									}
								}
							});

					// Must come before the alias and chat login, because both read the parent
					// phone number that this call stores.
					saveParentInfo(parentTemp);
					saveEaseAccNum();
					// 设置极光推送别名

					LL.i(TAG,
							LoginManage.getParentPhoneNumber() + "_"
									+ LoginManage.getSelectedCustomerId());

					// Alias has the form phone_customerId, for example "p1_c7" for phone p1 and
					// customer c7; the same string is the chat user name.
					JPushInterface.setAlias(getApplication(),
							LoginManage.getParentPhoneNumber() + "_"
									+ LoginManage.getSelectedCustomerId(),
							new TagAliasCallback() {

								@Override
								public void gotResult(int code, String alias,
										Set<String> tags) {
									LL.i(TAG, "接受到了消息");
								}
							});
					EMClient.getInstance().login(
							LoginManage.getParentPhoneNumber() + "_"
									+ LoginManage.getSelectedCustomerId(),
							LoginManage.getPassword(), new EMCallBack() {// 回调
								@Override
								public void onSuccess() {
									// The chat SDK calls back off the UI thread, so loading data
									// and starting MainActivity are posted back to the UI thread.
									runOnUiThread(new Runnable() {
										public void run() {
											EMClient.getInstance()
													.groupManager()
													.loadAllGroups();
											EMClient.getInstance()
													.chatManager()
													.loadAllConversations();
											Log.d("main", "登陆聊天服务器成功！");

											Intent intent = new Intent(
													LoginActivity.this,
													MainActivity.class);
											// The school name comes from the first student, which
											// the size check above guarantees exists.
											intent.putExtra("SCHOOLNAME",studentTemp.get(0).getShoolName());
											intent.putExtra("LOGINBEAN", bean);
											startActivity(intent);
											finish();

										}
									});
								}

								@Override
								public void onProgress(int progress,
										String status) {

								}

								@Override
								public void onError(final int code,
										final String message) {
									runOnUiThread(new Runnable() {
										public void run() {
											// Code 204 starts chat-account creation instead of
											// reporting an error; any other code is shown as a
											// wrong password.
											if (code == 204) {
												registerHuXin();
											} else {

												Log.d("main", "登陆聊天服务器失败！");
												Toast.makeText(
														LoginActivity.this,
														"密码错误!",
														Toast.LENGTH_SHORT)
														.show();
											}
											spotsDialog.cancel();

										}
									});
								}
							});

				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}

	};

	/**
	 * 请求登录并获取数据
	 */
	private void loginForData() {
		// Sends nothing when the stored user name or password is empty, so the caller gets no
		// feedback in that case.
		RequestParams params = new RequestParams();
		String userName = LoginManage.getUserName();
		String password = LoginManage.getPassword();
		if (!TextUtils.isEmpty(userName) && (!TextUtils.isEmpty(password))) {

			params.put("customerId", LoginManage.getSelectedCustomerId());
			params.put("loginName", LoginManage.getUserName());
			params.put("password", LoginManage.getPassword());
			WodeRestClient.post("https://api.school.example:443/imUserManage/checkUserLogin", params,
					loginForDataHandler);
			LL.i(TAG, "https://api.school.example:443/imUserManage/checkUserLogin");
		}
	}

	/**
	 * 注册环信
	 */

	private void registerHuXin() {
		RequestParams params = new RequestParams();

		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("loginName", user + "_" + LoginManage.getSelectAccount());
		params.put("password", passWord);
		WodeRestClient.post("https://api.school.example:443/mobile/createEasemobUser", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String json = new String(responseBody);
						// A null parsed bean would make getStatusCode throw here.
						if ("0".equals(JsonUtils.parseRegisterHuanXinBean(json)
								.getStatusCode())) {
							loginForData();
						} else {

							Toast.makeText(LoginActivity.this, "网络连接错误,请检查网络连接,重新登录!",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						Toast.makeText(LoginActivity.this, "网络连接失败,请检查网络连接",
								Toast.LENGTH_SHORT).show();
					}
				});
		LL.i(TAG, "https://api.school.example:443/mobile/createEasemobUser");

	}

	/**
	 * 保存家长信息
	 * 
	 * @param parentTemp
	 *            家长信息的集合
	 */
	private void saveParentInfo(List<LoginBean.ParentEntity> parentTemp) {
		// Only the first parent is stored, field by field, in LoginManage.
		parentData = parentTemp;
		LoginBean.ParentEntity parentEntity = parentData.get(0);
		LoginManage.setParentImageUrl(parentEntity.getHeadImageUrl());
		LoginManage.setParentMsgCenterNum(parentEntity.getMsgCenterNum());
		LoginManage.setParentName(parentEntity.getUsername());
		LoginManage.setParentNickName(parentEntity.getNikeName());
		LoginManage.setParentPhoneNumber(parentEntity.getPhoneNum());
		LoginManage.setParentUserId(parentEntity.getUserId());
		// Sex is compared as text: "0" becomes female, and any other value, such as 1, becomes
		// male.
		LoginManage.setParentGender(String.valueOf(parentEntity.getSex())
				.equals("0") ? "女" : "男");
	}

	/**
	 * 保存环信账号
	 */
	private void saveEaseAccNum() {
		// Saves the chat account under the user name key, with a value such as "u1_c7" that
		// matches the name registerHuXin creates.
		LoginManage.setEaseAccount(LoginManage.getUserName(),
				LoginManage.getUserName() + "_"
						+ LoginManage.getSelectAccount());
	}

	/**
	 * 保存孩子信息
	 */
	private void saveStudentInfo(List<LoginBean.StudentEntity> studentTemp) {
		// Joins each student's area name plus student name with "_" separators, so two entries
		// "EastLi" and "WestWang" give "EastLi_WestWang", and stores the details of each one under
		// its own key.
		studentData = studentTemp;
		StringBuilder builder = new StringBuilder();
		LoginManage.setStudentItemCount(studentData.size());
		for (int i = 0; i < studentData.size(); i++) {
			LoginBean.StudentEntity item = studentData.get(i);
			String schoolAreaName = item.getSchoolAreaName();
			String studentName = item.getStudentName();
			if (i != studentData.size() - 1) {
				builder.append(schoolAreaName + studentName + "_");
			} else {
				builder.append(schoolAreaName + studentName);
			}
			String itemKey = schoolAreaName + studentName;
			String itemValue = item.getMsgNum() + "_" + item.getSchoolId()
					+ "_" + item.getSchoolAreaName() + "_" + item.getSchoolId()
					+ "_" + item.getShoolName() + "_" + item.getStudentId()
					+ "_" + item.getStudentName() + "_" + item.getSex();
			LoginManage.setStudentItemInfo(itemKey, itemValue);

		}
		// The joined string is read back and written again, so it is stored with the same value
		// twice.
		LoginManage.setAllStudent(builder.toString());
		String all = LoginManage.getAllStudent();
		LoginManage.setAllStudent(all);

	}

	/**
	 * Saves the trimmed inputs only when both are non-empty, as a combined "user_pwd" string in
	 * AccountManage and as separate values in LoginManage.
	 */
	public void saveUserNameAndPwd() {
		String user = name.getText().toString().trim();
		String pwd = this.pwd.getText().toString().trim();
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
			AccountManage.setUserNameAndPwd(user + "_" + pwd);
			LoginManage.setUserName(user);
			LoginManage.setPassword(pwd);
		}
	}

	private void clearTextAndPwd() {
		name.setText("");
		pwd.setText("");
	}

	/**
	 * Sends the app to the home screen instead of finishing, so the login screen stays in the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about every resume and pause so it can track when the app is in the
		// foreground.
		JPushInterface.onResume(getApplication());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(getApplication());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The alert exists only if showDialog ran, so it is dismissed only then.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
