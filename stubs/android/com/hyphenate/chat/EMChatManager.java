// Stand-in for the Hyphenate chat SDK's EMChatManager: conversations kept in memory, messages sent to and fetched from the chat server stand-in.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
	/** Conversation per peer (the other user, or the group for group messages). */
	private final Map<String, EMConversation> conversations = new ConcurrentHashMap<String, EMConversation>();
	/** The user whose conversations these are. */
	private volatile String owner;

	/** Drops all listeners and conversations (SDK init). */
	void reset() {
		messageListeners.clear();
		conversations.clear();
		owner = null;
	}

	/** Keeps the conversations when the same user logs in again, like the real SDK's local store. */
	void onLogin(String username) {
		if (!username.equals(owner)) {
			conversations.clear();
			owner = username;
		}
	}

	public void addMessageListener(EMMessageListener listener) {
		messageListeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		messageListeners.remove(listener);
	}

	public void loadAllConversations() {
		// Conversations live in memory in this stand-in and are always loaded.
	}

	/** The conversation with a peer, empty if no message was exchanged yet. */
	public EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** Received messages not yet marked read, over all conversations. */
	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** Adds the message to its conversation and posts it to /chat/send on a background thread; a picture goes with it, and the server sends its URL on. */
	public void sendMessage(final EMMessage message) {
		getConversation(message.getTo()).appendMessage(message, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String picture = null;
					if (message.getType() == EMMessage.Type.IMAGE) {
						InputStream in = EMClient.getInstance().appContext.getContentResolver().openInputStream(Uri.parse(message.bodyText()));
						try {
							picture = Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
						} finally {
							in.close();
						}
					}
					JSONObject answer = EMClient.post("/chat/send", "from", message.getFrom(), "to", message.getTo(),
							"chatType", message.getChatType().name(), "type", message.getType().name(),
							"body", message.bodyText(), "picture", picture, "attrs", message.attrsJson());
					if (answer.getIntValue("code") == 0) {
						message.setSent(answer.getString("msgId"), answer.getLongValue("time"));
					}
				} catch (IOException e) {
					Log.w("EMChatManager", "send failed: " + e);
				}
			}
		}, "EMChatManager-send").start();
	}

	/** Adds all messages between the current user and peer from /chat/history to that conversation, read (blocking: call it off the main thread). */
	public void fetchHistoryMessages(String peer) throws IOException {
		JSONObject answer = EMClient.post("/chat/history", "username", EMClient.getInstance().getCurrentUser(), "peer", peer);
		JSONArray array = answer.getJSONArray("messages");
		if (array == null) {
			return;
		}
		EMConversation conversation = getConversation(peer);
		for (int i = 0; i < array.size(); i++) {
			conversation.addHistoryMessage(EMMessage.fromJson(array.getJSONObject(i)));
		}
	}

	/** One /chat/poll round for username (poll thread): the server gives each message once; new ones go to the listeners on the main thread. */
	void poll(String username) throws IOException {
		JSONObject answer = EMClient.post("/chat/poll", "username", username);
		JSONArray array = answer.getJSONArray("messages");
		if (array == null || array.isEmpty() || !username.equals(owner)) {
			return;
		}
		final List<EMMessage> received = new ArrayList<EMMessage>();
		for (int i = 0; i < array.size(); i++) {
			received.add(EMMessage.fromJson(array.getJSONObject(i)));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EMMessage message : received) {
					String peer = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
					getConversation(peer).appendMessage(message, true);
				}
				for (EMMessageListener listener : messageListeners) {
					listener.onMessageReceived(received);
				}
			}
		});
	}
}
