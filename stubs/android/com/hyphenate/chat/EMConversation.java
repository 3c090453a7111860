// Stand-in for the Hyphenate chat SDK's EMConversation: the messages with one peer in time order, received ones unread until marked read.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	/** Appends a new message; a message already held (same id, e.g. loaded from the history) is not added again. */
	synchronized void appendMessage(EMMessage message, boolean unread) {
		if (contains(message.getMsgId())) {
			return;
		}
		messages.add(message);
		if (unread) {
			unreadMsgCount++;
		}
	}

	/** Adds a message from the server's history in time order, unless already held. */
	synchronized void addHistoryMessage(EMMessage message) {
		if (contains(message.getMsgId())) {
			return;
		}
		int i = messages.size();
		while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
			i--;
		}
		messages.add(i, message);
	}

	private boolean contains(String msgId) {
		for (EMMessage held : messages) {
			if (held.getMsgId().equals(msgId)) {
				return true;
			}
		}
		return false;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void markAllMessagesAsRead() {
		unreadMsgCount = 0;
	}

	/** A copy of the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}
}
