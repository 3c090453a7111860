// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): keeps alias and tags, polls the push server stand-in for the alias and sends each custom message as the receiver's broadcast.
package cn.jpush.android.api;

import standin.StandInHttp;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static final String TAG = "JPushInterface";
	private static final String HOST = "http://push.jpush.example:80";

	private static boolean debugMode;
	private static Context appContext;
	private static volatile String alias;
	private static Set<String> tags;
	private static volatile Thread pollThread;
	/** Last message id seen per alias, so setting the same alias again does not deliver old messages twice. */
	private static final Map<String, Long> lastIds = new ConcurrentHashMap<String, Long>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** Starts the SDK afresh for this process: no alias, no tags, no polling. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		alias = null;
		tags = null;
		pollThread = null;
	}

	/** A random id made on first use and kept in the app's preferences, as a device registration. */
	public static String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
		String id = sp.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registration_id", id).apply();
		}
		return id;
	}

	public static void onResume(Context context) {
		// The real SDK only counts page statistics here; the stand-in has none to keep.
	}

	public static void onPause(Context context) {
		// See onResume.
	}

	/** A non-empty alias starts polling for it; an empty one clears the alias and stops polling. */
	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		appContext = context.getApplicationContext();
		alias = newAlias;
		if (TextUtils.isEmpty(newAlias)) {
			pollThread = null;
		} else {
			startPolling();
		}
		report(callback);
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		appContext = context.getApplicationContext();
		tags = newTags == null ? null : new LinkedHashSet<String>(newTags);
		report(callback);
	}

	private static void report(final TagAliasCallback callback) {
		if (callback == null) {
			return;
		}
		final String currentAlias = alias;
		final Set<String> currentTags = tags;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, currentAlias, currentTags);
			}
		});
	}

	private static synchronized void startPolling() {
		if (pollThread != null) {
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (pollThread == Thread.currentThread()) {
					String currentAlias = alias;
					if (!TextUtils.isEmpty(currentAlias)) {
						try {
							poll(currentAlias);
						} catch (IOException e) {
							Log.w(TAG, "push poll failed: " + e);
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "JPush-poll");
		thread.setDaemon(true);
		pollThread = thread;
		thread.start();
	}

	private static void poll(String forAlias) throws IOException {
		Long after = lastIds.get(forAlias);
		JSONObject answer = post("/push/poll", "alias", forAlias, "after", String.valueOf(after == null ? 0 : after));
		JSONArray messages = answer.getJSONArray("messages");
		if (messages == null) {
			return;
		}
		final Context context = appContext;
		for (int i = 0; i < messages.size(); i++) {
			JSONObject message = messages.getJSONObject(i);
			long id = message.getLongValue("id");
			Long last = lastIds.get(forAlias);
			if (last == null || id > last) {
				lastIds.put(forAlias, id);
			}
			final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
			intent.putExtra(EXTRA_MESSAGE, message.getString("message"));
			intent.setPackage(context.getPackageName());
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.sendBroadcast(intent);
				}
			});
		}
	}

	private static JSONObject post(String path, String... params) throws IOException {
		return StandInHttp.post(HOST + path, debugMode, params);
	}
}
