/*
 * Shows the selected student's class timetable: a calendar strip in a ViewFlipper plus a ListView
 * of lessons for the chosen day. A checkbox switches the strip between a week grid and a month
 * grid. Arrow clicks and fast horizontal flings page backward or forward: each page builds a fresh
 * GridView, animates it in and drops the old one, then asks the server which days of the shown
 * month have lessons or stopped lessons and passes them to the current adapter. Tapping a day asks
 * the server for that day's lessons and refills the list. The shared field showWhich decides which
 * adapter every step and every server reply uses.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.classtable.ClassTableAdapter;
import com.PelvoDex.SchoolParents.schoolmode.classtable.MonthCalendarAdapter;
import com.PelvoDex.SchoolParents.schoolmode.classtable.WeekCalendarAdapter;
import com.PelvoDex.SchoolParents.ui.customdialog.SpotsDialog;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.OnLoading;
import com.PelvoDex.SchoolParents.utils.SchoolShare;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

public class MineFragment extends Fragment implements View.OnClickListener ,
        CompoundButton.OnCheckedChangeListener, View.OnTouchListener{
    private static final String TAG ="MineFragment";
    private static final int SHOW_MONTH = 1;
    private static final int SHOW_WEEK = 2;
    /**
     * One column per weekday in both the week grid and the month grid.
     */
    private static final int SHOW_DATE_COLUMN = 7;
    public ViewFlipper flipper;
    /**
     * The mode that paging, gestures and server replies branch on; if it held any other value,
     * every branch would be skipped.
     */
    private int showWhich = SHOW_WEEK;
    private LinearLayout bgLayout;
    private LinearLayout content ;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private ListView lv;
    private GestureDetector dector;
    private CheckBox switcher;
    private ClassTableAdapter soureAdapter;
    private TextView showMonth;
    private ImageView nextMonth;
    private ImageView previousMonth;
    private View view;
    private WeekCalendarAdapter weekAdapter;
    private MonthCalendarAdapter monthAdapter;
    private TextView title;
    private ImageView right_iv;
    private ImageView left_iv;
    private SchoolShare pre;
    /**
     * Backing list for the lesson ListView, replaced wholesale on each day query.
     */
    List<OneDayHaveLessonsBean.ContentEntity.DataEntity> source ;
    private GridView gridView = null;
    /**
     * Screen width split into seven columns by integer division; for example, 1080 px gives 154 px
     * per column. The week adapter also uses it as the item height.
     */
    private int cellWidth;

    /**
     * 左右滑动速度临界值
     */
    private final static int XVELOCITY_LEFT = -1000;
    private final static int XVELOCITY_RIGHT = 1000;
    /**
     * Loading dialog shown when each server query starts and cancelled when its reply arrives.
     */
    private SpotsDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.class_table_main, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created before initView, because initWeekCalendar sends queries that show it.
        dialog = OnLoading.getCustomDialogWhite(getActivity(),"正在加载...");
        // onStart runs each time the fragment becomes visible, so views, adapters and listeners
        // are rebuilt and both week queries are sent again each time.
        initView();
        initData();
    }

    private void initData() {
    }



    private void initView() {
        left_iv = (ImageButton) view.findViewById(R.id.title_img_left);
        left_iv.setOnClickListener(this);
        right_iv = (ImageButton) view.findViewById(R.id.title_img_right);
        title = (TextView) view.findViewById(R.id.titleText);
        title.setText("我的课表");
        left_iv.setImageResource(R.drawable.arraw_return_click);
        right_iv.setOnClickListener(this);
        pre = new SchoolShare(getActivity(), SchoolShare.LOGIN);
        flipper = (ViewFlipper) view.findViewById(R.id.flipper);
        gestureListener = new SwitcherDateGesture();
        dector = new GestureDetector(getActivity(), gestureListener);
        showMonth = (TextView) view.findViewById(R.id.toptext_tv);
        nextMonth = (ImageView) view.findViewById(R.id.next_ico);
        previousMonth = (ImageView) view.findViewById(R.id.previous_ico);
        nextMonth.setOnClickListener(this);
        previousMonth.setOnClickListener(this);
        switcher = (CheckBox) view.findViewById(R.id.switcher);
        switcher.setOnCheckedChangeListener(this);
        content = (LinearLayout) view.findViewById(R.id.content);

        // Finds the same flipper again; the gesture setup above already holds it.
        flipper = (ViewFlipper) view.findViewById(R.id.flipper);
        lv = (ListView) view.findViewById(R.id.listview);
        source = new ArrayList<OneDayHaveLessonsBean.ContentEntity.DataEntity>();
        bgLayout = (LinearLayout) view.findViewById(R.id.bgLayout);
        // Must come last among the lookups, because it needs flipper, showMonth and lv to be set.
        initWeekCalendar();

        lv.setDivider(null);
        lv.setDividerHeight(0);
    }

    public void initWeekCalendar() {
        showWhich = SHOW_WEEK;
        // Discards whatever grid was showing, so the flipper holds exactly one child after the
        // addView below.
        flipper.removeAllViews();
        weekAdapter = new WeekCalendarAdapter(getActivity());
        updateTitleDateShow(weekAdapter);
        addGridView();
        // Reads the cellWidth that addGridView just computed, so this call must follow
        // addGridView.
        weekAdapter.setItemHeight(cellWidth);
        gridView.setAdapter(weekAdapter);
        flipper.addView(gridView);
        // 查询每月有课的天数
        queryLessonDays(weekAdapter.getCurrentDate());
        // 查询当天的课程
        queryLessonOnOneDay(weekAdapter.getCurrentDate(), weekAdapter.getCurrentDate().get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK minus SUNDAY gives 0 for Sunday through 6 for Saturday, which is the grid
        // column; for example, Wednesday (4) minus 1 selects column 3.
        markSeleceDayofWeek(weekAdapter.getCurrentDate().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
    }

    private void updateTitleDateShow(BaseAdapter adapter) {
        // Calendar.MONTH counts from 0, hence the +1 below: MONTH 0 gives "1月". The value stays 0
        // only if showWhich is neither mode.
        int month=0;
        if (showWhich == SHOW_MONTH) {
            // Month Calendar adapter
            month= ((MonthCalendarAdapter) adapter).getCurrentDate()
                    .get(Calendar.MONTH)+1;

        } else if (showWhich == SHOW_WEEK) {
            // Week Calendar adapter
            month = ((WeekCalendarAdapter) adapter).getCurrentDate()
                    .get(Calendar.MONTH)+1;
        }
        String textDate = month + "月";

        showMonth.setText(textDate);
        showMonth.setTextColor(Color.BLUE);
        showMonth.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Each call creates a new GridView and overwrites the gridView field; callers attach the
     * adapter and add the grid to the flipper.
     */
    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView = new GridView(getActivity());
        // 设置每行列数
        gridView.setNumColumns(SHOW_DATE_COLUMN);
        cellWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / SHOW_DATE_COLUMN;
        // 设置列宽
        gridView.setColumnWidth(cellWidth);
        gridView.setGravity(Gravity.CENTER);
        // 去除点击时的选中背景
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Passes touches on the grid to the gesture detector, so flings over the calendar can page
        // it.
        gridView.setOnTouchListener(this);
        gridView.setOnItemClickListener(new GridViewOnItemClickListener());

        gridView.setLayoutParams(params);
    }

    private void markSeleceDayofWeek(int position){
        weekAdapter.setSelectedItem(position);
    }

    private void markSelectedDay(int position){
        monthAdapter.setSelectedPosition(position);
    }

    /**
     * Paging pattern: the new grid is added as a second child, showPrevious wraps from child 0 to
     * it with animation, and removeViewAt(0) drops the old grid, leaving one child again.
     */
    private void previousMonth() {
        addGridView();
        gridView.setAdapter(monthAdapter);
        // The adapter shifts its month before the title reads it, so the title shows the new
        // month.
        monthAdapter.showPreviousMonth();
        updateTitleDateShow(monthAdapter);
        flipper.addView(gridView);

        flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
        // Only refreshes the lesson markers; the day list keeps showing the previously chosen day.
        queryLessonDays(monthAdapter.getCurrentDate());
    }


    private void nextMonth() {
        addGridView();
        gridView.setAdapter(monthAdapter);
        monthAdapter.showNextMonth();
        updateTitleDateShow(monthAdapter);
        flipper.addView(gridView);

        flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
        queryLessonDays(monthAdapter.getCurrentDate());
    }

    private void nextWeek() {
        addGridView();
        gridView.setAdapter(weekAdapter);
        // The week moves before the title update, so the title shows the month of the new week's
        // current date.
        weekAdapter.showNextWeek();
        updateTitleDateShow(weekAdapter);
        flipper.addView(gridView);

        flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
        // The marker query uses the month of the week's current date.
        queryLessonDays(weekAdapter.getCurrentDate());
    }

    private void previousWeek() {
        addGridView();
        gridView.setAdapter(weekAdapter);
        weekAdapter.showPreviousWeek();
        updateTitleDateShow(weekAdapter);
        flipper.addView(gridView);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
        queryLessonDays(weekAdapter.getCurrentDate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_ico:
                if (showWhich == SHOW_MONTH) {
                    // 展示月视图
                    previousMonth();
                } else if (showWhich == SHOW_WEEK) {
                    // 展示周视图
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
                // Back starts MainActivity and finishes the host activity.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 判断switcher是否被用户点击
        if (isChecked) {
            // 月视图模式
            showWhich = SHOW_MONTH;
            // Both init methods set showWhich again themselves, so the assignment above is
            // repeated there.
            initMonthCalendar();
        } else {
            // 周视图模式
            showWhich = SHOW_WEEK;
            initWeekCalendar();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 点击gridview也能触发flipper的手势监听
        dector.onTouchEvent(event);
        // Returning false lets the GridView still handle the touch, so item clicks keep working
        // alongside flings.
        return false;
    }

    public void initMonthCalendar() {
        showWhich = SHOW_MONTH;
        flipper.removeAllViews();
        // A new adapter on every switch, so any earlier month selection is lost.
        monthAdapter = new MonthCalendarAdapter(getActivity());
        updateTitleDateShow(monthAdapter);
        addGridView();
        gridView.setAdapter(monthAdapter);
        flipper.addView(gridView);

        // Month mode sends no day query on entry; the list keeps the last day's lessons.
        queryLessonDays(monthAdapter.getCurrentDate());
    }
    private class GridViewOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            if(showWhich==SHOW_MONTH){
                markSelectedDay(position);
                // The month adapter returns a day-of-month number, or -1 for a padding cell, which
                // triggers no query.
                int days = (Integer) monthAdapter.getItem(position);
                // -1 表示月视图中的空白格
                if(days!=-1){
                    Log.d(TAG, "monthAdapter_days======>>>>"+days);
                    queryLessonOnOneDay(monthAdapter.getCurrentDate(),days);
                }
            }else if(showWhich==SHOW_WEEK){
                markSeleceDayofWeek(position);
                int days = (Integer) weekAdapter.getItem(position);
                Log.d(TAG, "weekAdapter_days======>>>>"+days);
                // Week mode takes the date from getDateOf(position), because a week can span two
                // months; month mode pairs the adapter's current month with the tapped day number.
                queryLessonOnOneDay(weekAdapter.getDateOf(position), days);
            }
        }

    }

    private void initSourceDate(List<OneDayHaveLessonsBean.ContentEntity.DataEntity> temp ) {
        // Clears and refills the list, then binds a new adapter to it.
        source.clear();
        source.addAll(temp);
        soureAdapter = new ClassTableAdapter(getActivity(), source);
       lv.setAdapter(soureAdapter);
    }

    class SwitcherDateGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A rightward fling of 1000 px/s or faster goes back a page, a leftward one as fast
            // goes forward; slower and vertical flings change nothing.
            if (velocityX > XVELOCITY_RIGHT) {
                if (showWhich == SHOW_MONTH) {
                    // 展示月视图
                    previousMonth();
                } else if (showWhich == SHOW_WEEK) {
                    // 展示周视图
                    previousWeek();
                }
            } else if (velocityX < XVELOCITY_LEFT) {
                if (showWhich == SHOW_MONTH) {
                    nextMonth();
                } else if (showWhich == SHOW_WEEK) {
                    nextWeek();
                }
            }
            // Returning false leaves the event unconsumed for other handlers.
            return false;
        }
    }

    private void queryLessonDays(Calendar calendar) {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("customerId", LoginManage.getSelectedCustomerId());
        params.put("studentId", LoginManage.getSelectedStudentId());
        params.put("type", 3);
        // Month is sent 1-based and year in full, one query per shown month.
        params.put("month", calendar.get(Calendar.MONTH) + 1);
        params.put("year", calendar.get(Calendar.YEAR));
        LL.i(TAG, "http://school.example:80/studentInfo/queryStudentInfo" + "?" + params.toString());
        WodeRestClient.get("http://school.example:80/studentInfo/queryStudentInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is cancelled before parsing, so a parse error does not leave it
                // showing.
                dialog.cancel();
                String jsonstr = new String(responseBody);
                LL.i(TAG, jsonstr);
                OneMonthHaveLessonsDay bean = JsonUtils.parseOneMonthHaveLessonsDay(jsonstr);
                OneMonthHaveLessonsDay.ContentEntity contentEntity = bean.getContent();
                // A missing content block changes nothing. The adapter is chosen by showWhich when
                // the reply arrives, not when the request was sent.
                if (contentEntity != null) {
                    if(showWhich==SHOW_MONTH){
                        monthAdapter.updateLesson(contentEntity.getHaveLesson(), contentEntity.getStopLesson());
                    }else if(showWhich==SHOW_WEEK){
                        weekAdapter.updateLesson(contentEntity.getHaveLesson(), contentEntity.getStopLesson());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // getResources() throws once the fragment has left its activity, which the catch
                // absorbs so that the dialog still gets cancelled.
                try {
                    Toast.makeText(getActivity(), getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
    }

    private void queryLessonOnOneDay(Calendar calendar,int whichDay){
        dialog.show();
        RequestParams params = new RequestParams();
        // The date is formed as year-MM-dd, so MONTH 2 and day 7 become "-03-07" after the year.
        String days = paddZeroToTwoLen(whichDay+"");
        String month = paddZeroToTwoLen((calendar.get(Calendar.MONTH) + 1)+"");
        String date = calendar.get(Calendar.YEAR) + "-"
                + month + "-" + days;
        params.put("classDate",date );
        params.put("studentId", LoginManage.getSelectedStudentId());
        params.put("type", 4);
        params.put("customerId", LoginManage.getSelectedCustomerId());
        LL.i(TAG, "http://school.example:80/studentInfo/queryStudentInfo" + "?" + params.toString());
        WodeRestClient.get("http://school.example:80/studentInfo/queryStudentInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.cancel();
                String jsonstr = new String(responseBody);
                LL.i(TAG, jsonstr);
                OneDayHaveLessonsBean bean = JsonUtils.parseClassOneDayHaveLessonsBean(jsonstr);
                OneDayHaveLessonsBean.ContentEntity contentEntity = bean.getContent();
                // The list is refilled only when both content and data are present; otherwise it
                // keeps its previous rows.
                if (contentEntity != null && contentEntity.getData() != null) {
                    initSourceDate(contentEntity.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A reply that arrives after the fragment left its activity has no resources to toast with.
                if (isAdded()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });
    }

    /**
     * A one-character value gets a leading zero, as "7" becomes "07"; values of two or more
     * characters pass unchanged, and an empty value stays empty.
     */
    private String paddZeroToTwoLen(String text){
        int len = text.length();
        if(len<2){
            if(len==0){
                text = "";
            }else{
                text = "0"+text;
            }
        }

        return text;
    }


}
