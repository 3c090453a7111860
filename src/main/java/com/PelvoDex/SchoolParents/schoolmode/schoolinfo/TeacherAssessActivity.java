/*
 * Lets a parent rate a teacher as good or bad, optionally anonymously, with a text comment, and
 * posts the rating to the server. The radio group keeps optionType and the two button backgrounds
 * in step. The send button reads the anonymity checkbox, builds the request from the launching
 * intent's teacherId and the ids held by LoginManage, and disables itself. The response handler
 * parses the reply: code "0" sets a result for the caller and finishes, any other reply shows
 * send_failed and re-enables the button. initView wires the views only when the intent carries a
 * teacherId.
 */
package com.PelvoDex.SchoolParents.schoolmode.schoolinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.IsCheckSuccessBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.TeacherInfoDetailActivity;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 *  机构详情 —— >教师详情 —— >评价教师
 */
public class TeacherAssessActivity extends FamilyBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag passed to LL for the request and the raw response.
     */
    private static final String TAG = "TeacherAssessActivity";
    /**
     * 公用部分
     */
    private ImageButton title_img_left;
    private TextView title;
    /**
     * 评论输入框
     */
    private EditText add_content;
    /**
     * 不匿名
     */
    private Button btn_not_anonymous;
    /**
     * 评价的好坏 1:好评 2:差评
     */
    private int optionType = 1;
    /**
     * Holds rb_haoping and rb_chaping; onCheckedChanged is its listener and is the only place
     * after initialisation that changes optionType.
     */
    private RadioGroup rg_choose;
    /**
     * 好评
     */
    private RadioButton rb_haoping;
    /**
     * 差评
     */
    private RadioButton rb_chaping;
    /**
     * 是否匿名
     */
    private CheckBox cb_choose;
    /**
     * 教师Id
     */
    private int teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutID() {
        return R.layout.teacher_info;
    }

    @Override
    public void initView() {
        super.initView();
        // -1 marks a missing extra, so any other int, including 0, is taken as a real teacher id.
        teacherId = getIntent().getIntExtra("teacherId", -1);
        if (teacherId == -1) {
            Toast.makeText(getApplication(), "您的网络链接失败，请退出当前页面，重新进入", Toast.LENGTH_SHORT).show();
        } else {
            //左上角的返回
            title_img_left = (ImageButton) findViewById(R.id.title_img_left);
            title_img_left.setImageResource(R.drawable.arraw_return_click);
            title_img_left.setOnClickListener(this);
            //标题
            title = (TextView) findViewById(R.id.titleText);
            title.setText("教师评论");
            //评论输入框
            add_content = (EditText) findViewById(R.id.add_content);
            //不匿名
            btn_not_anonymous = (Button) findViewById(R.id.not_anonymous);
            btn_not_anonymous.setOnClickListener(this);
            //选择评论的好坏
            rg_choose = (RadioGroup) findViewById(R.id.rg_choose);
            rg_choose.setOnCheckedChangeListener(this);
            //好评按钮
            rb_haoping = (RadioButton) findViewById(R.id.rb_haoping);
            rb_chaping = (RadioButton) findViewById(R.id.rb_chaping);
            //默认显示好评被选中的背景
            rb_haoping.setBackgroundResource(R.drawable.haoping_pressed);
            cb_choose = (CheckBox) findViewById(R.id.cb_choose);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * @param anonymous 是否匿名,匿名传(0)
     *                  内容信息，请求后台
     */
    private void upLoadData(int anonymous) {
        //传送的参数集合
        RequestParams params = new RequestParams();
        //机构customerId
        params.put("customerId", LoginManage.getSelectedCustomerId());
        //评论内容
        params.put("content", add_content.getText().toString().trim());
        //评论类型
        params.put("opinionType", optionType);
        //教师ID
        params.put("teacherId", teacherId);
        //是否匿名
        params.put("isAnonymity", anonymous);
        //schoolId
        params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
        //家长id
        params.put("studentContactId", LoginManage.getParentUserId());

        // The content is trimmed before it is sent; isAnonymity is 0 when the checkbox is checked
        // and 1 otherwise, and opinionType is the current optionType.
        LL.i(TAG, "http://s.schoolapp.example:80/mobileNotice/saveOrUpdateTeacherComments" + params.toString());
        // The post is asynchronous: upLoadData returns at once, and responseHandler later either
        // finishes the screen or re-enables the send button.
        WodeRestClient.post("http://s.schoolapp.example:80/mobileNotice/saveOrUpdateTeacherComments", params, responseHandler);

    }

    /**
     * 异步请求的返回结果
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            String result = new String(responseBody);
            LL.i(TAG, result);

            // The decoded body is parsed into a check bean, and only a non-null bean whose code is
            // "0" counts as a stored comment.
            IsCheckSuccessBean isCheckSuccessBean = JsonUtils.parseCheckMessageBean(result);
            if (isCheckSuccessBean != null) {
                if ("0".equals(isCheckSuccessBean.getCode())) {
                    // The result is set only once the server has stored the comment. The caller
                    // gets 10 with action "good" or 11 with action "no_good".
                    if (optionType == 1) {
                        Intent intent = new Intent(TeacherAssessActivity.this, TeacherInfoDetailActivity.class);
                        intent.setAction("good");
                        setResult(10, intent);
                    } else if (optionType == 2) {
                        Intent intent = new Intent(TeacherAssessActivity.this, TeacherInfoDetailActivity.class);
                        intent.setAction("no_good");
                        setResult(11, intent);
                    }
                    // setResult comes before finish so the caller's onActivityResult sees it; for
                    // example, a bad rating gives result 11 with action "no_good".
                    finish();
                } else {
                    ToastUtils.showShort(getApplication(), R.string.send_failed);
                    btn_not_anonymous.setEnabled(true);
                }
            }

        }

        // Reached for network errors and for non-2xx replies, which carry no parsed bean.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The form stays open with no result, so the user can send again or go back.
            ToastUtils.showShort(getApplication(), R.string.send_failed);
            btn_not_anonymous.setEnabled(true);
        }

    };

    @Override
    public void onClick(View v) {

        // The back button finishes without setResult, so the caller gets the default cancelled
        // result and no rating action.
        switch (v.getId()) {
            //返回
            case R.id.title_img_left:
                finish();
                break;
            //不匿名按钮
            case R.id.not_anonymous:
                //上传数据
                if (cb_choose.isChecked()) {
                    //匿名传0，
                    upLoadData(0);
                } else {
                    //不匿名传1，
                    upLoadData(1);
                }
                // The reply sets the result and finishes; until then the comment is not sent twice.
                btn_not_anonymous.setEnabled(false);
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets both backgrounds so that only the chosen button looks pressed; choosing
        // rb_chaping stores 2, which onSuccess later maps to result 11.
        switch (checkedId) {
            //好评
            case R.id.rb_haoping:
                //修改按钮的背景
                rb_haoping.setBackgroundResource(R.drawable.haoping_pressed);
                rb_chaping.setBackgroundResource(R.drawable.chaping_default);
                //好评的编号
                optionType = 1;
                break;
            //差评
            case R.id.rb_chaping:
                rb_chaping.setBackgroundResource(R.drawable.chaping_pressed);
                rb_haoping.setBackgroundResource(R.drawable.haoping_default);
                //评论的类型是2
                optionType = 2;
                break;
        }
    }
}
