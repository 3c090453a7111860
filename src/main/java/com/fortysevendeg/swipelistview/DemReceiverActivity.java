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
	private Myreceiver m;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m = new Myreceiver();
		IntentFilter i=new IntentFilter();
		// Priority only affects the order in which ordered broadcasts are delivered.
		i.setPriority(1000);//设置最高优先级
		i.addAction(Contacts.SEND_RECEIVER);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(m, i, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(m, i);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(m!=null){
			
			// This must stay paired with registerReceiver in onCreate, or the receiver leaks past
			// the activity.
			unregisterReceiver(m);
		}
	}

	public class Myreceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals(Contacts.SEND_RECEIVER)) {
				String s=intent.getStringExtra("name");
				Log.i("Myreceiver++", "out:" + s);
			}
		}

	}

}
