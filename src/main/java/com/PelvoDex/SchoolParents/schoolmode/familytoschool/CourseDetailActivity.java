/*
 * Shows the details of one course. initView reads the course id from the launching Intent, and
 * initData asks for its details by posting to a course-detail endpoint through WodeRestClient. The
 * response handler parses the JSON into a CorseDetailBean and passes it to inflateDetailInfo. That
 * method fills the title and description, shows either a single-teacher block or a teacher grid,
 * and binds the class-period list. Each period row holds its own nested ListView of class times,
 * and each time the row is bound it gets a new Class_timeAdapter. The adapters read the lists that
 * inflateDetailInfo takes from each response, and inflateDetailInfo builds new adapters around
 * them.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.CorseDetailBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 课程详情
 *
 */
public class CourseDetailActivity extends FamilyBaseActivity implements View.OnClickListener {
    /**
     * Passed with the request text and the raw response body to LL.i.
     */
    private static final String TAG = "CourseDetailActivity";
    /**
     * Stays -1 when the Intent has no COURSEID extra, because -1 is the default given to
     * getIntExtra. initData then skips the request.
     */
    private int courseId;
    ListView shool_course;
    private TextView titleText;
    private ImageButton title_img_left;
    private ImageView course_photo/* 课程图片 */, single_teacher_teacher_photo;
    private TextView course_desc/* 课程描述 */, single_teacher_teacher_name/* 单个老师的名字 */;
    private LinearLayout single_teacher;
    private TextView courseName;
    /**
     * Starts as an empty list in initView and is replaced by the response's teacher list in
     * inflateDetailInfo. It can become null there, which Teacher_photoAdapter.getCount treats as
     * zero cells.
     */
    private List<CorseDetailBean.ContentEntity.TeacherListEntity> teacher_list_data;
    /**
     * Starts as an empty list in initView and is replaced by the response's class-period list.
     * Shool_CourseAdapter treats null as zero rows.
     */
    private List<CorseDetailBean.ContentEntity.ClassPeriodListEntity> shool_course_list;
    private Teacher_photoAdapter teacher_photoAdapter;
    private Shool_CourseAdapter shool_CourseAdapter;
    private GridView teacher_photo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutID() {
        // Layout that every findViewById call in initView looks up its views in.
        return R.layout.activity_course_introduce;
    }

    @Override
    public void initView() {
        title_img_left = (ImageButton) findViewById(R.id.title_img_left);
        title_img_left.setOnClickListener(this);
        // The title starts with fixed text and is overwritten by the course name once details
        // arrive.
        title_img_left.setImageResource(R.drawable.arraw_return_click);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("课程介绍");
        teacher_list_data = new ArrayList<CorseDetailBean.ContentEntity.TeacherListEntity>();
        shool_course_list = new ArrayList<CorseDetailBean.ContentEntity.ClassPeriodListEntity>();
        courseName = (TextView) findViewById(R.id.courseName);
        single_teacher = (LinearLayout) findViewById(R.id.single_teacher);
        single_teacher_teacher_photo = (ImageView) findViewById(R.id.single_teacher_teacher_photo);
        single_teacher_teacher_name = (TextView) findViewById(R.id.single_teacher_teacher_name);
        course_desc = (TextView) findViewById(R.id.course_desc);
        course_photo = (ImageView) findViewById(R.id.course_photo);
        teacher_photo = (GridView) findViewById(R.id.teacher_photo);
        shool_course = (ListView) findViewById(R.id.shool_course);
        // courseId is assigned here, so initData, which reads it, depends on initView having run
        // first.
        courseId = getIntent().getIntExtra(SchoolCourseIntrodece.COURSEID, -1);
    }

    @Override
    public void initData() {
        // Without a valid id no request is made, and the screen keeps only the fixed title set in
        // initView.
        if (courseId != -1) {
            loadData(courseId);
        }
    }

    /**
     * Sends the selected customer id and school area id from LoginManage, plus the given course
     * id, as POST parameters. The result is not returned; it arrives later in responseHandler.
     */
    private void loadData(int courseId) {
        RequestParams params = new RequestParams();
        params.put("customerId", LoginManage.getSelectedCustomerId());
        params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
        params.put("courseId", courseId);
        WodeRestClient.post("http://s.school-app.example:80/mobileNotice/getCourseDetail", params, responseHandler);
        // The same parameters, formatted as a query string, go to LL.i for reference.
        LL.i(TAG, "http://s.school-app.example:80/mobileNotice/getCourseDetail?" + params.toString());
    }

