/*
 * Process-wide Application that starts the push service, prepares LoginManage, and configures the
 * chat UI library with a profile provider, notification content and launch intents, then registers
 * message and connection listeners. Incoming chat messages write their school, student and
 * customer ids into LoginManage, where the school list reads them to place its unread marker. A
 * disconnect caused by a removed account or by a login elsewhere opens the login screen. It also
 * exposes a static instance, a list of open activities, text views for location output and a
 * shared-preferences accessor.
 */
package com.PelvoDex.SchoolParents.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.PelvoDex.SchoolParents.bean.ContactBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.LoginActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.ChatWidthTeacherActivity;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义appliction类：保存访问返回的数据，使得所有的activity都能获取数据
 */
public class LocationApplication extends Application {
	public Vibrator mVibrator;
	public static String TAG = "LocTestDemo";
	// 获取到的请求信息
	private String mData;
	public TextView mTv;
	public TextView mTv_City;
	/**
	 * Filled by addActivity and removeActivity; finishAllActivity finishes each entry but leaves
	 * the entries in the list.
	 */
	private List<Activity> activityList;
	private static LocationApplication instance;

	public LocationApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 极光推送设置
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		JPushInterface.getRegistrationID(this);
		Log.d(TAG, "... Application onCreate... pid=" + android.os.Process.myPid());
		instance = this;
		// The chat listeners below read LoginManage, which may run before any screen has set it up.
		LoginManage.getInstance(this);
		activityList = new ArrayList<>();

