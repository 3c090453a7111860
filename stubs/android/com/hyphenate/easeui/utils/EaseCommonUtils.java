// Stand-in for the chat UI kit's EaseCommonUtils: the one-line digest of a message.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
	/** The text of a TXT message, "[图片]" for an IMAGE message. */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case TXT:
			return ((EMTextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		default:
			return "";
		}
	}
}