    /**
     * One handler instance shared by every loadData call, so each reply goes through the same
     * parse-and-fill path.
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // new String(byte[]) decodes the body with the platform default charset.
            String json = new String(responseBody);
            LL.i(TAG, json);
            CorseDetailBean bean = JsonUtils.parseCorseDetailBean(json);
            // A null parse result leaves the screen as it was and shows nothing to the user.
            if (bean != null)
                inflateDetailInfo(bean);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Every failure shows the same short time_out message, whatever the status code or
            // error.
            ToastUtils.showShort(getApplication(), R.string.time_out);
        }
    };

    /**
     * Fills the screen from one parsed response. A null bean or a null content shows a long toast
     * and changes nothing. Otherwise the method sets the title and description, replaces both data
     * lists, and attaches new adapters.
     */
    private void inflateDetailInfo(CorseDetailBean bean) {
        if (bean == null) {
            Toast.makeText(this,"bean == null",Toast.LENGTH_LONG).show();
            return;
        } else {
            CorseDetailBean.ContentEntity item = bean.getContent();
            if (item == null){
                Toast.makeText(this,"item == null",Toast.LENGTH_LONG).show();
                return;
            }
            // The courseName view gets fixed heading text, while the actual course name goes into
            // the title bar.
            courseName.setText("  课程简介");
            titleText.setText(item.getCourseName());
            course_desc.setText(item.getCourseIntroduction());
            teacher_list_data = item.getTeacherList();
            shool_course_list = item.getClassPeriodList();
            // Exactly one teacher shows the single-teacher block and hides the grid. With 1
            // teacher the block shows that teacher's photo and name; with 0, 2 or more teachers,
            // or a null list, the grid is used instead.
            if (teacher_list_data != null && teacher_list_data.size() == 1) {
                single_teacher.setVisibility(View.VISIBLE);
                teacher_photo.setVisibility(View.GONE);
                CorseDetailBean.ContentEntity.TeacherListEntity teacherListEntity = teacher_list_data.get(0);
                // A photo URL is used only if it is non-blank after trimming. For example, "  "
                // falls through to a default by sex. A URL that fails to load shows def_head_boy.
                if (teacherListEntity.getPhotos() != null && teacherListEntity.getPhotos().trim().length() > 0) {
                    Picasso.with(getApplication()).load(teacherListEntity.getPhotos()).error(R.drawable.def_head_boy).into(single_teacher_teacher_photo);
                } else {
                    if (teacherListEntity.getSex() == 0) {
                        Picasso.with(getApplication()).load(R.drawable.def_head_female).into(single_teacher_teacher_photo);
                    } else {
                        Picasso.with(getApplication()).load(R.drawable.def_head_male).into(single_teacher_teacher_photo);
                    }
                }

                single_teacher_teacher_name.setText(teacherListEntity.getPersonName());
                // Sex 0 gets pink name text; any other value gets blue. The grid cells use the
                // same rule.
                if (teacherListEntity.getSex() == 0) {
                    single_teacher_teacher_name.setTextColor(getResources().getColor(R.color.pink));
                } else {
                    single_teacher_teacher_name.setTextColor(getResources().getColor(R.color.blue));
                }

            } else {
                // Covers null, empty and multi-teacher lists. For example, 3 teachers give a
                // 3-cell grid, and null gives an empty grid because getCount returns 0.
                single_teacher.setVisibility(View.GONE);
                teacher_photo.setVisibility(View.VISIBLE);
                teacher_photoAdapter = new Teacher_photoAdapter(teacher_list_data);
                teacher_photo.setAdapter(teacher_photoAdapter);
                if (item.getTeacherList() != null) {
                    teacher_photoAdapter.notifyDataSetChanged();
                }
            }
            // A new adapter is built around the list just taken from the response, so rows always
            // show the latest reply.
            shool_CourseAdapter = new Shool_CourseAdapter(shool_course_list);
            shool_course.setAdapter(shool_CourseAdapter);
            if (item.getClassPeriodList() != null) {
                shool_CourseAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button in the title bar is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_img_left:
                finish();
                break;
        }
    }

    //老师们
    private class Teacher_photoAdapter extends BaseAdapter {
        /**
         * Holds the list passed in at construction. inflateDetailInfo builds a new adapter rather
         * than changing this reference.
         */
        List<CorseDetailBean.ContentEntity.TeacherListEntity> teacher_list_data;

        public Teacher_photoAdapter(List<CorseDetailBean.ContentEntity.TeacherListEntity> teacher_list_data) {
            this.teacher_list_data = teacher_list_data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid can be bound even when the response
            // has no teacher list.
            return teacher_list_data == null ? 0 : teacher_list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return teacher_list_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions; the grid uses no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CorseDetailBean.ContentEntity.TeacherListEntity item = teacher_list_data.get(position);
            ViewHolder viewHolder;
            // A recycled cell already has its ViewHolder in its tag, so findViewById runs only
            // when a cell is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplication(), R.layout.item_grid_view_with_text, null);
                viewHolder.iv_man1 = (ImageView) convertView.findViewById(R.id.iv_man1);
                viewHolder.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Applies the same photo and default-avatar choice as the single-teacher block, per
            // cell.
            if (item.getPhotos() != null && item.getPhotos().trim().length() > 0) {
                Picasso.with(getApplication()).load(item.getPhotos()).error(R.drawable.def_head_boy).into(viewHolder.iv_man1);
            } else {
                if (item.getSex() == 0) {
                    Picasso.with(getApplication()).load(R.drawable.def_head_female).into(viewHolder.iv_man1);
                } else {
                    Picasso.with(getApplication()).load(R.drawable.def_head_male).into(viewHolder.iv_man1);
                }
            }
            if (item.getSex() == 0) {
                viewHolder.tv_teacher_name.setTextColor(getResources().getColor(R.color.pink));
            } else {
                viewHolder.tv_teacher_name.setTextColor(getResources().getColor(R.color.blue));
            }
            viewHolder.tv_teacher_name.setText(item.getPersonName());
            return convertView;
        }

    }

    /**
     * Caches the photo and name views of one grid cell in the cell's tag.
     */
    private class ViewHolder {
        ImageView iv_man1;
        TextView tv_teacher_name;
    }

    // 上学单独适配器,下面有嵌套class time 的适配器
    private class Shool_CourseAdapter extends BaseAdapter {
        /**
         * Class periods from the response; a null list gives zero rows.
         */
        List<CorseDetailBean.ContentEntity.ClassPeriodListEntity> shool_course_list;


        public Shool_CourseAdapter(List<CorseDetailBean.ContentEntity.ClassPeriodListEntity> shool_course_list) {
            this.shool_course_list = shool_course_list;
        }

        @Override
        public int getCount() {
            return shool_course_list == null ? 0 : shool_course_list.size();
        }

        @Override
        public Object getItem(int position) {
            return shool_course_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every field is reset on each bind, so a recycled row never keeps values from an
            // earlier period.
            CorseDetailBean.ContentEntity.ClassPeriodListEntity item = shool_course_list.get(position);
            Shool_course_itemViewHolder shool_course_itemViewHolder;
            if (convertView == null) {
                shool_course_itemViewHolder = new Shool_course_itemViewHolder();
                convertView = View.inflate(getApplication(), R.layout.shool_course_item, null);
                shool_course_itemViewHolder.class_period_name = (TextView) convertView.findViewById(R.id.class_period_name);
                shool_course_itemViewHolder.course_num = (TextView) convertView.findViewById(R.id.course_num);
                shool_course_itemViewHolder.person_name = (TextView) convertView.findViewById(R.id.person_name);
                shool_course_itemViewHolder.class_time = (ListView) convertView.findViewById(R.id.class_time);
                convertView.setTag(shool_course_itemViewHolder);
            } else {
                shool_course_itemViewHolder = (Shool_course_itemViewHolder) convertView.getTag();
            }
            shool_course_itemViewHolder.class_period_name.setText(item.getClassPeriodName());
            // Appending "" turns the number into text. Passing an int straight to setText would be
            // looked up as a string resource id.
            shool_course_itemViewHolder.course_num.setText(item.getCourseNum() + "");
            shool_course_itemViewHolder.person_name.setText(item.getPersonName());
            shool_course_itemViewHolder.class_period_name.setText(item.getClassPeriodName());
            // Each bind attaches a new Class_timeAdapter for this period's times, so a recycled
            // row's nested list shows the current period, not the previous one.
            Class_timeAdapter class_timeAdapter = new Class_timeAdapter(shool_course_list.get(position).getClassTime());
            shool_course_itemViewHolder.class_time.setAdapter(class_timeAdapter);
            return convertView;
        }
    }

    /**
     * Caches one period row's text views and its nested class-time ListView.
     */
    private class Shool_course_itemViewHolder {
        TextView class_period_name/*课程名*/, course_num/*课次*/, person_name/*责任人*/;
        ListView class_time;
    }

    /**
     * Binds the class times of one period into that period's nested ListView. A null list gives
     * zero rows.
     */
    private class Class_timeAdapter extends BaseAdapter {
        private List<CorseDetailBean.ContentEntity.ClassPeriodListEntity.ClassTimeEntity> classTimeEntityList;

        public Class_timeAdapter(List<CorseDetailBean.ContentEntity.ClassPeriodListEntity.ClassTimeEntity> classTimeEntityList) {
            this.classTimeEntityList = classTimeEntityList;
        }

        @Override
        public int getCount() {
            return classTimeEntityList == null ? 0 : classTimeEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return classTimeEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CorseDetailBean.ContentEntity.ClassPeriodListEntity.ClassTimeEntity item = classTimeEntityList.get(position);
            Shool_course_item_class_timeViewHolder shool_course_item_class_timeViewHolderHolder;
            if (convertView == null) {
                shool_course_item_class_timeViewHolderHolder = new Shool_course_item_class_timeViewHolder();
                convertView = View.inflate(getApplication(), R.layout.shool_course_class_time_item, null);
                shool_course_item_class_timeViewHolderHolder.week = (TextView) convertView.findViewById(R.id.week);
                shool_course_item_class_timeViewHolderHolder.time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(shool_course_item_class_timeViewHolderHolder);
            } else {
                shool_course_item_class_timeViewHolderHolder = (Shool_course_item_class_timeViewHolder) convertView.getTag();
            }
            // Each time entry fills two text fields, its week value and its time value.
            shool_course_item_class_timeViewHolderHolder.week.setText(item.getWeek());
            shool_course_item_class_timeViewHolderHolder.time.setText(item.getTime());
            return convertView;
        }
    }

    /**
     * Caches the week and time views of one class-time row.
     */
    private class Shool_course_item_class_timeViewHolder {
        TextView week, time;


    }

}