		initEaseUI();
		
	}
	private void initEaseUI() {

		EMOptions options = new EMOptions();
		// Invitations are not accepted automatically, and the stored account is logged in again
		// automatically on later starts.
		options.setAcceptInvitationAlways(false);
		
		options.setAppKey("YOUR_ORG#YOUR_APP");
		options.setAutoLogin(true);		
		EaseUI.getInstance().init(getApplicationContext(), options);
		// 在做打包混淆时，关闭debug模式，避免消耗不必要的资源
		EMClient.getInstance().setDebugMode(false);		
		final EaseUI easeUI = EaseUI.getInstance();
		//设置用户属性：从本地保存的通讯录数据中获取
		easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
		    @Override
		    public EaseUser getUser(String username) {
		    	return getUserInfo(username);
		    }
		});
		// The title, latest-text and icon methods return null or zero, so only the launch intent
		// and the displayed text carry values from this app.
		easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
			
			@Override
			public String getTitle(EMMessage message) {
				//you can update title here
				return null;
			}
			
			@Override
			public int getSmallIcon(EMMessage message) {
				//you can update icon here
				return 0;
			}
			
			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				//be used on notification bar, different text according the message type.
				return null;


			}
			
			@Override
			public Intent getLaunchIntent(EMMessage message) {
				//you can set what activity you want display when user click the notification
				Intent intent = new Intent(instance, ChatWidthTeacherActivity.class);
				// The chat type chooses the target id and the chatType extra. A one-to-one chat
				// uses the sender as groupId with chatType 1 and isNotice true, a group chat uses
				// the recipient group with 2, and any other type, such as a chat room, uses the
				// recipient with 3.
				EMMessage.ChatType msgChatType = message.getChatType();
				if (msgChatType == EMMessage.ChatType.Chat) { // 单聊信息
					intent.putExtra("groupId", message.getFrom());
					intent.putExtra("chatType", 1);
					intent.putExtra("isNotice", true);
					Log.i(TAG,"收到新消息,userId ="+message.getFrom());
				} else { // 群聊信息 message.getTo()为群聊id
					intent.putExtra("groupId", message.getTo());
					if (msgChatType == EMMessage.ChatType.GroupChat) {
						intent.putExtra("chatType", 2);
					} else {
						intent.putExtra("chatType", 3);
					}
				}
				return intent;
			}
			
			@Override
			public String getDisplayedText(EMMessage message) {
				// be used on status bar and notification bar

				
				String ticker = EaseCommonUtils.getMessageDigest(message, instance);
				// For text messages, each bracketed token of two or three characters is replaced;
				// for example, "hi [ab]" becomes "hi [表情]". Other message types keep the library's
				// digest.
				if(message.getType() == EMMessage.Type.TXT){
					ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
				}
				EaseUser user = getUserInfo(message.getFrom());
				if(user != null){
					return getUserInfo(message.getFrom()).getNick()+ ": " + ticker;
				}else{
					return message.getFrom() + ": " + ticker;
				}
			}
		});
		EMClient.getInstance().chatManager().addMessageListener(msgListener);
		EMClient.getInstance().addConnectionListener(connectionListener);
    }
	
	/**
	 * Always returns a new EaseUser for the username. The current user gets only the stored parent
	 * avatar. Anyone else is matched against the stored contact JSON: a contact matches when its
	 * login name plus "_" plus the selected customer id equals the username, so login "li" with
	 * customer "8" matches "li_8". The loop does not stop at a match, so the last matching contact
	 * wins; with no contacts or no match, only the username is set.
	 */
	protected EaseUser getUserInfo(String username) {
		/**
		 * query user's info with username from local contact data
		 */
		EaseUser easeUser = new EaseUser(username);
		//获取通讯录
		String allContact = LoginManage.getAllContact();
		//判断是自己就显示自己的头像
		if (username.equals(EMClient.getInstance().getCurrentUser()))
		{
			easeUser.setAvatar(LoginManage.getParentImageUrl());
		}
		else if (!TextUtils.isEmpty(allContact))
		{
			ContactBean parseContactBean = JsonUtils.parseContactBean(allContact);
			List<ContactBean.ContentEntity> contentEntities = parseContactBean.getContent();
			for (ContactBean.ContentEntity studentsEntity : contentEntities) {
				String loginName = studentsEntity.getLoginName()+"_"+LoginManage.getSelectedCustomerId();
				int sex  = studentsEntity.getSex();
				if (username.equals(loginName)) {
					String toSchoolId = LoginManage.getSelectedCustomerId();
					LL.i("name",loginName+"---"+toSchoolId);
					easeUser.setNick(studentsEntity.getPersonName());
					easeUser.setAvatar(studentsEntity.getPhotos());
					easeUser.setSex(String.valueOf(sex));
				}
			}
		}
		return easeUser;
	}
	/**
     * new message listener
     */
    EMMessageListener msgListener = new EMMessageListener() {
        
        @Override
        public void onMessageReceived(List<EMMessage> messages) {

        	for (EMMessage emMessage : messages) {
        		//获取发送消息  携带的 所选小孩信息
	        	String studendId = emMessage.getStringAttribute("studentId", null);
	        	// The school id is read as an int first. When that read yields the -1 default, the
	        	// string form is stored instead, so both an int 12 and a string "12" end up stored
	        	// as "12".
	        	int toSharedPressedSchoolId = emMessage.getIntAttribute("schoolId", -1);
				String iosSharedPressedSchoolId = emMessage.getStringAttribute("schoolId", "");
				String iosCustomerId = emMessage.getStringAttribute("customerId", "");
				LoginManage.setEaseCustomerID(iosCustomerId);
				if (toSharedPressedSchoolId != -1) {
					LoginManage.setEaseSchoolId(String.valueOf(toSharedPressedSchoolId));
				}else{
					LoginManage.setEaseSchoolId(iosSharedPressedSchoolId);
				}

				LoginManage.setEaseStudentId(studendId);

				String from = "";
				if (emMessage.getChatType()  == EMMessage.ChatType.GroupChat || emMessage.getChatType() == EMMessage.ChatType.ChatRoom) {
					//消息属于群聊或是聊天室，那么用消息的getTo()方法获取群聊id
					from = emMessage.getTo();
				}else{
					//消息属于单聊，那么用消息的getFrom()就可以获取发送者id
					from = emMessage.getFrom();
				}


				//通知新消息
				EaseUI.getInstance().getNotifier().onNewMsg(emMessage);

			}
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
			//收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
			//收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
			//收到已送达回执
        }
        
        @Override
        public void onMessageChanged(EMMessage message, Object change) {
			//消息被撤回
        }
    };
    
    EMConnectionListener connectionListener = new EMConnectionListener() {
		
		@Override
		public void onDisconnected(int error) {
			// For a removed account, the chat client is logged out before the login screen opens;
			// a login on another device only opens the login screen.
			if (error == EMError.USER_REMOVED) {
				// 显示帐号已经被移除
				EMClient.getInstance().logout(false);//退出登陆
				onConnectionConflict();
			} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
				// 显示帐号在其他设备登录
				onConnectionConflict();
			}
		}
		
		@Override
		public void onConnected() {
		}
	};

	protected void onConnectionConflict() {
		try {
			Intent intent = new Intent(getBaseContext(), LoginActivity.class);
			// Android requires this flag when an activity is started from the application context
			// rather than from an activity. The login extra is passed as false.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("login",false);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static LocationApplication getInstance() {
		// Returns the instance stored by onCreate; only when called before onCreate does it build
		// one through the public constructor, under a class lock.
		if(instance == null){
			synchronized (LocationApplication.class) {
				if(instance == null){
					instance = new LocationApplication();
				}
			}
		}
		return instance;
	}
	//系统可以在内存不足的情况下，允许开发人员释放一部分空间
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	//在Application里定义，所有的Activity都可以使用
	public void logMsg(String str) {
		try {
			// The latest text is kept even when no view is attached.
			mData = str;
			if (mTv != null)
				mTv.setText(mData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//显示城市的
	public void showCity(String city) {
		try {
			// Anything blank after trimming, or the literal text "null", counts as a failed
			// location: a failure toast shows and the city view is set to spaces.
			String mCity = city.trim();
			Log.d(TAG, "mCity= " + mCity);
			if(!TextUtils.isEmpty(mCity) && !("null").equals(mCity)){
				Log.d(TAG, "mCity= " + mCity);
				Toast.makeText(getApplicationContext(), "定位成功", Toast.LENGTH_SHORT).show();
				mTv_City.setText(mCity);
			}else{
				Log.d(TAG, "mCity= " + mCity);
				
				Log.d(TAG, "" +(mCity != null));
				Toast.makeText(getApplicationContext(), "定位失败，请检查网络", Toast.LENGTH_SHORT).show();
				mTv_City.setText("  ");
			
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void addActivity(Activity activity){
		activityList.add(activity);
	}
	public void removeActivity(Activity activity){
		activityList.remove(activity);
	}
	public void finishAllActivity(){
		for (Activity activity : activityList) {
			if (activity != null)
			{
				activity.finish();
			}
		}
	}
	public static SharedPreferences getSharedPreferences(){
		// Opens the private "family_login" preferences through the static instance, so callers
		// need no Context of their own.
		return getInstance().getSharedPreferences("family_login",Context.MODE_PRIVATE);
	}
}
