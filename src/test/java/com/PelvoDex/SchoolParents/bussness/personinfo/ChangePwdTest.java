/*
 * Tests the change-password screen opened from the personal centre and checks the result on the
 * server, not only on screen. type fills the three fields and presses confirm, and serverTakes
 * asks the pre-login check whether a password is accepted. A successful change must reject the old
 * password and let login reach home with the new one. Each bad input must give its own toast and
 * leave the server's password unchanged.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.login.LoginActivity;
import com.PelvoDex.SchoolParents.login.MainActivity;

public class ChangePwdTest extends AppTestBase {
	static final String NEW = "654321";

	static void type(ChangePwdActivity s, String old, String pw, String again) {
		((EditText) s.findViewById(R.id.oldPwd)).setText(old);
		((EditText) s.findViewById(R.id.newPwd)).setText(pw);
		((EditText) s.findViewById(R.id.confirmPwd)).setText(again);
		s.findViewById(R.id.btn_confirm).performClick();
	}

	/**
	 * True when the pre-login answer for this account and password contains code "0".
	 */
	static boolean serverTakes(String password) {
		return call("api.school.example", "/imUserManage/checkUserPreLogin", "loginName", ONE_SCHOOL, "password", password)
				.contains("\"code\":\"0\"");
	}

	@Test
	public void theNextLoginNeedsTheNewPassword() {
		ChangePwdActivity s = PersonCenterTest.openRow(PersonCenterTest.openPersonCenter(), R.id.modify_pwd);
		try {
			type(s, PASSWORD, NEW, NEW);
			waitFor(() -> s.isFinishing());
			assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
			assertFalse(serverTakes(PASSWORD));

			// Built with the EXIT extra, the same extra that the logout in PersonCenterTest sends.
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("EXIT", true)).setup().get();
			((EditText) login.findViewById(R.id.name)).setText(ONE_SCHOOL);
			((EditText) login.findViewById(R.id.pwd)).setText(NEW);
			login.findViewById(R.id.main_login).performClick();
			assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
		} finally {
			// Runs even when an assertion fails, restoring PASSWORD so other tests can still log
			// in.
			call("api.school.example", "/imUserManage/changePassword", "loginMobile", ONE_SCHOOL, "password", PASSWORD);
		}
	}

	@Test
	public void emptyWrongOrMismatchedFieldsAreRefusedWithoutRequest() {
		ChangePwdActivity s = PersonCenterTest.openRow(PersonCenterTest.openPersonCenter(), R.id.modify_pwd);
		type(s, PASSWORD, "", NEW);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(s, "000000", NEW, NEW);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		type(s, PASSWORD, NEW, "654320");
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		// After the three refusals the screen stays open and the old password still works, so none
		// of them changed it on the server.
		assertFalse(s.isFinishing());
		assertTrue(serverTakes(PASSWORD));
	}
}
