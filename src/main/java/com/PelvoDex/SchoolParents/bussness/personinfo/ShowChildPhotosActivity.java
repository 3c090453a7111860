/*
 * Reuses ShowParentPhotosActivity's picking and uploading, but points each upload at the selected
 * student. headOwnerId and headType supply the upload parameters, and onHeadUploaded reloads the
 * child info instead of storing a parent URL. initData skips the parent's showHead and fetches the
 * child info, and the head image in that reply fills the avatar view.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.text.TextUtils;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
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
 * Shows the selected child's photo and changes it the way ShowParentPhotosActivity changes the
 * parent's. Started from the avatar in StudentInfoActivity without extras, so it reads the child's
 * head image from the student info again.
 */
public class ShowChildPhotosActivity extends ShowParentPhotosActivity {
	private static final String TAG = "ShowChildPhotosActivity";
	/** UPDATEHEADIMG_TYPE for a student. */
	private static final String TYPE_STUDENT = "1";

	/**
	 * Looked up by the same R.id.iv_head_pic that the parent class binds, so both fields hold one
	 * view; the parent's field is private and cannot be reached from here.
	 */
	private CircularImageView iv_head_pic;

	@Override
	public void initView() {
		// super.initView binds the buttons and sets the parent's title, which the next line then
		// replaces.
		super.initView();
		((TextView) findViewById(R.id.titleText)).setText("孩子照片");
		iv_head_pic = (CircularImageView) findViewById(R.id.iv_head_pic);
	}

	@Override
	public void initData() {
		// super.initData is not called, so the parent's own avatar is never drawn here; the image
		// appears only once the child info reply arrives.
		loadData();
	}

	@Override
	protected int headOwnerId() {
		return LoginManage.getSelectedStudentId();
	}

	@Override
	protected String headType() {
		return TYPE_STUDENT;
	}

	/** The server keeps the new photo, so the student info shows it. */
	@Override
	protected void onHeadUploaded(String url) {
		// The uploaded URL is not kept locally; the fresh child-info request reads the new head
		// image back from the server.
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
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			StudentInfoBean bean = JsonUtils.parseStudentInfoBean(json);
			// A null bean, null content or empty head image leaves the current picture as it is.
			if (bean != null && bean.getContent() != null) {
				StudentInfoBean.ContentEntity item = bean.getContent();
				if (!TextUtils.isEmpty(item.getHeadImg())) {
					WodeRestClient.displayStudentImage(getApplication(), item.getHeadImg(),
							item.getGender(), iv_head_pic);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ToastUtils.showShort(getApplication(), R.string.time_out);
		}
	};
}
