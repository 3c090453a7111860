/*
 * Lets the user write a reminder text, pick its date and save both through WarnDao, while a
 * ListView shows the reminders already stored. initData loads stored reminders into info and sets
 * reminderDate to today. The calendar icon or the date row opens PopUpSelectTimeWindows, whose
 * year, month and day wheels rebuild the day list on each finished scroll; its finish button
 * writes a yyyy-MM-dd string into reminderDate and tv_date. The confirm button saves reminderDate
 * with the trimmed text, reloads info on success and closes the activity. While the popup is open
 * the activity window is dimmed to half alpha, and it is restored on dismiss.
 */
package com.PelvoDex.SchoolParents.bussness.reminder;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.db.dao.WarnDao;
import com.PelvoDex.SchoolParents.db.dao.WarnInfoBean;
import com.PelvoDex.SchoolParents.engine.MonthCalendar;
import com.PelvoDex.SchoolParents.utils.FamilyPhoneUtil;
import com.PelvoDex.SchoolParents.utils.LL;
import com.cytalia.clander.adapter.TimeAdapter;
import com.cytalia.clander.ui.OnWheelScrollListener;
import com.cytalia.clander.ui.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReminderActivity extends FamilyBaseActivity implements
		OnClickListener {
	public static final String TAG = "ReminderActivity";
	private ListView lv;
	private MyAdapter adapter;
	private EditText add_content;
	private Button btn_confirm;
	private String reminderDate;
	private WarnDao dao;
	/**
	 * Backing list for MyAdapter. The adapter reads this field on every call, so when onClick
	 * replaces the list after a save, the next notifyDataSetChanged shows the new list.
	 */
	private List<WarnInfoBean> info;
	private TextView titleText;
	private ImageView title_img_left;
	private RelativeLayout rl_clander;
	/**
	 * Guard flag for inflatePopupWindow.
	 */
	private boolean isClick = false;
	private LinearLayout parentLayout;
	/**
	 * Screen size in pixels, read once in onCreate and used only to pick the popup height.
	 */
	private int width;
	private int height;
	private ImageView iv_calendar;
	/**
	 * Year strings "1997" to "2056" and month strings "1" to "12". They are filled by
	 * initYearAndMonth and shared with the popup wheels.
	 */
	String[] year;
	String[] month;
	PopUpSelectTimeWindows pop;
	private TextView tv_date;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = new WarnDao(this);
		FamilyPhoneUtil instance = FamilyPhoneUtil.getInstance(this);
		width = instance.getScreenWidth();
		height = instance.getScreenHeight();
		LL.i(TAG, width + "--" + height);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_reminder;
	}

	@Override
	public void initView() {
		lv = (ListView) findViewById(R.id.lv);
		add_content = (EditText) findViewById(R.id.add_content);
		titleText = (TextView) findViewById(R.id.titleText);
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		titleText.setText("提醒编辑");
		title_img_left.setImageResource(R.drawable.arraw_left);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		title_img_left.setOnClickListener(this);
		iv_calendar = (ImageView) findViewById(R.id.iv_calendar);
		iv_calendar.setOnClickListener(this);
		rl_clander = (RelativeLayout) findViewById(R.id.rl_clander);
		rl_clander.setOnClickListener(this);
		parentLayout = (LinearLayout) findViewById(R.id.ll_paremnt);
		tv_date = (TextView) findViewById(R.id.tv_date);
	}

	@Override
	public void initData() {
		dao = new WarnDao(this);
		info = new ArrayList<WarnInfoBean>();
		// findAll may give null or an empty list; only a non-empty result is copied, so info is
		// always a non-null list here.
		List<WarnInfoBean> temp = dao.findAll();
		if (temp != null && temp.size() > 0) {
			info.addAll(temp);
		}
		// 以当天的日期为备忘的日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// reminderDate is the date saved with the reminder. It starts as today in yyyy-MM-dd and is
		// replaced by the popup's date in the same format.
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		reminderDate = formatter.format(curDate);
		tv_date.setText(reminderDate);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		initYearAndMonth();
	}

	//初始化时间数据
	private void initYearAndMonth() {
		// Sixty entries: index 0 is "1997" and index 59 is "2056".
		year = new String[60];
		month = new String[12];
		for (int i = 0; i < year.length; i++) {
			year[i] = (i + 1997) + "";
		}
		for (int i = 0; i < month.length; i++) {
			month[i] = (i + 1) + "";
		}

	}

	//根据月份动态获取天数
	public List<String> getDayOfMonth(String year, String month) {
		// Both strings are parsed as ints. MonthCalendar takes a leap-year flag and a 0-based
		// month, hence m - 1: year "2016" with month "2" asks for month index 1 with
		// isLeapYear(2016). The list holds "1" up to the returned day count, one entry per wheel
		// row.
		List<String> list = new ArrayList<String>();
		int y = Integer.parseInt(year);
		int m = Integer.parseInt(month);
		MonthCalendar monthCalendar = new MonthCalendar();
		int day = monthCalendar.getDaysOfMonth(monthCalendar.isLeapYear(y),
				m - 1);
		for (int i = 0; i < day; i++) {
			list.add((i + 1) + "");
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The date row and the calendar icon both open the same popup.
		case R.id.rl_clander:
			inflatePopupWindow(year, month);
			break;
		case R.id.iv_calendar:
			inflatePopupWindow(year, month);
			break;
		case R.id.btn_confirm:
			content = add_content.getText().toString().trim();
			// Text that is empty after trimming is rejected with a toast; nothing is saved and the
			// screen stays open.
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(getApplication(), "备忘内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Saved with reminderDate, which is today unless the popup's finish button changed it.
			boolean add = dao.add(reminderDate, content);
			if (add) {
				Toast.makeText(getApplication(), "保存成功", Toast.LENGTH_SHORT).show();
				// 更新条目
				info = dao.findAll();
				Log.i(TAG, info.size() + "");
			} else {
				Toast.makeText(getApplication(), "保存失败", Toast.LENGTH_SHORT).show();
			}
			// Reached on both success and failure: the input is cleared, the list is refreshed and
			// the activity finishes, so a failed save also closes the screen after its toast.
			add_content.setText("");
			adapter.notifyDataSetChanged();
			lv.setAdapter(adapter);
			finish();
			break;
		case R.id.title_img_left:
			finish();
			break;
		}
	}

	private void inflatePopupWindow(String year[], String month[]) {
		// The PopUpSelectTimeWindows constructor sets isClick back to false, so the flag is only
		// true while the constructor runs; each later tap builds a new popup and replaces pop.
		if (!isClick) {
			isClick = true;
			pop = new PopUpSelectTimeWindows(iv_calendar, year, month);
		}
	}

	/**
	 * Undoes the 0.5 dimming set in the popup constructor once the popup closes, whatever closed
	 * it.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	// 控制popupwindow背景的变化
	public void backgroundAlpha(float bgAlpha) {
		// alpha applies to the whole activity window: 1f is opaque and 0.5f is half transparent.
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Date picker popup anchored under iv_calendar. Its fields selectedYear, selectedMonth and
	 * selectedDayIndex start at today, taken from the Calendar read when the popup is built. Every
	 * finished scroll updates them and recomputes date, and the finish button pushes date into the
	 * activity.
	 */
	public class PopUpSelectTimeWindows extends PopupWindow implements
			OnWheelScrollListener {
		private WheelView dayView, yearView, monthView;
		MonthCalendar monthCalendar = new MonthCalendar();
		Calendar ca = Calendar.getInstance();// 当前日期
		int selectedYear = ca.get(Calendar.YEAR);// 获取年份
		/**
		 * selectedMonth runs from 1 to 12. selectedDayIndex is the day's 0-based wheel index.
		 */
		int selectedMonth = ca.get(Calendar.MONTH) + 1;// 获取月份
		int selectedDayIndex = ca.get(Calendar.DATE) - 1;// 获取日
		String yearData[];
		String monthData[];
		String data[];
		private String date;
		List<String> dayList;
		private TimeAdapter dayAdapter;

		public PopUpSelectTimeWindows(View parent, String year[], String month[]) {
			super(parent);
			setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			backgroundAlpha(0.5f);
			setOnDismissListener(new poponDismissListener());
			// Computes date from today's values before any wheel moves, so pressing finish without
			// scrolling yields today's date rather than null.
			setDate(selectedYear, selectedMonth, selectedDayIndex);
			isClick = false;

			yearData = year;
			monthData = month;
			
			// 填充PopupWindows视图
			View view = View.inflate(ReminderActivity.this, R.layout.popu, null);
			Button confirm = (Button) view.findViewById(R.id.finish);
			confirm.setOnClickListener(OnFinshBtnClick);
			Animation animation = AnimationUtils.loadAnimation(
					ReminderActivity.this, R.anim.fade_ins);
			view.startAnimation(animation);
			RelativeLayout ll_popup = (RelativeLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(
					ReminderActivity.this, R.anim.push_bottom_in_2));
			// 设置窗口的宽高
			setWidth(LayoutParams.MATCH_PARENT);// MATCH_PARENT自适应
			// 0.5625表示16:9
			double wh = (width * 1.0) / (height * 1.0);
			// Height is a fraction of screen height chosen by exact resolution: 720x1280 gives 576
			// px, 480x800 gives 520 px, and any other size gets 60%, e.g. 1080x1920 gives 1152 px.
			if (width == 720 && height == 1280) {
				setHeight((int) (height * 0.45));
			} else if (width == 480 && height == 800) {
				setHeight((int) (height * 0.65));
			} else {
				setHeight((int) (height * 0.6));// 设置成屏幕高度的0.6
			}
			// 设置窗口显示的效果
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// 为指定的View视图提供PopupWindow
			showAsDropDown(parent);
			update();
			// 添加监听
			yearView = (WheelView) view.findViewById(R.id.date);
			TimeAdapter yearAdapter = new TimeAdapter(ReminderActivity.this,
					yearData);
			yearAdapter.setItemResource(R.layout.popup_txt);
			yearAdapter.setItemTextResource(R.id.text);
			yearView.setVisibleItems(3);
			yearView.setWheelBackground(R.color.time_wheel_bg);
			yearView.setWheelForeground(R.drawable.scale);
			yearView.setShadowColor(0, 0, 0);
			yearView.setViewAdapter(yearAdapter);
			// Wheel index i is year 1997 + i.
			yearView.setCurrentItem(selectedYear - 1997);
			yearView.addScrollingListener(this);

			monthView = (WheelView) view.findViewById(R.id.day);
			TimeAdapter monthAdapter = new TimeAdapter(ReminderActivity.this,
					monthData);
			monthAdapter.setItemResource(R.layout.popup_txt);
			monthAdapter.setItemTextResource(R.id.text);
			monthView.setVisibleItems(3);
			monthView.setWheelBackground(R.color.time_wheel_bg);
			monthView.setWheelForeground(R.drawable.scale);
			monthView.setShadowColor(0, 0, 0);
			monthView.setViewAdapter(monthAdapter);
			// selectedMonth - 1 turns the month number 1-12 into a wheel index.
			monthView.setCurrentItem(selectedMonth - 1);
			monthView.addScrollingListener(this);

			dayList = new ArrayList<String>();
			// The day wheel gets one row per day of the selected month and starts at today's
			// 0-based day index.
			dayList = getDayOfMonth(selectedYear + "", selectedMonth + "");
			dayView = (WheelView) view.findViewById(R.id.hour);
			dayAdapter = new TimeAdapter(ReminderActivity.this, dayList);
			dayAdapter.setItemResource(R.layout.popup_txt);
			dayAdapter.setItemTextResource(R.id.text);
			dayView.setVisibleItems(3);
			dayView.setWheelBackground(R.color.time_wheel_bg);
			dayView.setWheelForeground(R.drawable.scale);
			dayView.setShadowColor(0, 0, 0);
			dayView.setViewAdapter(dayAdapter);
			dayView.setCurrentItem(selectedDayIndex);
			dayView.addScrollingListener(this);
		}

		/**
		 * Sets all three wheels to the same index, so one number stands for a year row, a month
		 * row and a day row at once.
		 */
		public void setCurrentItem(int item) {
			dayView.setCurrentItem(item);
			yearView.setCurrentItem(item);
			monthView.setCurrentItem(item);
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// A year or month change rebuilds the day adapter, because the day count depends on
			// the month and on leap years. The old day index is reapplied and read back, so
			// selectedDayIndex matches what the wheel shows.
			switch (wheel.getId()) {
			case R.id.date:
				// Reads the activity's year array, the same array passed in as yearData, so row i
				// gives year 1997 + i.
				selectedYear = Integer.parseInt(year[yearView.getCurrentItem()]);
				List<String> yearDayList = getDayOfMonth(selectedYear + "", selectedMonth + "");
				Log.d(TAG, yearDayList.size() + "--");
				dayAdapter = new TimeAdapter(getApplication(), yearDayList);
				dayAdapter.setItemResource(R.layout.popup_txt);
				dayAdapter.setItemTextResource(R.id.text);
				dayView.setVisibleItems(3);
				dayView.setViewAdapter(dayAdapter);
				dayView.setCurrentItem(selectedDayIndex);
				// A day past the new month's end is clamped to its last day by the wheel.
				selectedDayIndex = dayView.getCurrentItem();
				Log.d(TAG, selectedYear + "--");
				break;
			case R.id.day:
				selectedMonth = Integer.parseInt(month[monthView.getCurrentItem()]);
				Log.d(TAG, selectedMonth + "--");
				// 获得当前中在的天数
				List<String> monthDayList = getDayOfMonth(selectedYear + "", selectedMonth + "");
				Log.d(TAG, monthDayList.size() + "--");
				dayAdapter = new TimeAdapter(getApplication(), monthDayList);
				dayAdapter.setItemResource(R.layout.popup_txt);
				dayAdapter.setItemTextResource(R.id.text);
				dayView.setVisibleItems(3);
				dayView.setViewAdapter(dayAdapter);
				dayView.setCurrentItem(selectedDayIndex);
				selectedDayIndex = dayView.getCurrentItem();
				break;
			case R.id.hour:
				// Only the day changed, so the month length is unchanged and just the index is
				// stored.
				selectedDayIndex = dayView.getCurrentItem();
				break;
			}
			// 滚轮滚动结束后，更新时间
			setDate(selectedYear, selectedMonth, selectedDayIndex);
		}

		public void setDate(int year, int month, int dayIndex) {
			// Same yyyy-MM-dd as the default date: (2016, 3, 4) gives "2016-03-05".
			date = String.format("%d-%02d-%02d", year, month, dayIndex + 1);
		}

		public String getDate() {
			return date;
		}

		OnClickListener OnFinshBtnClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// reminderDate takes the popup's date. Only the finish id is handled, but dismiss
				// runs for any click routed to this listener.
				case R.id.finish:
					String time = getDate();
					reminderDate = time;
					if (!TextUtils.isEmpty(reminderDate)) {
						tv_date.setText(time);
					}
					break;
				}
				dismiss();// 消除
			}
		};

	}

	/**
	 * Shows info, one row per reminder. getItemId is just the position, so an item's id changes
	 * when the list is reloaded in a different order.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return info.size();
		}

		@Override
		public Object getItem(int position) {
			return info.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is given, and caches its two TextViews in
			// a ViewHolder tag so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplication(),
						R.layout.item_reminder, null);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.date.setText(info.get(position).getDate());
			holder.content.setText(info.get(position).getContent());
			return convertView;
		}
	}

	/**
	 * Per-row cache of the date and content views, stored as the row view's tag.
	 */
	class ViewHolder {
		TextView date;
		TextView content;
	}
}
