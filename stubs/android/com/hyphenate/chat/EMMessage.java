// Stand-in for the Hyphenate chat SDK's EMMessage: a chat message as the chat server stand-in stores it (ids, peers, type, body, attributes, time).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMMessage {
	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Type {
		TXT, IMAGE
	}

	private String msgId;
	private String from;
	private String to;
	private ChatType chatType = ChatType.Chat;
	private Type type;
	private EMMessageBody body;
	private JSONObject attrs = new JSONObject();
	private long msgTime;

	/** A text message from the current user to the user {@code to}, sent with EMChatManager.sendMessage. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage();
		message.from = EMClient.getInstance().getCurrentUser();
		message.to = to;
		message.type = Type.TXT;
		message.body = new EMTextMessageBody(content);
		message.msgTime = System.currentTimeMillis();
		message.msgId = String.valueOf(message.msgTime);
		return message;
	}

	/** A picture message from the current user to the user {@code to}; the body holds the picture's uri (content: or file:) until sendMessage uploads it. */
	public static EMMessage createImageSendMessage(String imagePath, String to) {
		EMMessage message = createTxtSendMessage(null, to);
		message.type = Type.IMAGE;
		message.body = new EMImageMessageBody(imagePath);
		return message;
	}

	/** A message in the JSON form that the server stand-in's /chat/poll and /chat/history send. */
	static EMMessage fromJson(JSONObject json) {
		EMMessage message = new EMMessage();
		message.msgId = json.getString("msgId");
		message.from = json.getString("from");
		message.to = json.getString("to");
		message.chatType = ChatType.valueOf(json.getString("chatType"));
		message.type = Type.valueOf(json.getString("type"));
		if (message.type == Type.TXT) {
			message.body = new EMTextMessageBody(json.getString("body"));
		} else {
			message.body = new EMImageMessageBody(json.getString("body"));
		}
		JSONObject attrs = json.getJSONObject("attrs");
		if (attrs != null) {
			message.attrs = attrs;
		}
		message.msgTime = json.getLongValue("time");
		return message;
	}

	/** Called when the server has stored a sent message. */
	synchronized void setSent(String msgId, long msgTime) {
		this.msgId = msgId;
		this.msgTime = msgTime;
	}

	/** The body as /chat/send takes it: the text, or the picture's uri/path/URL. */
	String bodyText() {
		return type == Type.TXT ? ((EMTextMessageBody) body).getMessage() : ((EMImageMessageBody) body).getUrl();
	}

	/** The attributes as the JSON object string that /chat/send takes. */
	String attrsJson() {
		return attrs.toJSONString();
	}

	public synchronized String getMsgId() {
		return msgId;
	}

	public synchronized long getMsgTime() {
		return msgTime;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public Type getType() {
		return type;
	}

	/** An EMTextMessageBody for TXT messages, an EMImageMessageBody for IMAGE. */
	public EMMessageBody getBody() {
		return body;
	}

	/** The attribute if it is a string, else defaultValue. */
	public String getStringAttribute(String name, String defaultValue) {
		Object value = attrs.get(name);
		return value instanceof String ? (String) value : defaultValue;
	}

	/** The attribute if it is a number, else defaultValue. */
	public int getIntAttribute(String name, int defaultValue) {
		Object value = attrs.get(name);
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}
}
