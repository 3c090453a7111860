// Stand-in for the Hyphenate chat SDK's EMImageMessageBody (the picture of an IMAGE message: a local uri when sent, the chat server's URL when received).
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
	private final String url;

	public EMImageMessageBody(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
