/*
 * Lets the user replace an avatar with a gallery picture or one of four bundled heads, and both
 * paths end in upload. upload posts the image as a file part together with the school area, owner
 * id and type. headOwnerId, headType and onHeadUploaded are the protected hooks a subclass
 * overrides to target someone else. On a reply with code "0", the URL in content goes to
 * onHeadUploaded, which here saves it in LoginManage and redraws from there; any other code or a
 * failed request only shows a toast.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WWWURL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.Header;

/**
 * The parent's avatar (and, through ShowChildPhotosActivity, the child's photo). A new one is a
 * picture picked from the gallery or one of the system heads; it is uploaded to UPDATEHEADIMG_URL
 * and the URL the server answers becomes the stored avatar.
 */
public class ShowParentPhotosActivity extends FamilyBaseActivity implements View.OnClickListener {
	private static final String TAG = "ShowParentPhotosActivity";
	/**
	 * Request code checked in onActivityResult; this is the only request started for a result
	 * here.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	/** UPDATEHEADIMG_TYPE for a parent (contact) avatar. */
	private static final String TYPE_PARENT = "2";
	/**
	 * The grid position the user marks indexes this array both for drawing the cell and for
	 * choosing the resource to upload, so the order must stay the same for both.
	 */
	private int[] systemHeads = { R.drawable.def_head_male, R.drawable.def_head_female,
			R.drawable.def_head_boy, R.drawable.def_head_girl };
	private TextView titleText;
	private ImageButton title_img_left;
	private CircularImageView iv_head_pic;
	private Button localImage;
	private Button systemImage;
	private Dialog headDialog;
	/**
	 * Grid position marked in the system-head dialog; -1 means nothing is marked yet.
	 */
	private int selectedHead;

	@Override
	public int getLayoutID() {
		return R.layout.activity_show_photos_main;
	}

	@Override
	public void initView() {
		super.initView();
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("我的头像");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		iv_head_pic = (CircularImageView) findViewById(R.id.iv_head_pic);
		localImage = (Button) findViewById(R.id.localImage);
		localImage.setOnClickListener(this);
		systemImage = (Button) findViewById(R.id.systemImage);
		systemImage.setOnClickListener(this);
	}

	@Override
	public void initData() {
		showHead();
	}

	private void showHead() {
		// Passes the URL and gender stored in LoginManage, so the view shows whatever
		// onHeadUploaded last saved; no server call is made.
		WodeRestClient.displayUserImage(this, LoginManage.getParentImageUrl(),
				LoginManage.getParentGender(), iv_head_pic);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.localImage:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_PICK_IMAGE);
			break;
		case R.id.systemImage:
			showSystemHeads();
			break;
		case R.id.title_img_left:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no URI, uploads nothing.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			try {
				// openInputStream throws FileNotFoundException when the URI cannot be opened,
				// which ends in the read-failure toast.
				upload(getContentResolver().openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				ToastUtils.showShort(this, "图片读取失败");
			}
		}
	}

	/**
	 * Full-screen grid of the system heads (change_headiamge_main); the confirm button uploads the
	 * marked one.
	 */
	private void showSystemHeads() {
		// Clears any earlier choice, so a reopened dialog starts unmarked and the confirm button
		// refuses until a head is tapped.
		selectedHead = -1;
		View view = View.inflate(this, R.layout.change_headiamge_main, null);
		((TextView) view.findViewById(R.id.titleText)).setText("选择系统头像");
		final BaseAdapter adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return systemHeads.length;
			}

			@Override
			public Object getItem(int position) {
				return systemHeads[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(ShowParentPhotosActivity.this,
							R.layout.change_headiamge_main_item, null);
				}
				ImageView iv_face_normal = (ImageView) convertView.findViewById(R.id.iv_face_normal);
				ImageView iv_face_checked = (ImageView) convertView.findViewById(R.id.iv_face_checked);
				iv_face_normal.setImageResource(systemHeads[position]);
				// Only the cell at selectedHead shows the check overlay; every other cell,
				// including recycled ones, is set back to GONE so an old check never lingers.
				iv_face_checked.setVisibility(position == selectedHead ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		GridView gv = (GridView) view.findViewById(R.id.gv);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selectedHead = position;
				// Redraws the visible cells, which removes the previous check and shows the new
				// one.
				adapter.notifyDataSetChanged();
			}
		});
		view.findViewById(R.id.title_img_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// headDialog is assigned before show() at the end of this method, so it is set by
				// the time any button in the dialog can be clicked.
				headDialog.dismiss();
			}
		});
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedHead == -1) {
					ToastUtils.showShort(ShowParentPhotosActivity.this, "请选择头像");
					return;
				}
				headDialog.dismiss();
				// Opens the bundled file behind the chosen drawable id. For example, tapping the
				// third cell gives selectedHead 2 and uploads def_head_boy.
				upload(getResources().openRawResource(systemHeads[selectedHead]));
			}
		});
		// A full-screen light theme without a title bar, so the inflated layout's own title row
		// and back button stand in for the window's.
		headDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		headDialog.setContentView(view);
		headDialog.show();
	}

	/** Whose head an upload changes (ShowChildPhotosActivity changes the child's). */
	protected int headOwnerId() {
		// By default the upload changes the logged-in parent's head.
		return LoginManage.getParentUserId();
	}

	protected String headType() {
		return TYPE_PARENT;
	}

	protected void onHeadUploaded(String url) {
		// Saved before redrawing, because showHead reads the URL from LoginManage.
		LoginManage.setParentImageUrl(url);
		showHead();
	}

	private void upload(InputStream image) {
		RequestParams params = new RequestParams();
		params.put(WWWURL.UPDATEHEADIMG_SCHOOLID, LoginManage.getSelectedSchoolAreaID());
		params.put(WWWURL.UPDATEHEADIMG_STUDENTORCONTACTID, headOwnerId());
		params.put(WWWURL.UPDATEHEADIMG_TYPE, headType());
		// Sent as a file part named head.png, whatever format the source stream has.
		params.put(WWWURL.UPDATEHEADIMG_HEADIMG, image, "head.png");
		WodeRestClient.post(WWWURL.UPDATEHEADIMG_URL, params, uploadHandler);
		LL.i(TAG, WWWURL.UPDATEHEADIMG_URL + "?" + params.toString());
	}

	AsyncHttpResponseHandler uploadHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			// Reply: {"code":"0","description":"..","content":"<new avatar URL>"}
			JSONObject obj = JSON.parseObject(json);
			// Calling equals on the literal means a missing code, which getString returns as null,
			// counts as failure without a separate check.
			if ("0".equals(obj.getString("code"))) {
				onHeadUploaded(obj.getString("content"));
				ToastUtils.showShort(getApplicationContext(), "头像修改成功");
			} else {
				ToastUtils.showShort(getApplicationContext(), "头像修改失败");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}
	};
}
