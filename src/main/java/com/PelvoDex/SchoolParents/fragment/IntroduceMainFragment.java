/*
 * Fetches the selected campus's introduction and writes it into a single text view. onCreateView
 * inflates the layout, binds tv_introduce and starts the request. The asynchronous reply fills in
 * the text, and a failed request shows a timeout toast only while the fragment is still attached.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.SchoolIntroduceBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WWWURL;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 简介: the sixth page of the school-introduction pager, the campus's introduction text.
 */
public class IntroduceMainFragment extends Fragment {
	private static final String TAG = "IntroduceMainFragment";

	private View view;
	private TextView tv_introduce;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_introduce, null);
		initView();
		initData();
		return view;
	}

	private void initView() {
		// Bound before loadData sends the request, so the reply always finds the view.
		tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
	}

	private void initData() {
		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put(WWWURL.PARAMTER_SCHOOLINTRODUCEURL_SCHOOLID, LoginManage.getSelectedSchoolAreaID());
		params.put(WWWURL.PARAMTER_SCHOOLINTRODUCEURL_TYPE, 8);
		WodeRestClient.post(WWWURL.SCHOOL_INTRODUCE_URL, params, responseHandler);
		LL.i(TAG, WWWURL.SCHOOL_INTRODUCE_URL + "?" + params.toString());
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			LL.i(TAG, json);
			SchoolIntroduceBean bean = JsonUtils.parseSchoolIntroduce(json);
			if (bean != null) {
				// Two full-width spaces lead the text, so its first line starts indented.
				tv_introduce.setText("　　" + bean.getContent());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// After a detach, getActivity() returns null; isAdded keeps the toast from running
			// then.
			if (isAdded()) {
				ToastUtils.showShort(getActivity(), R.string.time_out);
			}
		}
	};
}
