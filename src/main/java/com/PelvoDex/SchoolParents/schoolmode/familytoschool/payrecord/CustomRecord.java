/*
 * Shows two tabs, the payment records with the account balance and the per-course attendance
 * records, and the title button closes the screen. The payment tab loads in initData and pages by
 * pull-down through pageIndexPay and responseHandlerPay. The attendance tab loads once, on its
 * first selection, through responseHandler. payData and classData are the lists the adapters
 * display, so each handler adds to them and then notifies. Tapping a payment opens
 * CustomRecordDetail. Tapping a course opens the class or VIP history screen with the course id
 * under COURSENAME.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.AttendClassBean;
import com.PelvoDex.SchoolParents.bean.AttendClassBean.ContentEntity;
import com.PelvoDex.SchoolParents.bean.PayRecordBean;
import com.PelvoDex.SchoolParents.bean.PayRecordBean.ContentEntity.PaymentDataEntity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 消费记录
 * 
 * 
 */
public class CustomRecord extends FamilyBaseActivity implements OnClickListener {
	private static final String TAG = "CustomRecord";

	private TextView money;

	private ListView payLv;
	private ListView record_lv;
	/**
	 * The latest parsed attendance reply. goToHistory looks up tapped positions in its content,
	 * not in classData.
	 */
	private AttendClassBean attendClassBean;
	private ClassRecordAdapter classRecordAdapter;
	private PayRecordAdapter payAdapter;

	private Button pay_record;
	private Button tv_attendClass;
	private View left_pay;
	private View right_class;

	private PullToRefreshListView refreshPay;

	/**
	 * Collects attendance entries across replies. ClassRecordAdapter displays this same list.
	 */
	private List<ContentEntity> classData;

	private List<PaymentDataEntity> payData;

	private PayRecordBean payBean;

	/**
	 * pageIndexPay starts at 0, so the first load requests page 0. Each pull-down raises it by one
	 * before fetching.
	 */
	private int pageIndexPay = 0;
	private TextView titleText;
	private ImageButton title_img_left;

