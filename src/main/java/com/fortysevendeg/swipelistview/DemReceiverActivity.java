/*
 * Listens for the Contacts.SEND_RECEIVER broadcast while the activity exists. The receiver is
 * registered in onCreate and unregistered in onDestroy, and it logs the "name" extra of each
 * matching intent.
 */
package com.fortysevendeg.swipelistview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class DemReceiverActivity extends Activity {
	private Myreceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new Myreceiver();
		IntentFilter filter=new IntentFilter();
		filter.setPriority(1000);//设置最高优先级
		filter.addAction(Contacts.SEND_RECEIVER);
		// From API 33 registration takes an export flag; RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			
			unregisterReceiver(receiver);
		}
	}

	public class Myreceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals(Contacts.SEND_RECEIVER)) {
				String name=intent.getStringExtra("name");
				Log.i("Myreceiver++", "out:" + name);
			}
		}

	}

}
