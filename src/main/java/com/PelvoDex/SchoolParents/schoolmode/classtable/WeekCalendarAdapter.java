/*
 * Supplies a seven-cell week strip of day-of-month numbers, starting from the week that holds
 * today, and steps it a week forward or back on request. The constructor records today's date and
 * fills week around it. showNextWeek and showPreviousWeek rebuild the array from its last or first
 * cell and move the shared calendar a month whenever the days cross a month edge, so the steps
 * keep calendar on the month of the week's last cell. getView colours each cell from that
 * calendar, the selected position and the two lesson-day lists, while getDateOf turns a position
 * into a full date from weekOffset.
 */
package com.PelvoDex.SchoolParents.schoolmode.classtable;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.MonthCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekCalendarAdapter extends BaseAdapter {

	private static final String TAG = "WeekCalendarAdapter";

	/**
	 * Caches the two views of a cell, so a recycled convertView skips the findViewById lookups.
	 */
	class Holder {
		TextView tv;
		LinearLayout bg;
	}

	private final Calendar calendar = Calendar.getInstance();
	private final int AWEEKDAYS = 7;
	/**
	 * Day-of-month numbers of the cells, position 0 first; no month or year is kept with them, so
	 * calendar supplies that context.
	 */
	public int week[] = new int[AWEEKDAYS];
	private int curYear;
	private int curDay;
	private Context context;
	/**
	 * Position drawn as selected; the start value -1 matches no cell.
	 */
	private int selected = -1;
	private final static int PREVIOUS_MONTH = -1;
	private final static int CURRENT_MONTH = 0;
	private final static int NEXT_MONTH = 1;
	private int itemHeight;
	private MonthCalendar monthCalendar = new MonthCalendar();
	/**
	 * Lets the first getView that draws today's cell select it, once; later redraws leave the
	 * selection alone.
	 */
	private boolean isFirstLoad = true;
	private int curMonth;
	/**
	 * True while the week initWeek built runs into the next month: calendar still holds today's
	 * month there, and the first page change moves it on before stepping.
	 */
	private boolean endsInNextMonth;
	/** Weeks between the week shown and this week. */
	private int weekOffset;

	/**
	 * Day-of-month numbers that get their own text colour in getView; they are matched by number
	 * only, whatever month the week shows.
	 */
	private List<Integer> haveLesson = new ArrayList<Integer>();
	private List<Integer> stopLesson = new ArrayList<Integer>();

	/**
	 * Captures today's date before building the week, because initWeek and getView compare against
	 * curDay, curMonth and curYear.
	 */
	public WeekCalendarAdapter() {
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH);
		curDay = calendar.get(Calendar.DAY_OF_MONTH);
		initFlateWeek();
	}

	/**
	 * getView reads context for the inflater and the colours, so a displayed adapter needs this
	 * constructor.
	 */
	public WeekCalendarAdapter(Context context) {
		this();
		this.context = context;
	}

	@Override
	public int getCount() {
		return week.length;
	}

	@Override
	public Object getItem(int position) {
		return week[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			holder = new Holder();
			convertView = inflate.inflate(R.layout.week_calendar_adapter_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tv.setText(String.valueOf(week[position]));

		int day = week[position];
		// calendar gives the month and year of the week shown, so a day number counts as today
		// only while that month and year are today's.
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		boolean isToday = day == curDay && month == curMonth && year == curYear;
		if (isToday) {
			holder.tv.setTextColor(context.getResources().getColor(R.color.light_green));
			if (isFirstLoad) {
				// setSelectedItem calls notifyDataSetChanged, so the strip is drawn again with the
				// selection applied.
				setSelectedItem(position);
				isFirstLoad = false;
			}
		}

		// Applied after today's green, so the selected colours win over it; an unselected today
		// keeps its green.
		if (selected == position) {
			holder.tv.setBackgroundResource(R.drawable.blue_dot);
			holder.tv.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.tv.setBackgroundResource(R.color.transparent);
			holder.tv.setTextColor(context.getResources().getColor(isToday ? R.color.light_green : R.color.deafault_black));
		}

		int lessonDay;

		// Lesson colours are set last, so they override today's green and the selected white; a
		// day in both lists ends red because stopLesson is checked after haveLesson.
		for (int i = 0, c = haveLesson.size(); i < c; i++) {
			lessonDay = haveLesson.get(i);
			if (lessonDay == week[position]) {
				holder.tv.setTextColor(context.getResources().getColor(R.color.hight_light_yellow));
			}
		}
		for (int i = 0, c = stopLesson.size(); i < c; i++) {
			lessonDay = stopLesson.get(i);
			if (lessonDay == week[position]) {
				holder.tv.setTextColor(context.getResources().getColor(R.color.redDotColor));
			}
		}

		return convertView;
	}

	public void initFlateWeek() {
		// The value is used as today's index in week.
		int dayOfWeek = monthCalendar.getDayOfWeek(calendar);
		initWeek(dayOfWeek, curDay);
	}

	/**
	 * Puts today at index dayOfWeek, counting up to the right and down to the left; past the month
	 * length the count wraps to 1, and below 1 it wraps to the previous month's length. Example:
	 * today 30 in a 31-day month at index 2 gives 28, 29, 30, 31, 1, 2, 3, and since the last
	 * cell, 3, is below 30, endsInNextMonth is set.
	 */
	private void initWeek(int dayOfWeek, int today) {
		int forwardDay = today, backwardDay = today;
		int days = getDaysOfTheMonth();
		int previousMonthDays = monthCalendar.getDaysOfMonth(monthCalendar.isLeapYear(calendar.get(Calendar.YEAR)),
				calendar.get(Calendar.MONTH) - 1);
		for (int i = dayOfWeek; i < week.length; i++) {
			week[i] = forwardDay;
			forwardDay++;
			if (forwardDay > days) {
				forwardDay = 1;
			}
		}
		for (int i = dayOfWeek - 1; i >= 0; i--) {
			backwardDay--;
			if (backwardDay < 1) {
				backwardDay = previousMonthDays;
			}
			week[i] = backwardDay;
		}
		endsInNextMonth = week[week.length - 1] < today;
	}

	/**
	 * Length of calendar's current month, so it follows each month change made while stepping.
	 */
	private int getDaysOfTheMonth() {
		return monthCalendar.getDaysOfMonth(monthCalendar.isLeapYear(calendar.get(Calendar.YEAR)), calendar.get(Calendar.MONTH));
	}

	/**
	 * Restores only calendar's date fields; week, weekOffset and the selection stay as they are.
	 */
	public void resetCalendar2Now() {
		calendar.set(Calendar.YEAR, curYear);
		calendar.set(Calendar.MONTH, curMonth);
		calendar.set(Calendar.DAY_OF_MONTH, curDay);
	}

	/**
	 * type is a month count; Calendar.add carries the change into the year, so December plus one
	 * becomes January of the next year.
	 */
	private void updateCalendar(int type) {
		calendar.add(Calendar.MONTH, type);
	}

	public void showNextWeek() {
		// Brings calendar to the month of the initial week's last cell before stepping; clearing
		// the flag makes this happen once.
		if (endsInNextMonth) {
			endsInNextMonth = false;
			updateCalendar(NEXT_MONTH);
		}
		// Starts from the last cell and rereads the month length on each step, because crossing
		// the end moves calendar on. Example: last cell 28 in a 30-day month gives 29, 30, 1, 2,
		// 3, 4, 5, with calendar moved a month at the 1.
		int begin = week[6];
		for (int i = 0; i < week.length; i++) {
			int days = getDaysOfTheMonth();
			begin++;
			if (begin > days) {
				begin = 1;
				updateCalendar(NEXT_MONTH);
			}
			week[i] = begin;
		}
		// weekOffset feeds getDateOf, which works from the system clock rather than from week.
		weekOffset++;
		notifyDataSetChanged();
	}

	public void showPreviousWeek() {
		if (endsInNextMonth) {
			endsInNextMonth = false;
			updateCalendar(NEXT_MONTH);
		}
		// Fills from the right with the seven days before the first cell; below 1 the count wraps
		// to the length of the month before calendar's.
		int begin = week[0];
		int oldweek[] = new int[AWEEKDAYS];
		int previousDays = monthCalendar.getDaysOfMonth(monthCalendar.isLeapYear(calendar.get(Calendar.YEAR)),
				calendar.get(Calendar.MONTH) - 1);
		for (int i = 0; i < oldweek.length; i++) {
			oldweek[i] = week[i];
		}
		for (int i = week.length - 1; i >= 0; i--) {
			begin--;
			if (begin < 1) {
				begin = previousDays;
			}
			week[i] = begin;
		}// 减为上个月。

		// A run of seven days holds at most one 1; if the old week held it, the new week lies
		// wholly in the previous month, so calendar moves back one month.
		for (int i = 0; i < oldweek.length; i++) {
			if (oldweek[i] == 1) {
				updateCalendar(PREVIOUS_MONTH);
			}
		}
		weekOffset--;
		notifyDataSetChanged();
	}

	public String showCurrentDate() {
		// Formats calendar's instant in GMT, not in the device's time zone.
		return new Date(calendar.getTimeInMillis()).toGMTString();
	}

	public void updateCurrentDate(Calendar c) {
		// The three date setters here change calendar only; the cells and weekOffset stay as they
		// are until the next step.
		calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
	}

	public void updateCurrentDate(int year, int month, int date) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, date);
	}

	public void setCurrentData(int year, int month, int date) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, date);
	}

	public Calendar getCurrentDate() {
		// Returns the adapter's own instance, so a caller that changes it changes the month used
		// by getView and the steps.
		return calendar;
	}

	/** The date of a cell of the week shown: a week can begin or end in the adjacent month (or year). */
	public Calendar getDateOf(int position) {
		// Goes back from now to this week's Sunday, then forward weekOffset weeks and position
		// days. Example: on a Wednesday (DAY_OF_WEEK 4), weekOffset 1 and position 2 add 7 + 2 - 3
		// = 6 days, giving the next week's Tuesday.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, weekOffset * AWEEKDAYS + position - (day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		return day;
	}

	public void setItemHeight(int height) {
		this.itemHeight = height;
	}

	public void setSelectedItem(int pos) {
		// Only redraws; week is unchanged.
		this.selected = pos;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void updateLesson(List<Integer> haveLesson, List<Integer> stopLesson) {
		// Keeps the given list objects themselves, not copies, then redraws so the new colours
		// show.
		this.haveLesson = haveLesson;
		this.stopLesson = stopLesson;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed to BaseAdapter.
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}
}
