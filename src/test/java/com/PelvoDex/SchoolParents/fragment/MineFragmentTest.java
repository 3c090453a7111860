/*
 * Drives the timetable tab, a ViewFlipper whose current GridView shows a week of 7 cells or, after
 * the switcher, a month of 42. Arrows and horizontal flings move it by one week or month. Helpers
 * read the shown grid, a cell's day-of-month item and the title, and pick taps a day and joins the
 * text of that day's lesson rows. Expected values come from the device clock through Calendar, and
 * lesson-day marks come from a direct server call, so the tests hold on any date.
 */
package com.PelvoDex.SchoolParents.fragment;

import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.anyDialogShowing;
import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.drag;
import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.alibaba.fastjson.JSON;

/** 我的课表: 张小明 has 英语一对一 on Wednesdays and 初二数学 on Saturdays (seed). */
public class MineFragmentTest extends AppTestBase {

	/**
	 * Set by openMine, which each test calls first; every helper below reads it.
	 */
	View mine;

	void openMine() {
		mine = tab(Hub.open(), R.id.rb_mine, "mineFragment");
		waitFor(() -> !anyDialogShowing());
	}

	GridView grid() {
		// Looked up on each call rather than stored, so every helper sees the grid the flipper
		// shows now.
		return (GridView) ((ViewFlipper) mine.findViewById(R.id.flipper)).getCurrentView();
	}

	int cell(int i) {
		// Items are Integers holding a day of month; unboxing a null item would throw
		// NullPointerException.
		return (Integer) grid().getAdapter().getItem(i);
	}

	String title() {
		return ((TextView) mine.findViewById(R.id.toptext_tv)).getText().toString();
	}

	void click(int id) {
		mine.findViewById(id).performClick();
		waitFor(() -> !anyDialogShowing());
	}

