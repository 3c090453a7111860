package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.StudentInfoBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WWWURL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Shows the selected child's photo. Started from the avatar in StudentInfoActivity without
 * extras, so it reads the child's head image from the student info again.
 */
public class ShowChildPhotosActivity extends FamilyBaseActivity implements View.OnClickListener {
	private static final String TAG = "ShowChildPhotosActivity";

	private TextView titleText;
	private ImageButton title_img_left;
	private CircularImageView iv_head_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_show_photos_main;
	}

	@Override
	public void initView() {
		super.initView();
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("孩子照片");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		iv_head_pic = (CircularImageView) findViewById(R.id.iv_head_pic);
		// The layout's head-image buttons belong to the parent's screen; the child's photo is
		// only shown here.
		findViewById(R.id.localImage).setVisibility(View.GONE);
		findViewById(R.id.systemImage).setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put(WWWURL.PARAMTER_GET_CHILD_INFO_URL_STUDENTID, LoginManage.getSelectedStudentId());
		WodeRestClient.post(WWWURL.GET_CHILD_INFO_URL, params, responseHandler);
		LL.i(TAG, WWWURL.GET_CHILD_INFO_URL + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String json = new String(arg2);
			LL.i(TAG, json);
			StudentInfoBean bean = JsonUtils.parseStudentInfoBean(json);
			if (bean != null && bean.getContent() != null) {
				StudentInfoBean.ContentEntity item = bean.getContent();
				if (!TextUtils.isEmpty(item.getHeadImg())) {
					WodeRestClient.displayStudentImage(getApplication(), item.getHeadImg(),
							item.getGender(), iv_head_pic);
				}
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			ToastUtils.showShort(getApplication(), R.string.time_out);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;
		}
	}
}
