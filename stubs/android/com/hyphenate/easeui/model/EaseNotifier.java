// Stand-in for the chat UI kit's EaseNotifier: raises a status-bar notification for a new chat message with the texts, icon and launch intent from the app's provider.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseNotifier {
	/** One notification id for all chat messages: a new message replaces the last one. */
	public static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "chat";

	private final Context appContext;
	private EaseNotificationInfoProvider notificationInfoProvider;

	public EaseNotifier(Context context) {
		appContext = context.getApplicationContext();
	}

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		notificationInfoProvider = provider;
	}

	/** Where the provider gives null or 0: title = app name, text = sender + digest, icon = app icon, launch = app's launcher. */
	public void onNewMsg(EMMessage message) {
		String title = null;
		String text = null;
		int icon = 0;
		Intent launch = null;
		if (notificationInfoProvider != null) {
			title = notificationInfoProvider.getTitle(message);
			text = notificationInfoProvider.getDisplayedText(message);
			icon = notificationInfoProvider.getSmallIcon(message);
			launch = notificationInfoProvider.getLaunchIntent(message);
		}
		if (title == null) {
			title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
		}
		if (text == null) {
			text = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, appContext);
		}
		if (icon == 0) {
			icon = appContext.getApplicationInfo().icon;
		}
		if (launch == null) {
			launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		}
		NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(appContext);
		}
		builder.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(text)
				.setWhen(message.getMsgTime())
				.setAutoCancel(true);
		if (launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFY_ID, builder.build());
	}

	/** The app's texts, icon and launch intent for a message's notification; null or 0 keeps the default. */
	public interface EaseNotificationInfoProvider {
		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		Intent getLaunchIntent(EMMessage message);

		String getDisplayedText(EMMessage message);
	}
}
