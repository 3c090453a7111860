/*
 * Supplies a six-by-seven month grid for a live Calendar: inflateDateArray turns the calendar's
 * year and month into 42 day numbers, with EMPTY_DATE for blank cells before and after the month.
 * showNextMonth and showPreviousMonth shift the calendar and refill the array, and getView colours
 * each cell for today, the selected position and the days given to updateLesson. The activity
 * reads getCurrentDate for its title and server queries, and getItem returns a cell's day number
 * or EMPTY_DATE.
 */
package com.PelvoDex.SchoolParents.schoolmode.classtable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.MonthCalendar;
import com.PelvoDex.SchoolParents.utils.LL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthCalendarAdapter extends BaseAdapter {
	private static final String TAG = "CalendarAdapter";

	private Context context;

	/**
	 * 42 cells make six rows of the activity's seven columns.
	 */
	private static final int THE_ARRAY_COUNT = 42;
	private int[] dayNumber = new int[THE_ARRAY_COUNT];
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Its year and month decide which month the grid shows; getCurrentDate hands this same object
	 * to the activity.
	 */
	private Calendar calendar = Calendar.getInstance(Locale.getDefault());
	private boolean isFirstLoad = true;

	/**
	 * A grid index, not a date, where -1 means nothing is selected.
	 */
	private int selectedPositon = -1;
	public static final int EMPTY_DATE = -1;

	private MonthCalendar monthCalendar = new MonthCalendar();

	/**
	 * Today's date captured at construction, with Calendar's zero-based month, used only to
	 * recognise today's cell.
	 */
	private int curYear, curMonth, curday;

	private List<Integer> haveLesson; // 保存这个月有课的list 集合 -- 默认是空
	private List<Integer> stopLesson;

	class Holder {
		TextView tv;
		LinearLayout bg;
	}

	public MonthCalendarAdapter(Context context) {

		this.context = context;
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH);
		curday = calendar.get(Calendar.DAY_OF_MONTH);
		LL.d(TAG, "这应该是今天日期:curYear:" + curYear + " curMonth:" + curMonth
				+ " curDays:" + curday);
		haveLesson = new ArrayList<Integer>();
		stopLesson = new ArrayList<Integer>();
		inflateDateArray();
	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return dayNumber[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_calendar, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tvtext);
			holder.bg = (LinearLayout) convertView.findViewById(R.id.tvText_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.bg.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// Blank cells get empty text and skip the today and selection colouring below.
		if (dayNumber[position] == EMPTY_DATE) {
			holder.tv.setText(""); // 日历中的空文本说明
		} else {
			holder.tv.setText(String.valueOf(dayNumber[position]));
		}

		if (dayNumber[position] != EMPTY_DATE) {
			// A cell is today when the shown year and month equal the captured ones and its day
			// number equals curday.
			boolean isToday = curYear == calendar.get(Calendar.YEAR) && curMonth == calendar.get(Calendar.MONTH)
					&& dayNumber[position] == curday;
			if (isToday) {
				holder.tv.setTextColor(context.getResources().getColor(R.color.light_green));
				// The first time today's cell is drawn it becomes the selection;
				// setSelectedPosition triggers another redraw, and isFirstLoad stops this from
				// repeating.
				if (isFirstLoad) {
					setSelectedPosition(position);
					isFirstLoad = false;
				}
			}
			if (selectedPositon == position) {
				holder.tv.setBackgroundResource(R.drawable.blue_dot);
				holder.tv.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				holder.tv.setBackgroundResource(R.color.transparent);
				// Today keeps its green while another day is selected.
				holder.tv.setTextColor(context.getResources().getColor(isToday ? R.color.light_green : R.color.deafault_black));
			}
		}

		// Lesson days are coloured after the selection step, so their yellow text replaces the
		// white or green set above.
		int hs = haveLesson.size();
		for (int i = 0; i < hs; i++) {
			int num = haveLesson.get(i);
			if (dayNumber[position] != EMPTY_DATE && num == dayNumber[position]) {
				holder.tv.setTextColor(context.getResources().getColor(R.color.hight_light_yellow));
			}
		}

		return convertView;
	}

	/**
	 * Both setters change the calendar but not dayNumber, so inflateDateArray must run afterwards
	 * for the grid to match; month is zero-based.
	 */
	public void updateCurrentDate(Calendar date) {
		calendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, date.get(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
	}

	public void updateCurrentDate(int year, int month) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
	}

	/**
	 * Returns the adapter's own Calendar, so any change made by the caller also moves the adapter.
	 */
	public Calendar getCurrentDate() {
		return calendar;
	}

	/**
	 * Calendar.add rolls the year over, so month index 11 becomes index 0 of the next year before
	 * the array is refilled.
	 */
	public void showNextMonth() {
		calendar.add(Calendar.MONTH, 1);

		inflateDateArray();
		notifyDataSetChanged();
	}

	public void showPreviousMonth() {
		calendar.add(Calendar.MONTH, -1);

		inflateDateArray();
		notifyDataSetChanged();
	}

	/**
	 * Cells before the weekday offset and after the last day hold EMPTY_DATE. For example, an
	 * offset of 3 and a 30-day month leave positions 0 to 2 blank, put days 1 to 30 in positions 3
	 * to 32, and leave 33 to 41 blank.
	 */
	public void inflateDateArray() {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		LL.d(TAG, "更新过后的日期:year:" + year + " month:" + month + "day:"
				+ calendar.get(Calendar.DAY_OF_MONTH));
		LL.d(TAG, "更新前的日期:year:" + curYear + " month:" + curMonth + "day:" + curday);
		boolean isLeapyear = monthCalendar.isLeapYear(year);
		int daysOfMonth = monthCalendar.getDaysOfMonth(isLeapyear, month);
		int dayOfWeek = monthCalendar.getWeekdayOfMonth(year, month);

		int day = 1;
		for (int i = 0; i < dayNumber.length; i++) {
			if (i < dayOfWeek) {
				dayNumber[i] = EMPTY_DATE;
			} else if (i >= dayOfWeek && day <= daysOfMonth) {
				dayNumber[i] = day;
				day++;
			} else {
				dayNumber[i] = EMPTY_DATE;
			}
		}
	}

	public void setSelectedPosition(int positon) {
		selectedPositon = positon;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Takes the caller's lists as they are; haveLesson must not be null, because getView calls its
	 * size on every cell.
	 */
	public void updateLesson(List<Integer> haveLesson, List<Integer> stopLesson) {
		this.haveLesson = haveLesson;
		this.stopLesson = stopLesson;
		notifyDataSetChanged(); // 如果数据更新了,就需要把Adapter的数据刷新一下.
	}

}
