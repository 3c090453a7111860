/*
 * Collects the old, new and confirm passwords, checks them locally in changePwd, then posts the
 * new password with the login name to CHANGEPWD_URL. The typed value is kept in newPassword
 * between the post and the reply, because responseHandler writes it to LoginManage only once the
 * server reports code "0". On any other code the stored password stays as it was, and on an HTTP
 * failure the time_out string is shown.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.CheckMessage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WWWURL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Changes the login password. Nothing is sent unless all three fields are filled, the old
 * password is the stored one and the new password is typed the same twice.
 */
public class ChangePwdActivity extends FamilyBaseActivity implements OnClickListener {
	private static final String TAG = "ChangePwdActivity";
	private ImageButton title_img_left;
	private TextView titleText;
	private EditText oldPwd, newPwd, confirmPwd;
	private Button btn_confirm;
	private String newPassword;

	@Override
	public int getLayoutID() {
		return R.layout.activity_change_pwd;
	}

	@Override
	public void initView() {
		super.initView();
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("修改密码");
		oldPwd = (EditText) findViewById(R.id.oldPwd);
		newPwd = (EditText) findViewById(R.id.newPwd);
		confirmPwd = (EditText) findViewById(R.id.confirmPwd);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			changePwd();
			break;
		case R.id.title_img_left:
			finish();
			break;
		}
	}

	private void changePwd() {
		// Each field is trimmed, so leading and trailing spaces are dropped before comparing and
		// sending, and a field of only spaces counts as empty.
		String oldStr = oldPwd.getText().toString().trim();
		String newStr = newPwd.getText().toString().trim();
		String confirmStr = confirmPwd.getText().toString().trim();
		if (TextUtils.isEmpty(oldStr) || TextUtils.isEmpty(newStr) || TextUtils.isEmpty(confirmStr)) {
			ToastUtils.showShort(this, "密码不能为空");
			return;
		}
		// Checked against the locally stored password, not the server, so this step needs no
		// request.
		if (!oldStr.equals(LoginManage.getPassword())) {
			ToastUtils.showShort(this, "原密码错误");
			return;
		}
		if (!newStr.equals(confirmStr)) {
			ToastUtils.showShort(this, "两次输入的新密码不一致");
			return;
		}
		// Set before the post so the reply handler saves exactly the value that was sent.
		newPassword = newStr;
		RequestParams params = new RequestParams();
		params.put(WWWURL.CHANGEPWD_NEWPASSWORD, newStr);
		params.put(WWWURL.CHANGEPWD_LOGINNAME, LoginManage.getUserName());
		WodeRestClient.post(WWWURL.CHANGEPWD_URL, params, responseHandler);
		LL.i(TAG, WWWURL.CHANGEPWD_URL + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Decodes the body with the platform default charset.
			String json = new String(responseBody);
			LL.i(TAG, json);
			CheckMessage bean = JsonUtils.parseCheckMessage(json);
			// Comparing from the "0" literal means a null code falls to the failure branch instead
			// of throwing.
			if ("0".equals(bean.getCode())) {
				LoginManage.setPassword(newPassword);
				ToastUtils.showShort(getApplicationContext(), "密码修改成功");
				finish();
			} else {
				ToastUtils.showShort(getApplicationContext(), "密码修改失败");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Any HTTP failure, whatever its statusCode, shows the same time_out message and
			// leaves the screen open for another try.
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}
	};
}
