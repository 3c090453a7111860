/*
 * Builds one list whose first rows are fixed links to the school screens and whose later rows are
 * teachers fetched from the server. data feeds the SimpleAdapter row by row, while teachers holds
 * the matching entries. A clicked position past the fixed rows therefore maps back to a teacher by
 * subtracting the fixed-row count. initView lays out the fixed rows and the click handler before
 * initData sends the request; the reply appends teacher rows and also hands the raw JSON to
 * LoginManage.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.ContactBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.ActivitySchoolNotify;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.ChatWidthTeacherActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.SchoolCourseIntrodece;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.SchoolInviteActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.SchoolNewsActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.SchoolTeacherMess;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.SchoolTeacherPraise;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord.CustomRecord;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WWWURL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 相互通: the family-school menu. The fixed entries open the school screens; below them one row
 * per teacher of the child's campus opens the one-to-one chat with that teacher.
 */
public class InterconnectionFragment extends Fragment {
	private static final String TAG = "InterconnectionFragment";

	private View view;
	private ListView lv_conn;
	private SimpleAdapter adapter;
	private List<Map<String, Object>> data;
	private List<ContactBean.ContentEntity> teachers;

	/**
	 * titles, icons and screens are parallel arrays: index i gives row i's text, image and target.
	 * initView walks titles.length and reads icons[i], and the click handler splits fixed rows
	 * from teacher rows at screens.length, so all three arrays must keep the same length and
	 * order.
	 */
	private String[] titles = { "校方通知", "试听邀约", "学校快讯", "教学活动", "教师表扬", "课程推荐", "消费记录" };
	private int[] icons = { R.drawable.school_notify, R.drawable.listern_request,
			R.drawable.item_school_info, R.drawable.item_school_teacher,
			R.drawable.teacher_parise, R.drawable.lessons_groom, R.drawable.money_record };
	private Class<?>[] screens = { ActivitySchoolNotify.class, SchoolInviteActivity.class,
			SchoolNewsActivity.class, SchoolTeacherMess.class, SchoolTeacherPraise.class,
			SchoolCourseIntrodece.class, CustomRecord.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_interconnection, null);
		initView();
		initData();
		return view;
	}

	private void initView() {
		lv_conn = (ListView) view.findViewById(R.id.lv_conn);
		// Created fresh for each view, so a recreated view does not keep rows or teachers from the
		// previous one.
		data = new ArrayList<Map<String, Object>>();
		teachers = new ArrayList<ContactBean.ContentEntity>();
		for (int i = 0; i < titles.length; i++) {
			addRow(icons[i], titles[i]);
		}
		// SimpleAdapter binds the "icon" and "title" map keys to R.id.img and R.id.txt; an Integer
		// value bound to an ImageView is set as an image resource.
		adapter = new SimpleAdapter(getActivity(), data, R.layout.item_school_family_main_,
				new String[] { "icon", "title" }, new int[] { R.id.img, R.id.txt });
		lv_conn.setAdapter(adapter);
		lv_conn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with seven fixed rows, position 3 opens SchoolTeacherMess, and position
				// 9 opens the chat with teachers.get(2).
				if (position < screens.length) {
					startActivity(new Intent(getActivity(), screens[position]));
				} else {
					// ChatWidthTeacherActivity builds the chat id as loginName_customerId.
					ContactBean.ContentEntity teacher = teachers.get(position - screens.length);
					Intent intent = new Intent(getActivity(), ChatWidthTeacherActivity.class);
					intent.putExtra("name", teacher.getPersonName());
					intent.putExtra("loginName", teacher.getLoginName());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The row map uses the same keys that the adapter's from array names.
	 */
	private void addRow(int icon, String title) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("icon", icon);
		row.put("title", title);
		data.add(row);
	}

	private void initData() {
		loadData();
	}

	/**
	 * Loads the teachers of the selected child's campus (获取老师).
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put(WWWURL.GETTEACHER_URL_STUDENTID, LoginManage.getSelectedStudentId());
		params.put(WWWURL.GETTEACHER_URL_SCHOOLID, LoginManage.getSelectedSchoolAreaID());
		params.put(WWWURL.GETTEACHER_URLL_TYPE, 18);
		WodeRestClient.post(WWWURL.GETTEACHER_URL, params, responseHandler);
		LL.i(TAG, WWWURL.GETTEACHER_URL + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			ContactBean bean = JsonUtils.parseContactBean(json);
			// On a null bean or null content, the list keeps only the fixed rows.
			if (bean != null && bean.getContent() != null) {
				// Kept for the chat notifier, which looks up teachers' names and photos here.
				LoginManage.setAllContact(json);
				// teachers and the appended rows are added in the same server order, which keeps
				// position minus screens.length pointing at the right teacher.
				teachers.addAll(bean.getContent());
				for (ContactBean.ContentEntity teacher : bean.getContent()) {
					addRow(R.drawable.zi_xun, teacher.getPersonName());
				}
				// Refreshes the list so the appended teacher rows appear.
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// The reply can arrive after the fragment is detached, when getActivity() returns
			// null; isAdded keeps the toast from running then.
			if (isAdded()) {
				ToastUtils.showShort(getActivity(), R.string.time_out);
			}
		}
	};
}
