package com.PelvoDex.SchoolParents.engine;

import java.util.Calendar;

/**
 * 日历计算
 * 
 * Months are 0-based as in java.util.Calendar. Weekday columns are 0 to 6 with Sunday at 0.
 */
public class MonthCalendar {

	private static final int[] DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * The month wraps around the year, so -1 is December, which is what the week adapter asks for
	 * when January's previous month is needed.
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		int m = (month % 12 + 12) % 12;
		if (m == Calendar.FEBRUARY && isLeapyear) {
			return 29;
		}
		return DAYS[m];
	}

	/**
	 * Column of the 1st of the month.
	 */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		return getDayOfWeek(calendar);
	}

	/**
	 * Column of the given date.
	 */
	public int getDayOfWeek(Calendar calendar) {
		return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

}
