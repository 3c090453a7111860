package com.PelvoDex.SchoolParents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 * 
 * Timestamps are epoch milliseconds, shown in the device's time zone.
 */
public class TimeUtil {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 刷新时间, e.g. 2016-02-26 14:05
	 */
	public static String getRefreshTimeShow() {
		return format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
	}

	/**
	 * 年月日时分, e.g. 2016-02-26 14:05
	 */
	public static String getTimeToMM(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	/**
	 * 年月日, e.g. 2016-02-26
	 */
	public static String getTimeToYYMMDD(long time) {
		return format("yyyy-MM-dd", time);
	}

	/**
	 * 时分, e.g. 14:05
	 */
	public static String getHourAndMin(long time) {
		return format("HH:mm", time);
	}

	/**
	 * 星期几. Takes a date as getTimeToYYMMDD writes it, or a millisecond timestamp followed by
	 * "L" (e.g. "1456561025132L"). Anything else throws.
	 */
	public static String getDayStrForWeek(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		if (date.endsWith("L")) {
			calendar.setTimeInMillis(Long.parseLong(date.substring(0, date.length() - 1)));
		} else {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		}
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
	}

}
