// Stand-in for the chat UI kit's EaseChatFragment: the conversation named by the arguments ("userId"; "chatType" 1 one-to-one (default), 2 group, 3 chat room; "userName" as title, else the nick from the app's user profile provider, which also gives the avatars), loaded from the chat server's history and marked read, with a text box, a send button and an extend menu that subclasses fill.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
	protected static final int REQUEST_CODE_CAMERA = 2;
	protected static final int REQUEST_CODE_LOCAL = 3;

	protected String toChatUsername;
	protected int chatType;
	protected EMConversation conversation;
	protected ListView listView;
	protected EaseChatInputMenu inputMenu;
	/** Asked to set the attributes of each message before it is sent (when set). */
	protected EaseChatFragmentListener chatFragmentListener;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	/** Shows messages of this conversation that arrive while the fragment is resumed. */
	private final EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> received) {
			for (EMMessage message : received) {
				String peer = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
				if (peer.equals(toChatUsername)) {
					conversation.markAllMessagesAsRead();
					refresh();
					return;
				}
			}
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> received) {
		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> received) {
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> received) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toChatUsername = getArguments().getString("userId");
		chatType = getArguments().getInt("chatType", 1);
	}

	/** Title (R.id.title_bar), message list (R.id.list) and input menu (R.id.input_menu), top to bottom. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setId(R.id.title_bar);
		String userName = getArguments().getString("userName");
		EaseUser peer = userName == null ? user(toChatUsername) : null;
		title.setText(userName != null ? userName : peer != null ? peer.getNick() : toChatUsername);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		listView.setId(R.id.list);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		inputMenu = new EaseChatInputMenu(context);
		root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpView();
	}

	/** Opens the conversation (read from now on), fills the extend menu and loads the history from the chat server. */
	protected void setUpView() {
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		conversation.markAllMessagesAsRead();
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		registerExtendMenuItem();
		inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
			@Override
			public void onSendMessage(String content) {
				sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
			}
		});
		refresh();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMClient.getInstance().chatManager().fetchHistoryMessages(toChatUsername);
				} catch (IOException e) {
					Log.w("EaseChatFragment", "history failed: " + e);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						conversation.markAllMessagesAsRead();
						refresh();
					}
				});
			}
		}, "EaseChatFragment-history").start();
	}

	/** Subclasses register their extend-menu items on inputMenu here. */
	protected void registerExtendMenuItem() {
	}

	@Override
	public void onResume() {
		super.onResume();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		conversation.markAllMessagesAsRead();
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	/** Sends to this conversation's peer, as its chat type, and shows the message. */
	protected void sendMessage(EMMessage message) {
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == 3) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		if (chatFragmentListener != null) {
			chatFragmentListener.onSetMessageAttributes(message);
		}
		EMClient.getInstance().chatManager().sendMessage(message);
		refresh();
	}

	/** There is no camera here: like selectPicFromLocal, lets the user pick a picture from the device's storage. */
	protected void selectPicFromCamera() {
		selectPic(REQUEST_CODE_CAMERA);
	}

	protected void selectPicFromLocal() {
		selectPic(REQUEST_CODE_LOCAL);
	}

	private void selectPic(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	/** A picked picture is sent as an IMAGE message whose body is the picture's uri. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_LOCAL) && resultCode == Activity.RESULT_OK
				&& data != null && data.getData() != null) {
			sendMessage(EMMessage.createImageSendMessage(data.getData().toString(), toChatUsername));
		}
	}

	/** The app's profile (nick, avatar) of a chat user, or null. */
	private static EaseUser user(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		return provider == null || username == null ? null : provider.getUser(username);
	}

	private void refresh() {
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}

	/** One row per message: own messages on the right, the peer's on the left; the sender's avatar (R.id.iv_userhead) beside text (R.id.tv_chatcontent) or picture (R.id.image). */
	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			LinearLayout row = new LinearLayout(parent.getContext());
			boolean own = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
			row.setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
			if (message.getType() == EMMessage.Type.TXT) {
				TextView text = new TextView(parent.getContext());
				text.setId(R.id.tv_chatcontent);
				text.setText(((EMTextMessageBody) message.getBody()).getMessage());
				row.addView(text);
			} else {
				ImageView image = new ImageView(parent.getContext());
				image.setId(R.id.image);
				Picasso.with(parent.getContext()).load(((EMImageMessageBody) message.getBody()).getUrl()).into(image);
				row.addView(image, new LinearLayout.LayoutParams(200, 200));
			}
			ImageView avatar = new ImageView(parent.getContext());
			avatar.setId(R.id.iv_userhead);
			EaseUser sender = user(message.getFrom());
			if (sender != null && !TextUtils.isEmpty(sender.getAvatar())) {
				Picasso.with(parent.getContext()).load(sender.getAvatar()).into(avatar);
			}
			row.addView(avatar, own ? 1 : 0, new LinearLayout.LayoutParams(80, 80));
			return row;
		}
	}

	/** Hooks of the chat screen for the app. */
	public interface EaseChatFragmentListener {
		void onSetMessageAttributes(EMMessage message);

		EaseCustomChatRowProvider onSetCustomChatRowProvider();

		void onMessageBubbleLongClick(EMMessage message);

		boolean onMessageBubbleClick(EMMessage message);

		boolean onExtendMenuItemClick(int itemId, View view);

		void onEnterToChatDetails();

		void onAvatarClick(String username);
	}
}
