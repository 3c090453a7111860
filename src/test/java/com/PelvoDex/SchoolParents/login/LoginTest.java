/*
 * Drives the login screen end to end through typeAndLogin and loginToHome, which other tests reuse
 * to reach the home screen. Each test types an account, taps login and follows the Intent the
 * screen starts, or reads toasts and dialogs when nothing should start. ONE_SCHOOL leads straight
 * home and TWO_SCHOOLS to a school picker. Failure cases feed replies to the screen's response
 * handler directly.
 */
package com.PelvoDex.SchoolParents.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;

public class LoginTest extends AppTestBase {

	/** Opens the login screen with the given extras, types the account and taps login. */
	static LoginActivity typeAndLogin(String user, String password) {
		// Launching with EXIT keeps a stored account from logging in by itself, as
		// returnAfterLogoutOrConflict and storedLoginLogsInByItself show. Only the typed account
		// is sent.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("EXIT", true)).setup().get();
		((EditText) login.findViewById(R.id.name)).setText(user);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
		login.findViewById(R.id.main_login).performClick();
		return login;
	}

	/** Logs in with a one-school account and returns the home screen it opens. */
	public static MainActivity loginToHome(String user) {
		// Waits for the Intent the login tap starts and fails unless it targets MainActivity, so
		// callers get a running home screen or a failed test.
		Intent home = waitForStarted(typeAndLogin(user, PASSWORD));
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		return open(home);
	}

	@Test
	public void oneSchoolLoginShowsTheChildren() {
		MainActivity home = loginToHome(ONE_SCHOOL);
		ListView lv = (ListView) home.findViewById(R.id.lv_kuaixun);
		assertEquals(2, lv.getAdapter().getCount());
		String rows = rowTexts(lv);
		assertTrue(rows, rows.contains("张小明") && rows.contains("张小红") && rows.contains("东区校区"));
		assertEquals("男", LoginManage.getParentGender());
	}

	@Test
	public void storedLoginLogsInByItself() {
		loginToHome(ONE_SCHOOL);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), waitForStarted(again).getComponent().getClassName());
	}

	@Test
	public void emptyFieldsAskForAccountAndSendNothing() {
		// A password of one space is expected to count as empty. A toast asks for the account, and
		// neither a progress dialog nor a new screen appears.
		LoginActivity login = typeAndLogin(ONE_SCHOOL, " ");
		assertEquals("请输入用户名和密码登录", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsTheServersDescription() {
		typeAndLogin(ONE_SCHOOL, "wrong");
		// The server answers asynchronously, so the test polls until any toast exists before
		// reading its text.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("或密码错误"));
	}

	@Test
	public void unreadableReplyShowsTheTimeOutAndStaysOnLogin() {
		LoginActivity login = typeAndLogin(ONE_SCHOOL, "wrong");
		// Hands the handler a body holding the JSON literal null directly. The screen must then
		// show time_out and start nothing.
		login.responseLogin.onSuccess(200, new Header[0], "null".getBytes());
		assertEquals(login.getString(R.string.time_out), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void twoSchoolsArePickedFromTheList() {
		// With two schools the first started screen is the picker. Picking row 1 then opens home
		// with that school's single child.
		Intent pick = waitForStarted(typeAndLogin(TWO_SCHOOLS, PASSWORD));
		ChoseSchoolActivity chose = open(pick);
		ListView lv = (ListView) chose.findViewById(R.id.lv);
		assertEquals(2, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(1);
		MainActivity home = open(waitForStarted(chose));
		ListView children = (ListView) home.findViewById(R.id.lv_kuaixun);
		assertEquals(1, children.getAdapter().getCount());
		assertTrue(rowTexts(children).contains("李小丽"));
	}

	@Test
	public void firstLoginRegistersTheChatUserOnce() {
		String user = "13800000003";
		// Before the first login the chat server refuses the user_1 account, with 204 in its
		// reply. After loginToHome it accepts the same name and password with code 0, so the app's
		// login created it.
		assertTrue(call("im.chat.example", "/chat/login", "username", user + "_1", "password", PASSWORD)
				.contains("204"));
		loginToHome(user);
		assertTrue(call("im.chat.example", "/chat/login", "username", user + "_1", "password", PASSWORD)
				.contains("\"code\":0"));
	}

	@Test
	public void returnAfterLogoutOrConflict() {
		// Stores an account as a previous login would, so the EXIT launch below is checked to
		// ignore it: both fields stay empty and no dialog opens.
		LoginManage.getInstance(RuntimeEnvironment.getApplication());
		LoginManage.setUserName(ONE_SCHOOL);
		LoginManage.setPassword(PASSWORD);
		LoginActivity out = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("EXIT", true)).setup().get();
		assertEquals("", ((TextView) out.findViewById(R.id.name)).getText().toString());
		assertEquals("", ((TextView) out.findViewById(R.id.pwd)).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());

		// A login extra of false is the conflict case. A dialog says the account is in use on
		// another device, and the screen neither moves on nor closes.
		LoginActivity elsewhere = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("login", false)).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
		assertNull(shadowOf(elsewhere).getNextStartedActivity());
		assertFalse(elsewhere.isFinishing());
	}
}
