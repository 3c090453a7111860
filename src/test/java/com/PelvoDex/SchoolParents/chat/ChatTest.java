/*
 * Runs chat scenarios for the parent account against the chat server, sending the teacher's
 * messages and reading history through call. Screens are opened from the hub, from a notification,
 * or from a plain intent. Helpers find the next started activity of a class, wait for the chat
 * notification, and read a home row's unread badge. The tests cover opening a teacher's
 * conversation and sending text and pictures. They also cover notification and badge handling by
 * the student in a message's attrs, being logged in elsewhere or removed, and a message arriving
 * before any screen has run.
 */
package com.PelvoDex.SchoolParents.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.LoginActivity;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.ChatWidthTeacherActivity;
import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class ChatTest extends AppTestBase {
	/**
	 * ME is the account name with _1 appended, the same form as the push alias this account uses.
	 */
	static final String TEACHER = "13900000008_1", ME = ONE_SCHOOL + "_1";
	/**
	 * Attrs naming customer 1, campus 11 and student 3053; here schoolId is a number.
	 */
	static final String CHILD_3053 = "{\"customerId\":\"1\",\"schoolId\":11,\"studentId\":\"3053\"}";

	/**
	 * Sends a text message from the teacher to ME, with attrs as a JSON string carrying the ids
	 * the app is expected to store.
	 */
	static void teacherSays(String text, String attrs) {
		call("im.chat.example", "/chat/send", "from", TEACHER, "to", ME, "chatType", "Chat", "type", "TXT",
				"body", text, "attrs", attrs);
	}

	static String history() {
		return call("im.chat.example", "/chat/history", "username", TEACHER, "peer", ME);
	}

	static String rows(Activity a) {
		return rowTexts((ListView) a.findViewById(R.id.list));
	}

	/** The next activity started anywhere in the app that is of class c. */
	static Intent started(Class<?> c) {
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array because the lambda cannot assign a local. Each poll drains the app's
		// queue of started intents, drops those of other classes, and stops at the first match.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null;) {
				found[0] = c.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Logs in, taps the first child (campus 11) and returns the hub's 相互通 list once the teachers are in it. */
	static ListView hubContacts() {
		ListView conn = (ListView) Hub.open().findViewById(R.id.lv_conn);
		waitFor(() -> conn.getAdapter().getCount() > 7);
		return conn;
	}

	static Notification notification(String endsWith) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> {
			// Waits until notification 341's text ends with the given message, so an older
			// notification under the same id does not count.
			Notification n = shadowOf(nm).getNotification(341);
			return n != null && n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(endsWith);
		});
		return shadowOf(nm).getNotification(341);
	}

	static int badge(int row) {
		// A fresh home screen is built for each check, so the row reflects the unread state at
		// that moment.
		ListView lv = (ListView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lv_kuaixun);
		return lv.getAdapter().getView(row, null, lv).findViewById(R.id.tv_msg_num).getVisibility();
	}

	@Test
	public void hubContactOpensTheTeachersConversation() {
		// nanoTime makes the text unique, so a match cannot come from older history.
		String text = "第一条 " + System.nanoTime();
		teacherSays(text, CHILD_3053);
		ListView conn = hubContacts();
		// Row 7 exists because hubContacts waited for more than seven rows, and the test expects
		// the teacher there.
		assertTrue(texts(conn.getAdapter().getView(7, null, conn)).contains("李老师"));
		shadowOf(conn).performItemClick(7);
		// started skips any other activity the click or the login started before the chat screen.
		ChatWidthTeacherActivity chat = open(started(ChatWidthTeacherActivity.class));
		waitFor(() -> rows(chat).contains(text));
		assertTrue(texts(chat.findViewById(R.id.title_bar)).contains("李老师"));
	}

	static ChatWidthTeacherActivity chatWithTeacher() {
		LoginTest.loginToHome(ONE_SCHOOL);
		return open(new Intent(RuntimeEnvironment.getApplication(), ChatWidthTeacherActivity.class)
				.putExtra("name", "李老师").putExtra("loginName", "13900000008"));
	}

	@Test
	public void sentTextShowsAndReachesTheTeacher() {
		ChatWidthTeacherActivity chat = chatWithTeacher();
		String text = "家长问 " + System.nanoTime();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue(rows(chat).contains(text));
		// The row is checked right after the click and the input must be cleared, while the
		// server's history is only waited for.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		waitFor(() -> history().contains(text));
	}

	@Test
	public void teachersMessageNotifiesBadgesAndOpensTheChat() {
		hubContacts();
		String text = "请查收作业 " + System.nanoTime();
		// Student 3054 at campus 12, with schoolId as a string; LoginManage must report all three
		// ids as strings.
		teacherSays(text, "{\"customerId\":\"1\",\"schoolId\":\"12\",\"studentId\":\"3054\"}");
		Notification n = notification(text);
		assertEquals("李老师: " + text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("1", LoginManage.getEaseCustomerId());
		assertEquals("12", LoginManage.getEaseSchoolId());
		assertEquals("3054", LoginManage.getEaseStudentId());
		// Only row 1, the row the test expects for student 3054, shows a badge.
		assertEquals(View.GONE, badge(0));
		assertEquals(View.VISIBLE, badge(1));

		// Opens the chat from the intent saved in the notification's PendingIntent, as a tap
		// would.
		ActivityController<ChatWidthTeacherActivity> tap = Robolectric.buildActivity(ChatWidthTeacherActivity.class,
				shadowOf(n.contentIntent).getSavedIntent()).setup();
		waitFor(() -> rows(tap.get()).contains(text));
		assertEquals("李老师", texts(tap.get().findViewById(R.id.title_bar)).trim());
		assertEquals(View.GONE, badge(1));
		// Pausing and stopping takes the chat out of the foreground before the next message
		// arrives.
		tap.pause().stop();

		// A message without a student id leaves every row without a badge.
		teacherSays("无学生 " + System.nanoTime(), "{\"customerId\":\"1\",\"schoolId\":11}");
		// Once the message counts as unread, no student id may be stored and row 0 must show no
		// badge.
		waitFor(() -> EMClient.getInstance().chatManager().getUnreadMsgsCount() > 0);
		assertNull(LoginManage.getEaseStudentId());
		assertEquals(View.GONE, badge(0));

		// After a restart only the new message counts: the earlier ones are not delivered again.
		RuntimeEnvironment.getApplication().onCreate();
		LoginTest.loginToHome(ONE_SCHOOL);
		teacherSays("明天停课", "{\"customerId\":\"1\",\"schoolId\":12,\"studentId\":\"3054\"}");
		waitFor(() -> "3054".equals(LoginManage.getEaseStudentId()));
		assertEquals(1, EMClient.getInstance().chatManager().getUnreadMsgsCount());
	}

	@Test
	public void extendMenuSendsPicturesAndShowsHomeworkToast() throws Exception {
		ChatWidthTeacherActivity chat = chatWithTeacher();
		GridView menu = (GridView) chat.findViewById(R.id.extend_menu);
		assertEquals(View.GONE, menu.getVisibility());
		chat.findViewById(R.id.btn_more).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(6, menu.getAdapter().getCount());
		// Messages already in history; the two pictures must land at indexes before and before +
		// 1, e.g. 5 and 6.
		int before = JSON.parseObject(history()).getJSONArray("messages").size();
		for (int i = 0; i < 2; i++) {
			menu.performItemClick(null, i, i);
			Intent pick = shadowOf(chat).getNextStartedActivity();
			assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
			assertEquals("image/*", pick.getType());
			File picture = new File(chat.getCacheDir(), "picked" + i);
			byte[] bytes = ("picture " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
			Files.write(picture.toPath(), bytes);
			// Answers the picker with a file URI into the app's cache, holding bytes unique to
			// this run.
			shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			int index = before + i;
			waitFor(() -> JSON.parseObject(history()).getJSONArray("messages").size() > index);
			// The teacher gets the picture as a URL into the chat server, not as the phone's file.
			String url = JSON.parseObject(history()).getJSONArray("messages").getJSONObject(index).getString("body");
			assertTrue(url, url.startsWith("http://"));
			// Downloading the body URL must return exactly the bytes written to the picked file.
			try (InputStream in = new URL(url).openStream()) {
				assertArrayEquals(bytes, in.readAllBytes());
			}
		}
		menu.performItemClick(null, 2, 2);
		assertEquals("发送作业", ShadowToast.getTextOfLatestToast());
		// Items 3 to 5 must neither show a toast, judged by the count, nor start an activity.
		int toasts = ShadowToast.shownToastCount();
		for (int i = 3; i < 6; i++) {
			menu.performItemClick(null, i, i);
		}
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertNull(shadowOf(chat).getNextStartedActivity());
	}

	@Test
	public void loginElsewhereOpensLoginDialogAndRemovalLogsOut() {
		LoginTest.loginToHome(ONE_SCHOOL);
		// For event 206 the login screen must start with login false while the session stays;
		// getBooleanExtra defaults to true, so a missing extra fails.
		call("im.chat.example", "/chat/kick", "username", ME, "event", "206");
		Intent login = started(LoginActivity.class);
		assertEquals(false, login.getBooleanExtra("login", true));
		assertEquals(ME, EMClient.getInstance().getCurrentUser());
		open(login);
		// Opening that screen must show the dialog saying the account is logged in on another
		// device.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账号已在其他设备登录"));

		LoginTest.loginToHome(ONE_SCHOOL);
		// Event 207 also starts the login screen but must end the session.
		call("im.chat.example", "/chat/kick", "username", ME, "event", "207");
		assertNotNull(started(LoginActivity.class));
		assertNull(EMClient.getInstance().getCurrentUser());
	}

	@Test
	public void messageBeforeAnyScreenDoesNotCrash() throws Exception {
		LoginTest.loginToHome(ONE_SCHOOL);
		// A fresh process: the application starts and the chat session comes back before any screen ran.
		for (String name : new String[] { "instance", "pre", "context" }) {
			Field f = LoginManage.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		RuntimeEnvironment.getApplication().onCreate();
		// Logs in to EMClient directly with empty callbacks; nothing waits on them, as the
		// notification wait below covers the outcome.
		EMClient.getInstance().login(ME, PASSWORD, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		String text = "早到的消息 " + System.nanoTime();
		teacherSays(text, CHILD_3053);
		notification(text);
		// The expected id comes from CHILD_3053's attrs.
		assertEquals("3053", LoginManage.getEaseStudentId());
	}
}
