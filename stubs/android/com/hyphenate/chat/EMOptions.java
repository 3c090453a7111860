// Stand-in for the Hyphenate chat SDK's EMOptions: holds the settings the app passes to init.
package com.hyphenate.chat;

public class EMOptions {
	private boolean acceptInvitationAlways = true;
	private String appKey;
	private boolean autoLogin = true;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}
