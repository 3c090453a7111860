// Stand-in for the chat UI kit's EaseUI controller: starts the chat SDK stand-in and holds the notifier and the user profile provider.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
	private static EaseUI instance;
	private EaseNotifier notifier;
	private EaseUserProfileProvider userProvider;

	public static synchronized EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	public synchronized void init(Context context, EMOptions options) {
		Context appContext = context.getApplicationContext();
		EMClient.getInstance().init(appContext, options);
		notifier = new EaseNotifier(appContext);
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	/** Gives the chat UI the nick and avatar of a chat user. */
	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}
}
