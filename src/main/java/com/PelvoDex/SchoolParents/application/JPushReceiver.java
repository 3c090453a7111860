package com.PelvoDex.SchoolParents.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.utils.LL;

/**
 * Receives the push SDK's custom messages and keeps the latest payload under LoginManage's
 * "JPUSH" key, which InfoCenterActivity reads.
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
			LL.i(TAG, "message: " + message);
			// The receiver can run before any screen has set LoginManage up.
			LoginManage.getInstance(context.getApplicationContext());
			LoginManage.setJpushJson(message);
		}
	}
}
