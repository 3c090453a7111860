/*
 * Checks the stand-alone timetable: a week strip of seven day cells in a ViewFlipper, the lesson
 * list for the picked day, and the WeekCalendarAdapter stepping weeks across month ends. open()
 * goes through Hub.open(), which logs in, before building ClassTableActivity. grid() and cell()
 * read the flipper's current page on every call, so they follow each week change.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.fragment.MineFragmentTest;
import com.PelvoDex.SchoolParents.schoolmode.classtable.ClassTableActivity;
import com.PelvoDex.SchoolParents.schoolmode.classtable.WeekCalendarAdapter;
import com.PelvoDex.SchoolParents.utils.SchoolShare;

/** The stand-alone timetable: 张小明 has 英语一对一 on Wednesdays and 初二数学 on Saturdays (seed). */
public class ClassTableTest extends AppTestBase {

	ClassTableActivity table;

	void open() {
		Hub.open();
		// LoginManage keeps the first test's preferences, where the home screen stored the background.
		new SchoolShare(RuntimeEnvironment.getApplication(), SchoolShare.LOGIN).storeInt(LoginManage.BGRESID, R.drawable.global_bg_blue);
		table = Robolectric.buildActivity(ClassTableActivity.class).setup().get();
	}

	GridView grid() {
		return (GridView) ((ViewFlipper) table.findViewById(R.id.flipper)).getCurrentView();
	}

	int cell(int i) {
		// Each grid item is the day-of-month number of its cell, so cell(0) and cell(6) are the
		// first and last days of the shown week.
		return (Integer) grid().getAdapter().getItem(i);
	}

	@Test
	public void theWeekMarksTheLessonDaysOfItsMonth() {
		open();
		// Passes grid as a method reference, so the check reads the current page each time instead
		// of one captured grid.
		MineFragmentTest.waitForLessonDayMarks(this::grid);
	}

	@Test
	public void pickedDayShowsItsLessonsAlsoAcrossMonths() throws Exception {
		open();
		ListView lv = (ListView) table.findViewById(R.id.listview);
		boolean crossed = false;
		for (int w = 0; w < 10 && !crossed; w++) {
			// A week crosses into the next month when its first day number exceeds its last; for
			// example, 28 down to 3 gives 28 > 3. Only the first week and the crossing week are
			// clicked through, and the loop stops after ten weeks.
			crossed = cell(0) > cell(6);
			if (w == 0 || crossed) {
				for (int i = 0; i < 7; i++) {
					shadowOf(grid()).performItemClick(i);
					waitForAnswers();
					String lessons = lv.getAdapter() == null ? "" : rowTexts(lv);
					String lesson = MineFragmentTest.lessonOf(i);
					// lessonOf(i) is empty on days without a lesson. Every string contains the
					// empty string, so the check then reduces to requiring an empty list.
					assertTrue(w + "/" + i + ": " + lessons, lessons.contains(lesson) && (!lesson.isEmpty() || lessons.isEmpty()));
				}
			}
			table.findViewById(R.id.next_ico).performClick();
		}
		assertTrue(crossed);
	}

	/** The week strip made on Thursday 30 January 2025, whose week ends on 1 February. */
	@Test
	public void aWeekRunningIntoTheNextMonthStepsToTheRightWeeks() throws Exception {
		WeekCalendarAdapter week = new WeekCalendarAdapter(RuntimeEnvironment.getApplication());
		// Sets the adapter's private idea of today by reflection, each entry parsed as
		// field=value, so the result does not follow the real clock. Month 0 is January, as in
		// Calendar.
		for (String today : new String[] { "curYear=2025", "curMonth=0", "curDay=30" }) {
			Field f = WeekCalendarAdapter.class.getDeclaredField(today.split("=")[0]);
			f.setAccessible(true);
			f.setInt(week, Integer.parseInt(today.split("=")[1]));
		}
		week.setCurrentData(2025, Calendar.JANUARY, 30);
		week.initFlateWeek();
		// Weeks start on Sunday, so the strip for Thursday the 30th runs 26 to 31 and then 1 of
		// the next month.
		assertArrayEquals(new int[] { 26, 27, 28, 29, 30, 31, 1 }, week.week);
		week.showPreviousWeek();
		assertEquals(Calendar.JANUARY, week.getCurrentDate().get(Calendar.MONTH));
		for (int i = 0; i < 5; i++) {
			week.showNextWeek();
		}
		// From the previous week, days 19 to 25, five steps forward reach the week of 23 to 28
		// followed by 1. The next month has 28 days, so 28 is followed by 1.
		assertArrayEquals(new int[] { 23, 24, 25, 26, 27, 28, 1 }, week.week);
	}
}