	/** Taps a day of the calendar and returns the lessons shown for it. */
	String pick(int position) {
		shadowOf(grid()).performItemClick(position);
		waitFor(() -> !anyDialogShowing());
		ListView lv = (ListView) mine.findViewById(R.id.listview);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			b.append(texts(lv.getAdapter().getView(i, null, lv)));
		}
		return b.toString();
	}

	/** Waits until each day of the week the grid shows is marked exactly when the server lists it as a lesson day of this month. */
	public static void waitForLessonDayMarks(Supplier<GridView> grid) {
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added to ask the server about the current month;
		// haveLesson lists its lesson days.
		List<Integer> marked = JSON.parseObject(call("school.example", "/studentInfo/queryStudentInfo", "type", "3",
				"studentId", "3053", "month", "" + (today.get(Calendar.MONTH) + 1), "year", "" + today.get(Calendar.YEAR)))
				.getJSONObject("content").getJSONArray("haveLesson").toJavaList(Integer.class);
		int yellow = grid.get().getResources().getColor(R.color.hight_light_yellow), red = grid.get().getResources().getColor(R.color.redDotColor);
		waitFor(() -> {
			GridView g = grid.get();
			// Only the first 7 cells are checked. A day in the list must be yellow or red, and any
			// other day neither; cells are matched by day number alone.
			for (int i = 0; i < 7; i++) {
				int color = ((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.tv)).getCurrentTextColor();
				if (marked.contains((Integer) g.getAdapter().getItem(i)) != (color == yellow || color == red)) {
					return false;
				}
			}
			return true;
		});
	}

	/** The lessons of the seed for a weekday column (Sunday = 0). */
	public static String lessonOf(int column) {
		// Column 3 is Wednesday and column 6 is Saturday; any other column gives "", which every
		// string contains.
		return column == 3 ? "英语一对一" : column == 6 ? "初二数学" : "";
	}

	/** Day of month of the first day (Sunday) of the week that is weeks away from this one. */
	static int weekStart(int weeks) {
		Calendar c = Calendar.getInstance();
		// For example, on Thursday the 14th, DAY_OF_WEEK is 5 and SUNDAY is 1, so the shift is
		// 7·weeks − 4. That gives 10 for weeks 0 and 17 for weeks 1, and add carries across month
		// ends.
		c.add(Calendar.DAY_OF_MONTH, 7 * weeks - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		return c.get(Calendar.DAY_OF_MONTH);
	}

	static String month(int months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, months);
		// MONTH is zero-based, hence the +1; one month back from January rolls the year and gives
		// 12月.
		return (c.get(Calendar.MONTH) + 1) + "月";
	}

	@Test
	public void weeksMonthsAndTheSwitch() {
		openMine();
		waitForLessonDayMarks(this::grid);
		// the arrows' shape is drawn in a colour other than the page's
		int page = ((ColorDrawable) mine.findViewById(R.id.bgLayout).getBackground()).getColor();
		for (int arrow : new int[] { R.id.previous_ico, R.id.next_ico }) {
			Bitmap b = ((BitmapDrawable) ((ImageView) mine.findViewById(arrow)).getDrawable()).getBitmap();
			// The pixel at 5/8 of the width and half the height must be opaque and differ from the
			// page's background colour.
			int middle = b.getPixel(b.getWidth() * 5 / 8, b.getHeight() / 2);
			assertEquals(255, Color.alpha(middle));
			assertNotEquals(page, middle);
		}
		assertEquals(month(0), title());
		assertEquals(7, grid().getAdapter().getCount());
		assertEquals(weekStart(0), cell(0));
		click(R.id.next_ico);
		assertEquals(weekStart(1), cell(0));
		click(R.id.previous_ico);
		// After one step forward, two steps back land one week before the current week.
		click(R.id.previous_ico);
		assertEquals(weekStart(-1), cell(0));

		click(R.id.switcher);
		// 42 cells make six rows of seven.
		assertEquals(42, grid().getAdapter().getCount());
		assertEquals(month(0), title());
		click(R.id.next_ico);
		assertEquals(month(1), title());
		click(R.id.previous_ico);
		click(R.id.previous_ico);
		assertEquals(month(-1), title());
		click(R.id.switcher);
		assertEquals(7, grid().getAdapter().getCount());
		assertEquals(weekStart(0), cell(0));
	}

	@Test
	public void flingsTurnThePageTheWayTheyGo() {
		openMine();
		// Five moves of -60 px are a 300 px leftward fling and must turn to the next week; the
		// same fling rightward turns back.
		drag(grid(), 5, -60, 0);
		waitFor(() -> !anyDialogShowing());
		assertEquals(weekStart(1), cell(0));
		drag(grid(), 5, 60, 0);
		waitFor(() -> !anyDialogShowing());
		assertEquals(weekStart(0), cell(0));
		// A vertical drag followed by a slow 50 px horizontal drag must leave the week unchanged.
		drag(grid(), 5, 0, 60);
		drag(grid(), 10, -5, 0);
		waitFor(() -> !anyDialogShowing());
		assertEquals(weekStart(0), cell(0));

		click(R.id.switcher);
		drag(grid(), 5, -60, 0);
		waitFor(() -> !anyDialogShowing());
		assertEquals(month(1), title());
	}

	@Test
	public void pickedDayShowsItsLessonsAlsoAcrossMonths() {
		openMine();
		boolean crossed = false;
		// Walks forward up to 10 weeks until a week spans two months. That shows as the first
		// cell's day exceeding the last's, such as 28 against 3.
		for (int w = 0; w < 10 && !crossed; w++) {
			crossed = cell(0) > cell(6);
			// Only the current week and the first week that crosses a month are picked through.
			if (w == 0 || crossed) {
				for (int i = 0; i < 7; i++) {
					String lessons = pick(i);
					// Columns 3 and 6 must show their lesson; any other column must show nothing,
					// since lessonOf's "" alone proves nothing.
					assertTrue(w + "/" + i + ": " + lessons, lessons.contains(lessonOf(i)) && (i == 3 || i == 6 || lessons.isEmpty()));
				}
			}
			click(R.id.next_ico);
		}
		assertTrue(crossed);

		click(R.id.switcher);
		// Scans the first two rows of the month view. Tapping a -1 cell must open no dialog, and a
		// day of 7 or less must show the lesson of its column.
		for (int i = 0; i < 14; i++) {
			if (cell(i) == -1) {
				shadowOf(grid()).performItemClick(i);
				assertFalse(anyDialogShowing());
			} else if (cell(i) <= 7) {
				assertTrue(pick(i).contains(lessonOf(i % 7)));
			}
		}
	}
}
