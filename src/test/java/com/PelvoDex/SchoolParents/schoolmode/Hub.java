package com.PelvoDex.SchoolParents.schoolmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;

/** Ways into the child hub and the user's gestures on its screens, for the family-school tests. */
public class Hub {

	/** The home screen the last open() came from. */
	public static MainActivity home;

	/** Logs in with the one-school account, taps the child in the given row and opens its hub (ShowActivity). */
	public static ActivityController<ShowActivity> open(int row) {
		home = LoginTest.loginToHome(AppTestBase.ONE_SCHOOL);
		ListView lv = (ListView) home.findViewById(R.id.lv_kuaixun);
		AppTestBase.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
		shadowOf(lv).performItemClick(row);
		Intent hub = AppTestBase.waitForStarted(home);
		assertEquals(ShowActivity.class.getName(), hub.getComponent().getClassName());
		ActivityController<ShowActivity> c = Robolectric.buildActivity(ShowActivity.class, hub).setup();
		AppTestBase.waitFor(() -> !HubTabsTest.anyDialogShowing());
		return c;
	}

	/** The first child's hub. */
	public static ShowActivity open() {
		return open(0).get();
	}

	/** Taps a row of the 相互通 menu and opens the screen it starts. */
	public static <T extends Activity> T menu(ShowActivity hub, int row) {
		ListView menu = (ListView) hub.findViewById(R.id.lv_conn);
		AppTestBase.waitFor(() -> menu.getAdapter().getCount() > row);
		shadowOf(menu).performItemClick(row);
		return AppTestBase.open(AppTestBase.waitForStarted(hub));
	}

	/** Checks a tab of the hub and returns that tab's fragment view. */
	public static View tab(ShowActivity hub, int radio) {
		hub.findViewById(radio).performClick();
		AppTestBase.waitFor(() -> true);
		return (radio == R.id.rb_share ? hub.shareFragment : radio == R.id.rb_situation ? hub.situationFragment
				: hub.briefintroductionFragment).getView();
	}

	/** Taps a row (as the user does) and opens the Intent it starts. */
	public static <T extends Activity> T tap(Activity from, AdapterView<?> list, int row) {
		shadowOf(list).performItemClick(row);
		return AppTestBase.open(AppTestBase.waitForStarted(from));
	}

	public static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Lets the answers to requests already sent arrive (when nothing on screen tells of them). */
	public static void settle() {
		long end = System.currentTimeMillis() + 1500;
		AppTestBase.waitFor(() -> System.currentTimeMillis() > end);
	}
}
