package com.PelvoDex.SchoolParents.schoolmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

/** Ways into the child hub and the user's gestures on its screens, for the family-school tests. */
public class Hub {

	/** The home screen the last open() came from. */
	public static MainActivity home;

	/** Logs in, taps the first child and opens its hub (ShowActivity). */
	public static ShowActivity open() {
		home = LoginTest.loginToHome(AppTestBase.ONE_SCHOOL);
		ListView lv = (ListView) home.findViewById(R.id.lv_kuaixun);
		AppTestBase.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		shadowOf(lv).performItemClick(0);
		return AppTestBase.open(AppTestBase.waitForStarted(home));
	}

	/** Taps a row of the 相互通 menu and opens the screen it starts. */
	public static <T extends Activity> T menu(ShowActivity hub, int row) {
		shadowOf((ListView) hub.findViewById(R.id.lv_conn)).performItemClick(row);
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

	/** Texts of every row the list's adapter holds. */
	public static String rows(AdapterView<?> lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			b.append(AppTestBase.texts(lv.getAdapter().getView(i, null, lv)));
		}
		return b.toString();
	}

	/** Lets the answers to requests already sent arrive (when nothing on screen tells of them). */
	public static void settle() {
		long end = System.currentTimeMillis() + 1500;
		AppTestBase.waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Pulls the list down with a finger until the header says release, then lets go. */
	public static void pullDown(PullToRefreshListView v) {
		drag(v, 1);
	}

	/** Scrolls to the last row, then pulls the list up past the footer. */
	public static void pullUp(PullToRefreshListView v) {
		ListView lv = v.getRefreshableView();
		lv.setSelection(lv.getCount() - 1);
		AppTestBase.waitFor(() -> true);
		drag(v, -1);
	}

	private static void drag(View v, int dir) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		float[] ys = { y, y + dir * 60, y + dir * 400, y + dir * 900 };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					10, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0);
		v.dispatchTouchEvent(up);
		up.recycle();
	}
}
