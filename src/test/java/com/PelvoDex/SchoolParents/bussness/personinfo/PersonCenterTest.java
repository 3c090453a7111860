/*
 * Opens the personal centre by logging in and tapping the home avatar. Checks the nickname and
 * account shown, the screen each row starts, and that logout leads to an empty login screen and
 * ends the EMClient session. The other personinfo tests use openPersonCenter and openRow to reach
 * their screens.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.MsgSettingActivity;
import com.PelvoDex.SchoolParents.login.LoginActivity;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.hyphenate.chat.EMClient;

public class PersonCenterTest extends AppTestBase {

	/** Logs in and taps the avatar on the home screen. */
	public static PersonlCenterActivity openPersonCenter() {
		return openRow(LoginTest.loginToHome(ONE_SCHOOL), R.id.main_page_head);
	}

	/** Taps a view and opens the screen it starts. */
	public static <T extends Activity> T openRow(Activity from, int id) {
		from.findViewById(id).performClick();
		// waitForStarted gives the intent the click started, and open turns it into an activity of
		// type T, so the caller's T must match that screen.
		return open(waitForStarted(from));
	}

	@Test
	public void profileRowsOpenTheirScreensAndLogoutEmptiesTheLogin() {
		PersonlCenterActivity pc = openPersonCenter();
		String shown = texts(pc.getWindow().getDecorView());
		assertTrue(shown, shown.contains("小明爸爸") && shown.contains(ONE_SCHOOL));
		// rows and screens are parallel: row i must start screens[i], so both arrays keep the same
		// order and length.
		int[] rows = { R.id.rl_per_center, R.id.modify_pwd, R.id.rl_msg_setting, R.id.rl_change_skin, R.id.rl_sys_updata };
		Class<?>[] screens = { ShowParentPhotosActivity.class, ChangePwdActivity.class, MsgSettingActivity.class,
				ChangerBackgroundActivity.class, UpdataActivity.class };
		for (int i = 0; i < rows.length; i++) {
			pc.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), waitForStarted(pc).getComponent().getClassName());
		}

		assertTrue(EMClient.getInstance().getCurrentUser() != null);
		pc.findViewById(R.id.exit).performClick();
		Intent login = waitForStarted(pc);
		assertTrue(pc.isFinishing());
		assertTrue(login.getBooleanExtra("EXIT", false));
		LoginActivity screen = open(login);
		assertEquals("", ((TextView) screen.findViewById(R.id.name)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.pwd)).getText().toString());
		// The session end is waited for rather than asserted at once.
		waitFor(() -> EMClient.getInstance().getCurrentUser() == null);
	}
}
