/*
 * Extends the Ease chat fragment with a six-item attachment menu. Three parallel arrays hold each
 * item's label, icon and id, registerExtendMenuItem pairs them by index, and one click listener
 * routes taps by id. Taking a photo and picking a local picture call the base fragment's camera
 * and gallery methods, homework shows a toast, and the other three ids do nothing. onCreate also
 * sets chatFragmentListener to a listener whose callbacks all do nothing and return null or false.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class MySchoolChatFragment extends EaseChatFragment {

    /**
     * Ids 1 to 6 appear both in myItemIds and as the switch cases in the click listener.
     */
    static final int MY_ITEM_TAKE_PICTURE = 1;
    static final int MY_ITEM_PICTURE = 2;
    static final int MY_ITEM_HOMEWORK = 3;
    static final int MY_ITEM_PRISSE = 4;
    static final int MY_ITEM_ASSESS = 5;
    static final int MY_ITEM_STUDAYRESULT =6;
    
    
	
	protected EaseChatFragmentListener chatFragmentListener;

	/**
	 * myItemStrings, myItemdrawables and myItemIds are parallel arrays: index i of each describes
	 * one menu item, so they must keep the same length and order.
	 */
	protected int[] myItemStrings = { R.string.attach_take_pic, R.string.attach_picture, R.string.attach_homework
			,R.string.attach_prisse,R.string.attach_assess,R.string.attach_studayresult };
	protected int[] myItemdrawables = { R.drawable.ease_chat_takepic_selector, R.drawable.ease_chat_image_selector, R.drawable.ease_chat_homework_select,
		R.drawable.ease_chat_prisse_select,R.drawable.ease_chat_assess_select,R.drawable.ease_chat_studayresult_select };
	protected  int[] myItemIds = { MY_ITEM_TAKE_PICTURE, MY_ITEM_PICTURE, MY_ITEM_HOMEWORK
		,MY_ITEM_PRISSE,MY_ITEM_ASSESS,MY_ITEM_STUDAYRESULT };
	private MyViewClickListenser myViewClickListener;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// registerExtendMenuItem passes this listener to every item, so it must be set before that
		// method runs.
		myViewClickListener = new MyViewClickListenser();
		chatFragmentListener = new EaseChatFragmentListener() {

			@Override
			public void onSetMessageAttributes(EMMessage message) {

			}

			@Override
			public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
				return null;
			}

			@Override
			public void onMessageBubbleLongClick(EMMessage message) {

			}

			@Override
			public boolean onMessageBubbleClick(EMMessage message) {
				return false;
			}

			@Override
			public boolean onExtendMenuItemClick(int itemId, View view) {
				return false;
			}

			@Override
			public void onEnterToChatDetails() {

			}

			@Override
			public void onAvatarClick(String username) {

			}
		};
		
		
	}
	
	@Override
    protected void registerExtendMenuItem() {
		// The loop is bounded by myItemStrings.length, so the other two arrays must be at least
		// that long or an index exception is thrown.
		for (int i = 0; i < myItemStrings.length; i++) {
			inputMenu.registerExtendMenuItem(myItemStrings[i], myItemdrawables[i], myItemIds[i],  myViewClickListener);
        }
		
		
	}
    
    class MyViewClickListenser implements  EaseChatExtendMenu.EaseChatExtendMenuItemClickListener{

		@Override
		public void onClick(int itemId, View view) {
			// For example, the item at index 2 sends id 3 (MY_ITEM_HOMEWORK) and shows the
			// homework toast; ids 4 to 6 fall through to default.
			switch (itemId) {
            case MY_ITEM_TAKE_PICTURE: // take picture
            	selectPicFromCamera();
                break;
            case MY_ITEM_PICTURE:
            	selectPicFromLocal();
                break;
            case MY_ITEM_HOMEWORK:
            	 Toast.makeText(getActivity(), "发送作业", Toast.LENGTH_LONG	).show();
                break;
            default:
                break;
            }
		}
		
	}
}
