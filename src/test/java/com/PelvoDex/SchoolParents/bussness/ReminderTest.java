/*
 * Drives the reminder editor through real touch input; drag turns a wheel in the date popup, and
 * date formats a Calendar for comparison with the screen's label. One test adds a reminder from
 * the records list that the home grid opens, checks that empty content is refused, and expects the
 * saved row in the resumed list and in a newly opened one. The other expects the editor to start
 * on today and a month change to end on a day that exists.
 */
package com.PelvoDex.SchoolParents.bussness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.reminder.MyRecordActivity;
import com.PelvoDex.SchoolParents.bussness.reminder.ReminderActivity;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.cytalia.clander.ui.WheelView;

public class ReminderTest extends AppTestBase {

	/** Drags the wheel by the given number of rows (positive: later items) and lets go. */
	static void drag(WheelView w, int rows) {
		// One row is taken as a third of the wheel's height, and the gesture starts at the wheel's
		// centre. For rows = 2 and a 150 px wheel, h = 50 and the finger ends 100 px higher.
		int h = w.getHeight() / 3, x = w.getWidth() / 2, y = w.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			// The first ten moves ramp the offset in tenths and the next ten hold it, so the
			// finger rests at full offset for about a second before release. The division comes
			// after the multiplication, so at i = 5 rows * h * 5 / 10 gives half the distance.
			w.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - rows * h * Math.min(i, 10) / 10, 0));
		}
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - rows * h, 0));
		// Idling the main looper for a second lets the wheel settle before the caller reads it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static String date(Calendar c) {
		// Calendar months count from 0, hence the + 1, and month and day are zero-padded to two
		// digits to match the label.
		return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
	}

	static View popup(ReminderActivity editor) {
		editor.findViewById(R.id.rl_clander).performClick();
		// Idling lets the popup show before the latest popup window is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void reminderIsSavedAndListed() {
		MainActivity home = LoginTest.loginToHome(ONE_SCHOOL);
		GridView gv = (GridView) home.findViewById(R.id.gridview);
		shadowOf(gv).performItemClick(0);
		Intent records = shadowOf(home).getNextStartedActivity();
		// Kept as a controller so the list can be paused while the editor saves and resumed
		// afterward.
		ActivityController<MyRecordActivity> c = Robolectric.buildActivity(MyRecordActivity.class, records).setup();
		MyRecordActivity list = c.get();
		assertTrue(texts(list.getWindow().getDecorView()).contains("暂无备忘"));

		list.findViewById(R.id.tv_add).performClick();
		ReminderActivity editor = open(shadowOf(list).getNextStartedActivity());
		// Confirming with no content must show the refusal toast and leave the editor open.
		editor.findViewById(R.id.btn_confirm).performClick();
		assertEquals("备忘内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());

		View pop = popup(editor);
		drag((WheelView) pop.findViewById(R.id.date), 1);
		pop.findViewById(R.id.finish).performClick();
		// The test expects one row on this wheel to move the date one year past today.
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, 1);
		((EditText) editor.findViewById(R.id.add_content)).setText("带孩子去看牙");
		// The list is paused before the save and resumed after it, and the row count asserted next
		// depends on that resume.
		c.pause();
		editor.findViewById(R.id.btn_confirm).performClick();
		assertTrue(editor.isFinishing());
		c.resume();
		ListView lv = (ListView) list.findViewById(R.id.record_lv);
		assertEquals(1, lv.getAdapter().getCount());
		String row = texts(lv.getAdapter().getView(0, null, lv));
		assertEquals(date(next) + "\n带孩子去看牙\n", row);
		assertFalse(texts(list.getWindow().getDecorView()).contains("暂无备忘"));

		// A second list opened from the same intent must show the same row, so the reminder
		// outlives the first list instance.
		MyRecordActivity again = open(records);
		ListView lv2 = (ListView) again.findViewById(R.id.record_lv);
		assertEquals(row, texts(lv2.getAdapter().getView(0, null, lv2)));
	}

	@Test
	public void wheelsGiveTodayAndOnlyRealDates() {
		ReminderActivity editor = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		Calendar today = Calendar.getInstance();
		TextView tv_date = (TextView) editor.findViewById(R.id.tv_date);
		assertEquals(date(today), tv_date.getText().toString());

		View pop = popup(editor);
		// Closing the popup without dragging must keep today's date.
		pop.findViewById(R.id.finish).performClick();
		assertEquals(date(today), tv_date.getText().toString());

		pop = popup(editor);
		drag((WheelView) pop.findViewById(R.id.hour), 40);
		// Moves this wheel by 1 minus today's zero-based month, e.g. 1 - 6 = -5 rows in July, to
		// reach February. With the 40-row drag before it, the label must then show February's last
		// day this year, 28 or 29.
		drag((WheelView) pop.findViewById(R.id.day), 1 - today.get(Calendar.MONTH));
		pop.findViewById(R.id.finish).performClick();
		Calendar feb = Calendar.getInstance();
		feb.set(today.get(Calendar.YEAR), Calendar.FEBRUARY, 1);
		feb.set(Calendar.DATE, feb.getActualMaximum(Calendar.DATE));
		assertEquals(date(feb), tv_date.getText().toString());
	}
}
