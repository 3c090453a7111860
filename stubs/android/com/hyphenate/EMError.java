// Stand-in for the Hyphenate chat SDK's EMError codes (values as the chat server stand-in sends them).
package com.hyphenate;

public class EMError {
	/** The same user logged in on another device. */
	public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
	/** The chat user was removed on the server. */
	public static final int USER_REMOVED = 207;
	/** The chat server could not be reached. */
	public static final int SERVER_NOT_REACHABLE = 300;
}
