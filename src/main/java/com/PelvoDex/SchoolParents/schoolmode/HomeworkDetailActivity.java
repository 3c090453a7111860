/*
 * Shows a paged list of teaching and homework records for the selected student, loaded from a
 * school service. initView reads the type and course id from the launching intent and wires the
 * pull-to-refresh list, initData sends the first request, and each pull-up raises index and
 * requests the next page. Every response reaches the shared responseHandler, which appends it to
 * data, and MyAdapter renders data with ViewHolder rows whose sections hide when empty. The right
 * title button opens MyPopupWindow, which links to the grade and comment screens, while the back
 * button and the back key close every activity registered with the application.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.application.LocationApplication;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.HomeWorkDetailBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.DisplayUtil;
import com.PelvoDex.SchoolParents.utils.FamilyPhoneUtil;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeworkDetailActivity extends FamilyBaseActivity implements View.OnClickListener {
    private final static String TAG = "HomeworkDetailActivity";
    /**
     * Application singleton that tracks open activities; onCreate registers this screen so that
     * finishAllActivity closes it along with the rest.
     */
    private LocationApplication instance;
    private PullToRefreshListView refreshListView;
    private ListView lv;
    private MyPopupWindow myPopupWindow;
    private MyAdapter adapter;
    /**
     * Holds the rows of every page loaded so far; responses only append to it, and nothing in this
     * class clears it.
     */
    private List<HomeWorkDetailBean.ContentEntity> data;
    /**
     * Zero-based page number sent as pageIndex; it is raised before a pull-up request and lowered
     * again when that request fails, so a retry asks for the same page.
     */
    private int index = 0;
    /**
     * Read from the intent; "vip" selects request type 2, and any other value, including null,
     * selects type 1 with a course period.
     */
    private String type;
    /**
     * Course period id from the "cuourseId" extra, -1 when the extra is absent; it is sent only
     * with non-vip requests.
     */
    private int courseId;
    private LinearLayout ll_head;
    private int x;
    private int y;
    private TextView titleText;
    private ImageButton title_img_left;
    private ImageButton title_img_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = LocationApplication.getInstance();
        instance.addActivity(this);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        courseId = intent.getIntExtra("cuourseId", -1);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("作业详情");
        title_img_left = (ImageButton) findViewById(R.id.title_img_left);
        title_img_left.setOnClickListener(this);
        title_img_left.setImageResource(R.drawable.arraw_return_click);

        title_img_right = (ImageButton) findViewById(R.id.title_img_right);
        title_img_right.setOnClickListener(this);
        title_img_right.setImageResource(R.drawable.three_dot);

        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pulling up loads the next page; loading on scroll is off, so new pages arrive only
        // through an explicit pull.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        // MyAdapter reads the data field through getCount, so data only has to exist before the
        // list first asks for rows.
        lv = refreshListView.getRefreshableView();
        adapter = new MyAdapter();
        data = new ArrayList<HomeWorkDetailBean.ContentEntity>();
        lv.setAdapter(adapter);
        lv.setDivider(null);
        refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
        ll_head = (LinearLayout) findViewById(R.id.ll_head);

        x = getWindow().getWindowManager().getDefaultDisplay().getWidth() - DisplayUtil.px2dip(this, 90);
        y = DisplayUtil.px2dip(this, getStatusBarHeight() + 345);
        LL.i(TAG, "ll_head.getHeight(): " + ll_head.getHeight());
        LL.i(TAG, "x: " + x + " y: " + y);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down does not reload anything: it only closes both indicators, so the
                // existing rows stay as they are.
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advance to the next page before requesting it, and onFailure undoes this step.
                // For example, after the first page (index 0), a pull-up requests index 1.
                index = index + 1;
                // The list stays non-clickable until onSuccess or onFailure makes it clickable
                // again.
                refreshListView.setClickable(false);
                loadData(type);

            }
        });
    }

    @Override
    public void initData() {
        // Uses the type read in initView; if initView had not run yet, type would be null and the
        // non-vip branch would be taken.
        loadData(type);
    }

    /**
     * Builds the query for page index and posts it; the result arrives later in responseHandler,
     * so this returns before any row is added.
     */
    private void loadData(String type) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", index);
        // pageNum is fixed at 2 on every request.
        params.put("pageNum", 2);
        params.put("studentId", LoginManage.getSelectedStudentId());
        // For "vip" the request carries type 2 and no classPeriodId; otherwise it carries type 1
        // plus courseId, which is -1 when the intent lacked it.
        if ("vip".equals(type)) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
            params.put("classPeriodId", courseId);
        }

        params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
        params.put("customerId", LoginManage.getSelectedCustomerId());
        // Every page goes to the same handler, so responses are appended to data in the order they
        // arrive.
        WodeRestClient.post("http://s.school-service.example:80/teachingInfo/queryTeachingInfo", params, responseHandler);
        LL.i(TAG, "http://s.school-service.example:80/teachingInfo/queryTeachingInfo?" + params.toString());
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_homewrok_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                // Dismiss an open popup first so that its window is not left attached when the
                // activities finish.
                if (myPopupWindow != null && myPopupWindow.isShowing()) {
                    myPopupWindow.dismiss();
                }
                instance.finishAllActivity();
                break;

            case R.id.title_img_right:
                rightPopupShow();
                break;

            default:
                break;
        }
    }

    /**
     * Shared by every loadData call: success parses the body and appends the page, and failure
     * rolls back index. Both paths make the list clickable again and close both refresh
     * indicators.
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the body with the platform default charset.
            String json = new String(responseBody);
            List<HomeWorkDetailBean.ContentEntity> temp = new ArrayList<HomeWorkDetailBean.ContentEntity>();
            LL.i(TAG, json);
            HomeWorkDetailBean bean = JsonUtils.parseHomeWorkDetailBean(json);
            // A null bean adds no rows, but the indicators below are still closed.
            if (bean != null) {
                temp.clear();
                temp = bean.getContent();
                // An empty page marks the end: a notice is shown and further pull-up loading
                // stops, and appending the empty list leaves data unchanged.
                if (temp.size() == 0) {
                    ToastUtils.showShort(getApplication(), R.string.no_more_data);
                    refreshListView.setHasMoreData(false);
                }
                data.addAll(temp);
                adapter.notifyDataSetChanged();
            }
            refreshListView.setClickable(true);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            refreshListView.setClickable(true);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            // Undo the increment made in onPullUpToRefresh so that the next pull asks for the same
            // page again.
            index--;
            ToastUtils.showShort(getApplicationContext(), R.string.time_out);
        }
    };


    /**
     * The top of the window's visible display frame is the height taken by the status bar.
     */
    private int getStatusBarHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Renders data directly; getCount follows the size of data, so calling notifyDataSetChanged
     * after an append is enough to show new rows.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HomeWorkDetailBean.ContentEntity bean = (HomeWorkDetailBean.ContentEntity) getItem(position);
            ViewHolder holder;
            // Only a new row is inflated and has its views cached in a ViewHolder; a recycled row
            // reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.item2_homework_situation, null);
                holder.tv_class_time = (TextView) convertView.findViewById(R.id.tv_class_time);
                holder.tv_class_week = (TextView) convertView.findViewById(R.id.tv_class_week);
                holder.tv_teach_content = (TextView) convertView.findViewById(R.id.tv_teach_content);
                holder.tv_homework_content = (TextView) convertView.findViewById(R.id.tv_homework_content);
                holder.tv_study_analyse = (TextView) convertView.findViewById(R.id.tv_study_analyse);
                holder.home_title = (TextView) convertView.findViewById(R.id.home_title);

                holder.rl_teach = (RelativeLayout) convertView.findViewById(R.id.rl_teach);
                holder.rl_homework = (RelativeLayout) convertView.findViewById(R.id.rl_homework);
                holder.rl_studay = (RelativeLayout) convertView.findViewById(R.id.rl_studay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 封装数据
            String date = TimeUtil.getTimeToYYMMDD(bean.getTIMESTAMP());
            holder.tv_class_time.setText(date);

            try {
                // The weekday is derived from the formatted date string; if that fails, a toast is
                // shown and the label keeps whatever text a recycled row had.
                holder.tv_class_week.setText(TimeUtil.getDayStrForWeek(date));
            } catch (Exception e) {
                ToastUtils.showShort(getApplicationContext(), "当前日期错误");
                e.printStackTrace();
            }
            // Each section is shown or hidden explicitly because a recycled row may still carry
            // the visibility set for another item.
            if (!TextUtils.isEmpty(bean.getTeachingContent())) {
                holder.rl_teach.setVisibility(View.VISIBLE);
                holder.tv_teach_content.setText(bean.getTeachingContent());
            } else {
                holder.rl_teach.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getJobContent())) {
                holder.rl_homework.setVisibility(View.VISIBLE);
                holder.tv_homework_content.setText(bean.getJobContent());
            } else {
                holder.rl_homework.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getStudentAnalysis())) {
                holder.rl_studay.setVisibility(View.VISIBLE);
                holder.tv_study_analyse.setText(bean.getStudentAnalysis());
            } else {
                holder.rl_studay.setVisibility(View.GONE);
            }
            holder.home_title.setText(bean.getTeachingTitle());
            return convertView;
        }
    }

    /**
     * Holds the views of one row so that getView does not repeat findViewById on recycled rows.
     */
    private class ViewHolder {
        private TextView tv_class_time;
        private TextView tv_class_week;
        private TextView tv_teach_content;
        private TextView tv_homework_content;
        private TextView tv_study_analyse;
        private TextView home_title;
        private RelativeLayout rl_teach;
        private RelativeLayout rl_homework;
        private RelativeLayout rl_studay;
    }

    /**
     * Creates a new popup on each call; its constructor shows it at once, and the field keeps the
     * latest one so onClick can dismiss it on back.
     */
    private void rightPopupShow() {
        // 把要显示的视图放置进去
        myPopupWindow = new MyPopupWindow(this, title_img_right);

    }

    /**
     * A popup of three buttons anchored under the given view; constructing it is enough to display
     * it.
     */
    class MyPopupWindow extends PopupWindow {
        private Context mContext;

        public MyPopupWindow(Context context, View parent) {
            mContext = context;
            View view = View.inflate(context, R.layout.right_popup_show, null);
            // The whole content fades in while the inner panel pushes in from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

            ImageButton ib_grade = (ImageButton) view.findViewById(R.id.ib_grade);
            ImageButton ib_homework = (ImageButton) view.findViewById(R.id.ib_homework);
            ImageButton ib_comment = (ImageButton) view.findViewById(R.id.ib_comment);

            ib_grade.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyPopupWindow.this.dismiss();
                    startActivity(new Intent(mContext, GradeDetailActivity.class));
                }
            });
            // The homework button only closes the popup and opens nothing.
            ib_homework.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyPopupWindow.this.dismiss();
                }
            });
            ib_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyPopupWindow.this.dismiss();
                    startActivity(new Intent(mContext, CommentDetailActivity.class));
                }
            });

            // 设置Popupwindow的宽和高
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置popupWindow弹出窗体的背景
            this.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            // Being focusable and outside-touchable, together with the transparent background set
            // above, lets a touch outside the popup or the back key close it.
            this.setFocusable(true);
            this.setOutsideTouchable(true);

            // 设置弹出窗体的布局
            this.setContentView(view);

            // Screen size chooses the horizontal offset in pixels: 480x800 uses 17, and every
            // other size uses 16.
            int width = FamilyPhoneUtil.getInstance(HomeworkDetailActivity.this).getScreenWidth();
            int height = FamilyPhoneUtil.getInstance(HomeworkDetailActivity.this).getScreenHeight();
            LL.i(TAG, "width:" + width + " height:" + height);
            if (width == 480 && height == 800) {
                this.showAsDropDown(parent, 17, 0);
            } else if (width == 720 && height == 1280) {
                this.showAsDropDown(parent, 16, 0);
            } else if (width == 320 && height == 480) {
                this.showAsDropDown(parent, 16, 0);
            } else {
                this.showAsDropDown(parent, 16, 0);
            }
            // Applies the attributes set above to the popup that is now showing.
            update();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled here: it closes every registered
        // activity and consumes the key. Held-key repeats and all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            instance.finishAllActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
