/*
 * Shows the app's update screen, with the local version name and a row the user taps to check for
 * updates. When the views are set up it posts a version request, and the asynchronous handler
 * stores the parsed reply in bean. A tap compares the server's version number with the local
 * versionCode; if the server's is higher, a dialog can open a fixed download address in the
 * browser. A second path builds an ongoing notification, copies the file named by verInfo to
 * external storage on a worker thread while updating progress, and then launches the package
 * installer. That path needs setVersionInfo to run first so verInfo is filled.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.application.LocationApplication;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.AppVersion;
import com.PelvoDex.SchoolParents.bean.VersionBean;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;

/**
 * 系统更新界面
 */
public class UpdataActivity extends FamilyBaseActivity implements
		View.OnClickListener {
	/** 标题退回键 */
	private ImageButton title_img_left;
	/** 标题 */
	private TextView titleText;
	/** 自动更新 */
	private RelativeLayout update;
	// 发现新版本的TextView
	private TextView showUpdate;
	// 新的版本号
	private TextView new_version_num;
	/**
	 * Set true when a download starts; the copy loop checks it on every chunk, and updateApp uses
	 * it to refuse a second start.
	 */
	private boolean isBeginDownload = false;
	/**
	 * Reset to 0 at the start of each download and increased by each chunk written; with the
	 * content length it gives the percentage.
	 */
	private int total; // 已经下载的字节数
	/**
	 * Filled by setVersionInfo; its download URL is the source and its app name is the file name
	 * under external storage, for downloading, the notification intent and installing alike.
	 */
	private AppVersion verInfo;
	private boolean haveNewVersion = false;
	/** 通知 */
	private Notification notification;
	/** 状态栏通道 */
	private NotificationManager nm;
	/**
	 * Created in notification(); the download loop reuses it, which is why downLoadApk calls
	 * notification() before starting the thread.
	 */
	private NotificationCompat.Builder builder;

	/** 通知的ID值 */
	public static final int NOTIFY_ID = 0x1234;
	public int code;
	/**
	 * Null until the version request succeeds, so onClick treats a tap before the reply, or after
	 * a failure, the same as no newer version.
	 */
	private VersionBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationApplication la = LocationApplication.getInstance();
		la.addActivity(this);
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.activity_sysupdata;
	}

	@Override
	public void initView() {

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("系统更新");
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_left);
		title_img_left.setOnClickListener(this);
		showUpdate = (TextView) findViewById(R.id.tv_updata);
		new_version_num = (TextView) findViewById(R.id.new_version_num);
		// Shows the installed versionName, not the server's.
		new_version_num.setText(getVersionName());
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		update = (RelativeLayout) findViewById(R.id.update);
	
		update.setOnClickListener(this);
		
		// The request runs on every view setup; the reply arrives later and only sets bean.
		getVersionCodeRequest();
	}

	@Override
	public void initData() {
		super.initData();
	}

	// 当有新版本时显示newVersion
	public void setVersionInfo() {
		AccountManage.getInstance(this);
		verInfo = new AppVersion();

			// A stored value of 0 counts as an update being available; otherwise verInfo stays an
			// empty AppVersion with no URL or name.
			if (AccountManage.getUpdateVer() == 0) {
				haveNewVersion = true;
				showUpdate.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.new_version, 0);
				verInfo.setDownloadUrl(AccountManage.getApkDownloadUrl());
				verInfo.setAppName(AccountManage.getAppName());
		} else {
			showUpdate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	// 版本升级弹出框的方法
	private void showUpdateDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage("已发布新的版本，是否要下载升级包？");
		// The positive button, labelled as a later reminder, only closes the dialog; the negative
		// button starts the update.
		builer.setPositiveButton("下次再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			
			}
		});
		// 点击立即更新时用浏览器打开最新版本的下载地址
		builer.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens a fixed address, independent of the URL in bean or verInfo.
				Uri uri = Uri
						.parse("https://s.updates.example/appfiles/family.apk");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	// 获取当前客户端版本信息
	private String getVersionName() {
		PackageManager pm = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}
	// 获取当前客户端版本信息
		public int getVersionCode() {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = null;
			try {
				packInfo = packageManager.getPackageInfo(getPackageName(),
						0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// This integer is the value compared with the server's verNum.
			return packInfo.versionCode;
		}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_img_left:
			finish();
			break;
		case R.id.update:
				if(bean!=null)
				{
					Log.i("FamilyBaseActivity", "服务版本："+bean.getContent().getVerNum()+"\n当前本地版本："+getVersionCode());
					// For example, with a server verNum of 12 and a local code of 11, the dialog
					// appears; with equal or lower values a toast says there is no new version.
					if(bean.getContent().getVerNum()> getVersionCode())
						showUpdateDialog();
						else 
							Toast.makeText(getApplication(),"没有新版本", Toast.LENGTH_SHORT).show();
						
				}else
					Toast.makeText(getApplication(),"没有新版本", Toast.LENGTH_SHORT).show();
			
			break;
		}
	}

	// 进行APK下载的方法
	public void downLoadApk() {

		notification();
		isBeginDownload = true;
		// Network and file work run on a separate thread so they stay off the main thread.
		new Thread() {
			@Override
			public void run() {
				// If no external storage is mounted, nothing is copied and the ongoing
				// notification stays posted.
				boolean sdCardExist = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED);
				try {
					if (sdCardExist) {

						URL url = new URL(verInfo.getDownloadUrl());
						LL.i("FamilyBaseActivity",url.toString() );
						// 建立连接
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						// 不设置连接和读取超时
						conn.setConnectTimeout(0);
						conn.setReadTimeout(0);
						// The length the server reports serves as both the progress bar maximum
						// and the percentage divisor.
						int max = conn.getContentLength();

						int temp = 0;
						// 创建一个输入流
						InputStream is = conn.getInputStream();
						// 删除已经存在的文件
						File updatefile = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ verInfo.getAppName());
						// Any existing file is removed and recreated so writing starts from an
						// empty file.
						if (updatefile.exists()) {
							updatefile.delete();
							updatefile.createNewFile();
						}
						updatefile.createNewFile();
						// 创建一个输出流
						FileOutputStream fos = new FileOutputStream(updatefile);
						BufferedInputStream bis = new BufferedInputStream(is);

						byte[] buffer = new byte[1024];
						total = 0;
						// The loop stops at end of stream or when isBeginDownload is cleared; in
						// both cases the streams are closed and the installer is launched.
						while ((temp = bis.read(buffer)) != -1 && isBeginDownload) {
							fos.write(buffer, 0, temp);
							total += temp;
							// 进行计算百分比
							int per = (int) (((float) total / max) * 100);
							// A fresh RemoteViews is posted under the same NOTIFY_ID on each
							// chunk, so it replaces the earlier progress.
							RemoteViews rv = new RemoteViews(getPackageName(),
									R.layout.down_load_item);
							rv.setTextViewText(R.id.percent, per + "%");
							rv.setProgressBar(R.id.progress, max, total, false);
							builder.setContent(rv);
							nm.notify(NOTIFY_ID, builder.build());
						}

						fos.close();
						bis.close();
						is.close();
				
						// The progress notification is removed before the installer opens.
						nm.cancel(NOTIFY_ID);
						// 进行自动安装
						installApk();
					}
				} catch (Exception e) {
					// Any failure removes the notification and is only logged; isBeginDownload
					// stays true, so updateApp will then refuse to start again.
					nm.cancel(NOTIFY_ID);
					e.printStackTrace();
				}
			};
		}.start();
	}

	public void notification() {
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(this);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Points at the same path that downLoadApk writes, so tapping the notification opens the
		// installer for that file.
		Uri uri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ "/"
				+ verInfo.getAppName()));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pendingIntent);
		// 准备就绪的依然显示
		builder.setOngoing(true);
		notification = builder.build();
		nm.notify(NOTIFY_ID, notification);
	}

	// 界面进行更新app的方法
	private void updateApp() {
		// Guards against a second concurrent download; downLoadApk sets the flag as well.
		if (!isBeginDownload) {
			isBeginDownload = true;
			downLoadApk();
		} else {
			Toast.makeText(this, "正在下载中...", Toast.LENGTH_SHORT).show();
		}
	}

	// 进行 ,APK自动安装的方法
	public void installApk() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The path must match the one downLoadApk writes.
		Uri uri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ "/"
				+ verInfo.getAppName()));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	// 向服务器请求最新版本信息
		public void getVersionCodeRequest() {

				RequestParams params = new RequestParams();
				// The server receives type 1 with the request.
				params.put("type", 1);
				WodeRestClient.post("http://s.updates.example:80/mobileNotice/getVersion", params, responseHandler);
				String urlParams = "http://s.updates.example:80/mobileNotice/getVersion" + params.toString();
							
		}
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// The bytes are decoded with the platform default charset before JsonUtils parses
				// them.
				String json = new String(response);
				bean = JsonUtils.parseVersionBean(json);				
			}

			// A failure leaves bean as it was, so a later tap behaves as before the request.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			
				
			}
		};
}
