// Stand-in for the chat UI kit's EaseUser: a chat user's name, nick, avatar and sex.
package com.hyphenate.easeui.domain;

public class EaseUser {
	private final String username;
	private String nick;
	private String avatar;
	private String sex;

	public EaseUser(String username) {
		this.username = username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/** The nick, or the user name when no nick is set. */
	public String getNick() {
		return nick != null ? nick : username;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
