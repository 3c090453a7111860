/*
 * Shows a student's lesson calendar as a seven-column grid in week or month form, plus a list of
 * the lessons on a tapped day. The CheckBox switches form by rebuilding the grid around a new
 * WeekCalendarAdapter or MonthCalendarAdapter, and showWhich records which one is live; each
 * branch that touches an adapter reads it. Arrow taps and horizontal flings both move the live
 * adapter one period and swap a new GridView into the ViewFlipper, then ask the server which days
 * of that month have lessons. Tapping a cell asks for that day's lessons, and the reply refills
 * the shared source list behind ClassTableAdapter.
 */
package com.PelvoDex.SchoolParents.schoolmode.classtable;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.OneDayHaveLessonsBean;
import com.PelvoDex.SchoolParents.bean.OneMonthHaveLessonsDay;
import com.PelvoDex.SchoolParents.engine.AccountManage;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.SchoolShare;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

public class ClassTableActivity extends FragmentActivity implements
		View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

	private TextView title;
	private ImageButton leftBtn;
	private ImageButton rightBtn;

	private TextView showMonth;
	private ImageView nextMonth;
	private ImageView previousMonth;
	/**
	 * Replaced by addGridView on every call, so it always points at the newest grid, which may not
	 * yet be the one on screen.
	 */
	private GridView gridView = null;

	private SchoolShare pre;
	private LinearLayout content;
	private LinearLayout bgLayout;
	private ViewPager pager;

	private CheckBox switcher; // 显示形式选择
	private MonthCalendarAdapter monthAdapter;
	private WeekCalendarAdapter weekAdapter;

	private ViewFlipper flipper;
	private GestureDetector.SimpleOnGestureListener gestureListener;
	private GestureDetector dector;

	/**
	 * Starts in week view, because initView builds the week grid first.
	 */
	private int showWhich = SHOW_WEEK;
	private static final int SHOW_MONTH = 1;
	private static final int SHOW_WEEK = 2;

	private static final String TAG = "ClassTableActivity";

	private static final int XVELOCITY_LEFT = -1000;// 滑动X速度
	private static final int XVELOCITY_RIGHT = 1000;
	private static final int SHOW_DATE_COLUMN = 7;

	private ListView lv;
	private ClassTableAdapter soureAdapter;
	/**
	 * The same list object is handed to ClassTableAdapter, so it is refilled in place and never
	 * reassigned.
	 */
	private ArrayList<OneDayHaveLessonsBean.ContentEntity.DataEntity> source;

	/**
	 * Set by addGridView and then used as the week cells' item height, so it is only valid after
	 * addGridView has run.
	 */
	private int cellWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_table_main);
		initView();
	}

	/**
	 * Views are looked up before initWeekCalendar runs because it uses flipper, and showMonth
	 * through updateTitleDateShow; source is created here so the first day reply has a list to
	 * fill.
	 */
	public void initView() {
		AccountManage.getInstance(this);
		pre = new SchoolShare(this, SchoolShare.LOGIN);
		gestureListener = new SwitcherDateGesture();
		dector = new GestureDetector(this, gestureListener);
		title = (TextView) findViewById(R.id.titleText);
		leftBtn = (ImageButton) findViewById(R.id.title_img_left);
		rightBtn = (ImageButton) findViewById(R.id.title_img_right);
		title.setText(getResources().getString(R.string.classtable));
		leftBtn.setImageDrawable(getResources().getDrawable(
				R.drawable.arraw_return_click));
		leftBtn.setOnClickListener(this);
		showMonth = (TextView) findViewById(R.id.toptext_tv);
		nextMonth = (ImageView) findViewById(R.id.next_ico);
		previousMonth = (ImageView) findViewById(R.id.previous_ico);
		nextMonth.setOnClickListener(this);
		previousMonth.setOnClickListener(this);
		switcher = (CheckBox) findViewById(R.id.switcher);
		switcher.setOnCheckedChangeListener(this);
		content = (LinearLayout) findViewById(R.id.content);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		lv = (ListView) findViewById(R.id.listview);
		bgLayout = (LinearLayout) findViewById(R.id.bgLayout);
		bgLayout.setBackgroundResource(pre.fetchInt("backgroundResourceId"));
		source = new ArrayList<OneDayHaveLessonsBean.ContentEntity.DataEntity>();
		initWeekCalendar();
	}

	/**
	 * showWhich is set first because updateTitleDateShow casts the adapter according to it;
	 * removeAllViews drops the week grid so the flipper holds only the new month grid.
	 */
	public void initMonthCalendar() {

		showWhich = SHOW_MONTH;
		flipper.removeAllViews();
		monthAdapter = new MonthCalendarAdapter(this);

		updateTitleDateShow(monthAdapter);
		addGridView();
		gridView.setAdapter(monthAdapter);
		flipper.addView(gridView);

		queryLessonDays(monthAdapter.getCurrentDate());
	}

	/**
	 * Shared handler for queryLessonOnOneDay: a parsed reply replaces the lesson list, while a
	 * null parse result shows the no_data toast.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String jsonstr = new String(responseBody);
			LL.i(TAG, jsonstr);
			OneDayHaveLessonsBean bean = JsonUtils
					.parseClassOneDayHaveLessonsBean(jsonstr);
			if (bean != null) {
				initSourceDate(bean);
			} else {
				String msg = getResources().getString(R.string.no_data);
				Toast.makeText(ClassTableActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		}
	};

	/**
	 * Empties source and copies the reply's lessons into that same list, because ClassTableAdapter
	 * keeps this list object rather than a copy; the adapter is created on the first reply and
	 * only notified after that.
	 */
	private void initSourceDate(OneDayHaveLessonsBean bean) {
		source.clear();
		List<OneDayHaveLessonsBean.ContentEntity.DataEntity> lessons = bean
				.getContent().getData();
		int size = lessons.size();
		for (int i = 0; i < size; i++) {
			source.add(lessons.get(i));
		}
		if (soureAdapter != null) {
			soureAdapter.notifyDataSetChanged();
		} else {
			soureAdapter = new ClassTableAdapter(this, source);
			lv.setAdapter(soureAdapter);
		}
	}

	/**
	 * Mirrors initMonthCalendar; addGridView must come before setItemHeight because it is what
	 * computes cellWidth.
	 */
	public void initWeekCalendar() {
		showWhich = SHOW_WEEK;

		flipper.removeAllViews();
		weekAdapter = new WeekCalendarAdapter(this);
		updateTitleDateShow(weekAdapter);
		addGridView();
		weekAdapter.setItemHeight(cellWidth);
		gridView.setAdapter(weekAdapter);
		flipper.addView(gridView);

		queryLessonDays(weekAdapter.getCurrentDate());
		//从下到服务器获取数据
	}

	/**
	 * Asks which days of the shown month have lessons. Calendar.MONTH is zero-based, so 1 is added
	 * and March is sent as 3, as in queryLessonOnOneDay.
	 */
	private void queryLessonDays(Calendar calendar) {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("type", 3); // 查询一个月有课的天数
		params.put("month", calendar.get(Calendar.MONTH) + 1);
		params.put("year", calendar.get(Calendar.YEAR));
		LL.i(TAG, "http://school.example:80/studentInfo/queryStudentInfo?" + params.toString());

		WodeRestClient.post("http://school.example:80/studentInfo/queryStudentInfo", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Toast.makeText(ClassTableActivity.this,
								getResources().getString(R.string.time_out),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String jsonstr = new String(responseBody);
						LL.i(TAG, jsonstr);
						OneMonthHaveLessonsDay bean = JsonUtils.parseOneMonthHaveLessonsDay(jsonstr);
						// The reply is routed to whichever adapter matches showWhich when it
						// arrives, not necessarily the one whose month was asked for.
						OneMonthHaveLessonsDay.ContentEntity contentEntity = bean.getContent();
						if (contentEntity != null) {
							if (showWhich == SHOW_MONTH) {
								monthAdapter.updateLesson(
										contentEntity.getHaveLesson(),
										contentEntity.getStopLesson());
							} else if (showWhich == SHOW_WEEK) {
								weekAdapter.updateLesson(contentEntity.getHaveLesson(), contentEntity.getStopLesson());
							}
						}
					}

				});
	}

	private void queryLessonOnOneDay(Calendar calendar, int whichDay) {
		RequestParams params = new RequestParams();
		// Day and month are padded to two digits, so month index 2 becomes "03" and day 5 becomes
		// "05"; they are joined with the year in yyyy-MM-dd form.
		String days = paddZeroToTwoLen(String.valueOf(whichDay));
		String month = paddZeroToTwoLen(
				String.valueOf(calendar.get(Calendar.MONTH) + 1));
		String date = calendar.get(Calendar.YEAR) + "-"
				+ month + "-" + days;
		params.put("classDate", date);
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("type", 4); // 查询某一天的课程表
		LL.i(TAG, "http://school.example:80/studentInfo/queryStudentInfo?" + params.toString());

		WodeRestClient.post("http://school.example:80/studentInfo/queryStudentInfo", params, responseHandler);
	}

	/**
	 * Builds a new seven-column GridView on each call and points gridView at it; the previous grid
	 * stays in the flipper until the caller removes it.
	 */
	private void addGridView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView = new GridView(this);
		gridView.setNumColumns(SHOW_DATE_COLUMN);
		// Integer division: a display 1080 pixels wide gives 1080 / 7 = 154 pixels per column.
		cellWidth = getWindowManager().getDefaultDisplay().getWidth() / SHOW_DATE_COLUMN;
		gridView.setColumnWidth(cellWidth);
		gridView.setGravity(Gravity.CENTER);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Touches go to the fling detector, and taps go to the item listener.
		gridView.setOnTouchListener(this);
		gridView.setOnItemClickListener(new GridViewOnItemClickListener());
		gridView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous_ico:
			if (showWhich == SHOW_MONTH) {
				previousMonth();
			} else if (showWhich == SHOW_WEEK) {
				previousWeek();
			}
			break;
		case R.id.next_ico:
			if (showWhich == SHOW_MONTH) {
				nextMonth();
			} else if (showWhich == SHOW_WEEK) {
				nextWeek();
			}
			break;
		case R.id.title_img_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false so the grid still handles the touch itself and item clicks keep firing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dector.onTouchEvent(event);
		return false;
	}

	/**
	 * The adapter is moved after being attached to the new grid, and the title is updated after
	 * the move so it shows the new month.
	 */
	private void previousMonth() {
		addGridView();
		gridView.setAdapter(monthAdapter);
		monthAdapter.showPreviousMonth();
		updateTitleDateShow(monthAdapter);
		flipper.addView(gridView);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_out));
		// The flipper holds the old grid at index 0 and the new one at 1; showPrevious wraps from
		// 0 to 1, so the new grid appears, and removing index 0 leaves it as the only child.
		flipper.showPrevious();
		flipper.removeViewAt(0);
		queryLessonDays(monthAdapter.getCurrentDate());
	}

	private void nextMonth() {
		addGridView();
		gridView.setAdapter(monthAdapter);
		monthAdapter.showNextMonth();
		updateTitleDateShow(monthAdapter);
		flipper.addView(gridView);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
		// showNext moves from the old grid at index 0 to the new one at 1; removing index 0 then
		// drops the old grid.
		flipper.showNext();
		flipper.removeViewAt(0);
		queryLessonDays(monthAdapter.getCurrentDate());
	}

	private void nextWeek() {
		addGridView();
		gridView.setAdapter(weekAdapter);
		weekAdapter.showNextWeek();
		updateTitleDateShow(weekAdapter);
		flipper.addView(gridView);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
		// Same child handling as nextMonth: show index 1, then drop index 0.
		flipper.showNext();
		flipper.removeViewAt(0);
		queryLessonDays(weekAdapter.getCurrentDate());
	}

	private void previousWeek() {
		addGridView();
		gridView.setAdapter(weekAdapter);
		weekAdapter.showPreviousWeek();
		updateTitleDateShow(weekAdapter);
		flipper.addView(gridView);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_out));
		// Same child handling as previousMonth: showPrevious wraps to the new grid, then index 0
		// is removed.
		flipper.showPrevious();
		flipper.removeViewAt(0);
		queryLessonDays(weekAdapter.getCurrentDate());
	}

	private void markSeleceDayofWeek(int position) {
		weekAdapter.setSelectedItem(position);
	}

	private void markSelectedDay(int position) {
		monthAdapter.setSelectedPosition(position);
	}

	/**
	 * The cast follows showWhich, so showWhich must already name the adapter's type;
	 * Calendar.MONTH is zero-based, so index 0 is shown as 1月.
	 */
	private void updateTitleDateShow(BaseAdapter adapter) {
		int month = 0;
		if (showWhich == SHOW_MONTH) {
			month = ((MonthCalendarAdapter) adapter).getCurrentDate().get(
					Calendar.MONTH) + 1;
		} else if (showWhich == SHOW_WEEK) {
			month = ((WeekCalendarAdapter) adapter).getCurrentDate().get(
					Calendar.MONTH) + 1;
		}
		String textDate = month + "月";
		showMonth.setText(textDate);
		showMonth.setTextColor(Color.BLACK);
		showMonth.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Checked means month view, unchecked means week view; each branch rebuilds its grid and
	 * adapter from scratch.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			showWhich = SHOW_MONTH;
			initMonthCalendar();
		} else {
			showWhich = SHOW_WEEK;
			initWeekCalendar();
		}
	}

	private class GridViewOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			if (showWhich == SHOW_MONTH) {
				// The selection is set before the blank check; getView draws no mark on EMPTY_DATE
				// cells, and only real days trigger a query.
				markSelectedDay(position);
				int days = (Integer) monthAdapter.getItem(position);
				if (days != MonthCalendarAdapter.EMPTY_DATE) {
					LL.d(TAG, "monthAdapter_days======>>>>" + days);
					queryLessonOnOneDay(monthAdapter.getCurrentDate(), days);
				}
			} else if (showWhich == SHOW_WEEK) {
				markSeleceDayofWeek(position);
				int days = (Integer) weekAdapter.getItem(position);
				LL.d(TAG, "weekAdapter_days======>>>>" + days);
				// Year and month come from getDateOf for the tapped position, while the day number
				// comes from getItem.
				queryLessonOnOneDay(weekAdapter.getDateOf(position), days);
			}
		}
	}

	/**
	 * velocityX above 1000 (a rightward swipe) goes back one period, below -1000 goes forward, and
	 * anything in between is ignored; for example 1500 goes back and -500 does nothing.
	 */
	class SwitcherDateGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (velocityX > XVELOCITY_RIGHT) {
				if (showWhich == SHOW_MONTH) {
					previousMonth();
				} else if (showWhich == SHOW_WEEK) {
					previousWeek();
				}
			} else if (velocityX < XVELOCITY_LEFT) {
				if (showWhich == SHOW_MONTH) {
					nextMonth();
				} else if (showWhich == SHOW_WEEK) {
					nextWeek();
				}
			}
			return false;
		}
	}

	/**
	 * Prefixes a single character with 0, so "7" becomes "07"; strings of two or more characters
	 * come back unchanged.
	 */
	private String paddZeroToTwoLen(String value) {
		int len = value.length();
		if (len < 2) {
			if (len == 0) {
				value = "";
			} else {
				value = "0" + value;
			}
		}
		return value;
	}

}
