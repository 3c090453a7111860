// Stand-in for the Hyphenate chat SDK's EMClient: logs in against the chat server stand-in over HTTP, then polls it every second for messages and connection events.
package com.hyphenate.chat;

import standin.StandInHttp;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
	private static final String TAG = "EMClient";
	private static final String HOST = "http://im.chat.example:80";
	private static EMClient instance;
	private static volatile boolean debugMode;

	/** The application, for reading the pictures that messages send. */
	Context appContext;
	private volatile String currentUser;
	private volatile Thread pollThread;
	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

	public static synchronized EMClient getInstance() {
		if (instance == null) {
			instance = new EMClient();
		}
		return instance;
	}

	/** Starts the SDK afresh for this process: logged out, no listeners, no conversations (called by EaseUI.init). */
	public void init(Context context, EMOptions options) {
		appContext = context.getApplicationContext();
		logout(false);
		connectionListeners.clear();
		chatManager.reset();
	}

	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	/** Checks the user at /chat/login on a background thread; the callback runs on that thread. */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer;
				try {
					answer = post("/chat/login", "username", username, "password", password);
				} catch (IOException e) {
					callback.onError(EMError.SERVER_NOT_REACHABLE, e.toString());
					return;
				}
				int code = answer.getIntValue("code");
				if (code != 0) {
					callback.onError(code, answer.getString("msg"));
					return;
				}
				currentUser = username;
				chatManager.onLogin(username);
				startPolling(username);
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
				callback.onSuccess();
			}
		}, "EMClient-login").start();
	}

	/** Ends the session: polling stops. The chat server stand-in keeps no session, so nothing is sent. */
	public void logout(boolean unbindToken) {
		Thread thread = pollThread;
		pollThread = null;
		currentUser = null;
		if (thread != null) {
			thread.interrupt();
		}
	}

	/** As logout(boolean), on a background thread; the callback runs on that thread. */
	public void logout(final boolean unbindToken, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				logout(unbindToken);
				callback.onSuccess();
			}
		}, "EMClient-logout").start();
	}

	private void startPolling(final String username) {
		Thread old = pollThread;
		if (old != null) {
			old.interrupt();
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (pollThread == Thread.currentThread()) {
					try {
						chatManager.poll(username);
						int event = post("/chat/event", "username", username).getIntValue("event");
						if (event != 0 && pollThread == Thread.currentThread()) {
							// The connection is over: stop polling and report the event once.
							pollThread = null;
							reportDisconnected(event);
							return;
						}
					} catch (IOException e) {
						Log.w(TAG, "chat poll failed: " + e);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "EMClient-poll");
		thread.setDaemon(true);
		pollThread = thread;
		thread.start();
	}

	private void reportDisconnected(final int event) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EMConnectionListener listener : connectionListeners) {
					listener.onDisconnected(event);
				}
			}
		});
	}

	/** POSTs form params (name, value, ...) to the chat server stand-in and parses the JSON answer. */
	static JSONObject post(String path, String... params) throws IOException {
		return StandInHttp.post(HOST + path, debugMode, params);
	}
}