	private int pageIndexClass = 0;
	/**
	 * Intent key for the int course id that the history screens read.
	 */
	public static final String COURSENAME = "courseName";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_xiaofei_record;
	}

	@Override
	public void initView() {
		super.initView();
		refreshPay = (PullToRefreshListView) findViewById(R.id.lv_pay_record);
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.arraw_return_click);
		title_img_left.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("消费记录");
		money = (TextView) findViewById(R.id.money);
		tv_attendClass = (Button) findViewById(R.id.tv_attendClass);
		tv_attendClass.setOnClickListener(this);
		titleText.setOnClickListener(this);
		pay_record = (Button) findViewById(R.id.pay_record);
		pay_record.setOnClickListener(this);
		record_lv = (ListView) findViewById(R.id.record_lv);

		left_pay = findViewById(R.id.left_pay);
		right_class = findViewById(R.id.right_class);

		classData = new ArrayList<ContentEntity>();
		payData = new ArrayList<PaymentDataEntity>();

		// Only pull-down paging is used here. Pull-up loading is off.
		refreshPay.setPullRefreshEnabled(true);
		refreshPay.setPullLoadEnabled(false);

		payLv = refreshPay.getRefreshableView();
		payLv.setDivider(null);

		refreshPay.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The increment comes first, so after the initial page 0 the first pull requests
				// page 1.
				pageIndexPay++;
				loadPayRecordData();
				if (payData != null) {
					if (payData.size() > 0) {
						payAdapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

	}

	@Override
	public void initData() {
		super.initData();

		loadPayRecordData();
		// Attached while the first request is still in flight. responseHandlerPay later fills
		// payData and replaces the adapter.
		payAdapter = new PayRecordAdapter(getApplicationContext(), payData);
		payLv = refreshPay.getRefreshableView();
		payLv.setAdapter(payAdapter);
		payAdapter.notifyDataSetChanged();
		itemClick();
		// Registered here even before record_lv has an adapter. onClick registers it again when
		// the attendance tab first loads.
		goToHistory();
	}

	public void itemClick() {
		payLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PaymentDataEntity bean = (PaymentDataEntity) payAdapter
						.getItem(position);
				int recordId = bean.getExpenseRecordId();
				String expenseType = bean.getExpenseType();
				String typeName = bean.getExpenseTypeName();
				Intent intent = new Intent(getApplicationContext(),
						CustomRecordDetail.class);
				// CustomRecordDetail receives, in this order, the record id as text, the expense
				// type and the type name.
				String[] selectedItem = { recordId + "", expenseType,
						typeName };
				intent.putExtra(CustomRecordDetail.CUSTOMRECORDINFO, selectedItem);

				startActivity(intent);
			}
		});

	}

	/**
	 * 上课记录
	 * */
	private void loadAttendClassRecord() {

		// The attendance request is not paged. It sends only the customer, school and student ids.
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
		params.put("studentId", LoginManage.getSelectedStudentId());
		WodeRestClient.post(
				"http://s.school.example:80/mobileNotice/getStudentAttendRecord", params,
				responseHandler);
		LL.i(TAG, "http://s.school.example:80/mobileNotice/getStudentAttendRecord?"
				+ params.toString());
	}

	/**
	 * AsyncHttpResponseHandler:处理UI线程，onSuccess方法处理成功结果
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			String json = new String(response);
			LL.i(TAG, json);
			attendClassBean = JsonUtils.parseAttendClassBean(json);
			// A reply that fails to parse is dropped without a toast, and the list stays as it
			// was.
			if (attendClassBean == null)
				return;
			List<ContentEntity> temp = attendClassBean.getContent();

			// Replies are appended. The no-data toast appears only if the list is still empty
			// afterwards.
			classData.addAll(temp);
			if (classData.size() == 0) {
				ToastUtils.showShort(getApplication(), R.string.no_data);
			}
			// The adapter exists by now because onClick creates it right after sending the
			// request, before any reply can arrive.
			classRecordAdapter.notifyDataSetChanged();

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
		}
	};

	/**
	 * 缴费记录
	 */
	private void loadPayRecordData() {
		// The list is disabled while a page is in flight. responseHandlerPay enables it again when
		// the reply arrives.
		payLv.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("customerId", LoginManage.getSelectedCustomerId());
		params.put("studentId", LoginManage.getSelectedStudentId());
		params.put("type", 1);
		params.put("pageNum", 5);
		// pageNum carries 5, and pageIndex carries the current payment page.
		params.put("pageIndex", pageIndexPay);
		WodeRestClient.post("http://s.school.example:80/studentInfo/queryStudentInfo", params,
				responseHandlerPay);
		LL.i(TAG, "http://s.school.example:80/studentInfo/queryStudentInfo?"
				+ params.toString());
	}

	/**
	 * AsyncHttpResponseHandler:处理UI线程，onSuccess方法处理成功结果
	 */
	AsyncHttpResponseHandler responseHandlerPay = new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {

			List<PaymentDataEntity> temp = new ArrayList<PaymentDataEntity>();

			String json = new String(response);
			LL.i(TAG, json);
			payBean = JsonUtils.parsePayRecordBean(json);
			temp.clear();
			if (payBean != null) {
				// A non-zero balance is formatted with two decimals, so 12.5 shows as "12.50元".
				// Zero takes the branch that sets "0元" directly.
				if (payBean.getContent().getAccountMoney() != 0) {
					DecimalFormat df = new DecimalFormat("#.00");
					String myMoney = df.format(payBean.getContent()
							.getAccountMoney());
					money.setText(myMoney + "元");
				} else {
					money.setText("0元");
				}

				temp = payBean.getContent().getPaymentData();

				if (temp.size() != 0) {

					// Each new page is inserted at index 0, ahead of earlier pages, and a fresh
					// adapter is set over the same payData list.
					payData.addAll(0, temp);
					payAdapter = new PayRecordAdapter(getApplicationContext(),
							payData);
					payLv.setAdapter(payAdapter);
					payAdapter.notifyDataSetChanged();

					if (payBean.getContent().getAccountMoney() != 0) {
						DecimalFormat dff = new DecimalFormat("#.00");
						String mMoney = dff.format(payBean.getContent()
								.getAccountMoney());
						money.setText(mMoney + "元");
					} else {
						money.setText("0元");
					}
				} else {

					// An empty page marks the list as having no more data and turns pull-down off.
					refreshPay.setHasMoreData(false);
					refreshPay.setPullRefreshEnabled(false);
				}

			}

			// Runs on every successful reply, including one that fails to parse, whenever nothing
			// has been loaded yet.
			if (payData.size() == 0) {
				Toast.makeText(getApplication(), "没有新消费记录哦！", Toast.LENGTH_SHORT)
						.show();
			}
			// Ends the refresh animation and re-enables the list on every success path, matching
			// onFailure.
			refreshPay.onPullDownRefreshComplete();
			payLv.setEnabled(true);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ToastUtils.showShort(getApplicationContext(), R.string.time_out);
			refreshPay.onPullDownRefreshComplete();
			payLv.setEnabled(true);
			// the page a pull-down failed on is asked again by the next pull
			if (pageIndexPay > 0) {
				pageIndexPay--;
			}
		}
	};

	/**
	 * 去历史记录
	 */
	public void goToHistory() {
		record_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int posotion, long id) {
				ContentEntity bean = attendClassBean
						.getContent().get(posotion);

				// Courses of type "class" open the class history screen, and any other type opens
				// the VIP history screen. Both receive the course id under COURSENAME.
				if ("class".equals(bean.getType())) {
					Intent classHistory = new Intent(getApplicationContext(),
							ClassAttendClassHistoryActivity.class);
					classHistory.putExtra(COURSENAME, bean.getCourseId());
					startActivity(classHistory);
				} else {
					Intent vipHistory = new Intent(getApplicationContext(),
							VipAttendClassHistoryActivity.class);
					vipHistory.putExtra(COURSENAME, bean.getCourseId());
					startActivity(vipHistory);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_record:
			refreshPay.setVisibility(View.VISIBLE);
			record_lv.setVisibility(View.GONE);

			// The payment tab reloads only while payData is empty. Otherwise the pages already
			// loaded are kept.
			if (payData.size() == 0) {
				loadPayRecordData();
				payAdapter = new PayRecordAdapter(getApplicationContext(),
						payData);
				payLv.setAdapter(payAdapter);
			}

			setColor(R.id.pay_record);

			break;
		case R.id.tv_attendClass:
			record_lv.setVisibility(View.VISIBLE);
			refreshPay.setVisibility(View.GONE);

			// The attendance tab loads only while classData is empty, so later visits reuse the
			// first reply.
			if (classData.size() == 0) {
				loadAttendClassRecord();
				classRecordAdapter = new ClassRecordAdapter(this, classData);
				record_lv.setAdapter(classRecordAdapter);
				classRecordAdapter.notifyDataSetChanged();
				goToHistory();
			}
			setColor(R.id.tv_attendClass);
			break;
		case R.id.title_img_left:
			// No break follows, so execution falls into default, which does nothing more.
			finish();
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Highlights the chosen tab: its text gets chose_gray with the red_line underline, and the
	 * other tab gets no_chose_gray with shade_line. Any other id leaves both unchanged.
	 */
	public void setColor(int id) {
		switch (id) {
		case R.id.pay_record:
			tv_attendClass.setTextColor(getResources().getColor(
					R.color.no_chose_gray));
			pay_record.setTextColor(getResources()
					.getColor(R.color.chose_gray));
			left_pay.setBackgroundResource(R.drawable.red_line);
			right_class.setBackgroundResource(R.drawable.shade_line);
			break;
		case R.id.tv_attendClass:
			tv_attendClass.setTextColor(getResources()
					.getColor(R.color.chose_gray));
			pay_record.setTextColor(getResources().getColor(
					R.color.no_chose_gray));
			left_pay.setBackgroundResource(R.drawable.shade_line);
			right_class.setBackgroundResource(R.drawable.red_line);
			break;
		default:
			break;
		}
	}

}
