/*
 * Opens a chat screen by placing one MySchoolChatFragment in the fl_chat container, set up from
 * the launching intent's extras. onCreate sets the layout, then addChatFragment reads name,
 * groupId, loginName and isNotice and packs them into the fragment's arguments. Notice mode passes
 * groupId straight through, and otherwise a chatType is chosen by whether a groupId was given.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.hyphenate.easeui.ui.MySchoolChatFragment;

@SuppressLint("NewApi")
public class ChatWidthTeacherActivity extends FragmentActivity {
	 private String TAG = "ChatWidthTeacherActivity";
	private FrameLayout fl_chat;
	private String chatName;
	private String groupId;
	private String loginName;
	private boolean isNotice=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatwidthteacher);
		initView();
		initData();
	}

	private void initView() {
		addChatFragment();
	}

	private void initData() {

	}

	private void addChatFragment() {
		// new一个聊天类的Fragment
		Intent intent = getIntent();
		chatName = intent.getStringExtra("name");
		groupId = intent.getStringExtra("groupId");
		loginName=intent.getStringExtra("loginName");
		isNotice=intent.getBooleanExtra("isNotice", false);
		Log.i(TAG, "chatName = "+chatName+" \n"+"groupId = "+groupId+"\n"+"loginName ="+loginName);
		fl_chat = (FrameLayout) findViewById(R.id.fl_chat);
		MySchoolChatFragment myEaseChatFragment = new MySchoolChatFragment();
		Bundle args = new Bundle();
		// Notice mode sends groupId and the name with no chatType.
		if (isNotice) {
			args.putString("userId", groupId);
			args.putString("userName", chatName);
		}else{
			// Without a groupId, chatType is 1 and the id is built from loginName and the selected
			// customer id, so loginName t01 with customer id 7 gives t01_7; with a groupId,
			// chatType is 2 and groupId is used as given.
			if (TextUtils.isEmpty(groupId)) {
				args.putInt("chatType", 1);
				groupId=loginName+"_"+LoginManage.getSelectedCustomerId();
				args.putString("userId",groupId);
				args.putString("userName", chatName);
			}else {
				args.putInt("chatType", 2);
				args.putString("userId", groupId);
				args.putString("userName", chatName);
			}
		}

		
		// Arguments have to be set before the transaction below adds the fragment.
		myEaseChatFragment.setArguments(args);
		FragmentManager fm = getSupportFragmentManager();
		// a recreated activity gets its chat fragment back from the saved state
		if (fm.findFragmentById(R.id.fl_chat) != null) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fl_chat, myEaseChatFragment);
		ft.commit();
	}
}
