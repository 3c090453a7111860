// Stand-in for the chat UI kit's EaseChatInputMenu: a text box with "+" and send buttons; "+" shows or hides the extend menu below it.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;

public class EaseChatInputMenu extends LinearLayout {
	private final EditText editText;
	private final EaseChatExtendMenu extendMenu;
	private ChatInputMenuListener listener;

	public EaseChatInputMenu(Context context) {
		super(context);
		setId(R.id.input_menu);
		setOrientation(VERTICAL);
		LinearLayout row = new LinearLayout(context);
		editText = new EditText(context);
		editText.setId(R.id.et_sendmessage);
		row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button more = new Button(context);
		more.setId(R.id.btn_more);
		more.setText("+");
		row.addView(more);
		Button send = new Button(context);
		send.setId(R.id.btn_send);
		send.setText(R.string.button_send);
		row.addView(send);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		extendMenu = new EaseChatExtendMenu(context);
		extendMenu.setId(R.id.extend_menu);
		extendMenu.setVisibility(GONE);
		addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				if (content.length() > 0 && listener != null) {
					editText.setText("");
					listener.onSendMessage(content);
				}
			}
		});
	}

	/** Adds an item to the extend menu. */
	public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
		extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	public interface ChatInputMenuListener {
		void onSendMessage(String content);
	}
}
