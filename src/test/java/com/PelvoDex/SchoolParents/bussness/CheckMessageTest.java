/*
 * Opens the course and school choice screen after a child has been picked at home, waits for both
 * lists to fill from the server, chooses the second row of each and confirms. The test then
 * expects the hub to start and a "check" preference to be saved. A second test makes the loading
 * request fail and checks that confirming afterwards starts nothing.
 */
package com.PelvoDex.SchoolParents.bussness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;

/** CheckMessageActivity: nothing in the app starts it, so the test opens it for the child picked at home. */
public class CheckMessageTest extends AppTestBase {

	@Test
	public void choicesLoadAndConfirmSubmitsThemThenOpensTheHub() {
		MainActivity home = LoginTest.loginToHome(ONE_SCHOOL);
		// Clicking the first news row at home and waiting for the next activity makes the pick
		// take effect before the choice screen is built.
		shadowOf((ListView) home.findViewById(R.id.lv_kuaixun)).performItemClick(0);
		waitForStarted(home);
		CheckMessageActivity s = Robolectric.buildActivity(CheckMessageActivity.class).setup().get();
		ListView courses = (ListView) s.findViewById(R.id.lv_course);
		ListView schools = (ListView) s.findViewById(R.id.lv_school);
		// The rows come from an HTTP answer, so the test waits for them before reading their
		// texts.
		waitFor(() -> courses.getAdapter().getCount() > 0);
		String rows = texts(courses) + texts(schools);
		assertTrue(rows, rows.contains("初二数学") && rows.contains("英语一对一") && rows.contains("东区校区") && rows.contains("西区校区"));

		shadowOf(courses).performItemClick(1);
		shadowOf(schools).performItemClick(1);
		s.findViewById(R.id.btn_confirm).performClick();
		assertEquals(ShowActivity.class.getName(), waitForStarted(s).getComponent().getClassName());
		// Confirming also stores "isCheck" under the key "check" in the private preferences named
		// "check".
		assertEquals("isCheck", s.getSharedPreferences("check", Context.MODE_PRIVATE).getString("check", null));
	}

	@Test
	public void confirmAfterAFailedLoadSendsNothing() {
		CheckMessageActivity[] s = new CheckMessageActivity[1];
		// Only the activity's creation and its error toast run while the path answers 500; the
		// server works again afterwards, so the confirm shows what the activity kept from the
		// failed load.
		failing(() -> {
			s[0] = Robolectric.buildActivity(CheckMessageActivity.class).setup().get();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		}, "/imUserManage/checkStuInfo");
		s[0].findViewById(R.id.btn_confirm).performClick();
		// Null means the confirm started no activity.
		assertNull(shadowOf(s[0]).getNextStartedActivity());
	}
}
