/*
 * Tests the payment-record screen opened as hub menu entry 6 and the screens it opens: payment
 * rows and their detail, and the attendance summary with its class and one-to-one histories.
 * Failures are set up per request path with failing(...), after which a pull must load the page
 * again. Replies with the body null are fed to responseHandler directly to check that the pull
 * ends. swapped(...) checks that rows draw correctly on recycled views.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool.payrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.ui.pullrefresh.ILoadingLayout;
import com.PelvoDex.SchoolParents.ui.pullrefresh.LoadingLayout;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class PayRecordTest extends AppTestBase {

	/** Texts of the rows when each row is drawn on a view another row had (as scrolling reuses them). */
	static String swapped(ListView lv) {
		int n = lv.getAdapter().getCount();
		View[] views = new View[n];
		for (int i = 0; i < n; i++) {
			views[i] = lv.getAdapter().getView(i, null, lv);
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Row i is drawn on the view built for row i+1, and the last row wraps to row 0's
			// view: for n = 3, rows 0, 1 and 2 land on the views of rows 1, 2 and 0. With one row
			// it reuses its own view; with none the result is empty.
			b.append(texts(lv.getAdapter().getView(i, views[(i + 1) % n], lv)));
		}
		return b.toString();
	}

	@Test
	public void paymentsTheirDetailAndPaging() {
		CustomRecord record = Hub.menu(Hub.open(), 6);
		PullToRefreshListView refresh = (PullToRefreshListView) record.findViewById(R.id.lv_pay_record);
		ListView pay = refresh.getRefreshableView();
		waitFor(() -> pay.getAdapter().getCount() > 0);
		assertEquals("20.25元", ((TextView) record.findViewById(R.id.money)).getText().toString());
		String rows = rowTexts(pay);
		// Checks the order of the two record kinds in the joined rows and the formatted amount.
		assertTrue(rows, rows.indexOf("课时消费") < rows.indexOf("报名缴费") && rows.contains("3000.0 元"));

		failing(() -> {
			HubTabsTest.pullDown(refresh);
			waitFor(() -> pay.isEnabled());
		}, "/studentInfo/queryStudentInfo");
		HubTabsTest.pullDown(refresh);
		waitFor(() -> pay.isEnabled());
		// The failed pull must still leave the list enabled, and the next pull must bring exactly
		// the two rows.
		assertEquals(2, pay.getAdapter().getCount());

		CustomRecordDetail detail = Hub.tap(record, pay, 1);
		TextView left = (TextView) detail.findViewById(R.id.leftdMoney);
		waitFor(() -> left.getText().length() > 0);
		assertEquals("200.0 元", left.getText().toString());
		// The page texts and both inner lists are joined, so each contains check can match
		// wherever the value is shown.
		String shown = texts(detail.getWindow().getDecorView()) + rowTexts((ListView) detail.findViewById(R.id.showMoneyItem))
				+ rowTexts((ListView) detail.findViewById(R.id.pay_way_price));
		assertTrue(shown, shown.contains("报名缴费") && shown.contains("初二数学 24课时") && shown.contains("2800.0 元")
				&& shown.contains("票据号：NO.0088") && shown.contains("经手人王老师") && shown.contains("刷卡\n800.0 元"));
	}

	@Test
	public void attendanceSummaryOpensClassAndOneToOneHistory() {
		CustomRecord record = Hub.menu(Hub.open(), 6);
		record.findViewById(R.id.tv_attendClass).performClick();
		ListView summary = (ListView) record.findViewById(R.id.record_lv);
		assertEquals(View.VISIBLE, summary.getVisibility());
		// The summary list is visible as soon as the tab is tapped, and its two rows come after
		// loading.
		waitFor(() -> summary.getAdapter().getCount() == 2);
		assertTrue(rowTexts(summary).contains("初二数学\n12/24"));

		ClassAttendClassHistoryActivity[] failed = new ClassAttendClassHistoryActivity[1];
		failing(() -> {
			failed[0] = Hub.tap(record, summary, 0);
			waitFor(() -> ((PullToRefreshListView) failed[0].findViewById(R.id.lv)).getRefreshableView().isEnabled());
		}, "/mobileNotice/getStudentAttendClassStatus");
		// the page that failed is asked again by the next pull
		PullToRefreshListView again = (PullToRefreshListView) failed[0].findViewById(R.id.lv);
		HubTabsTest.pullDown(again);
		waitFor(() -> again.getRefreshableView().getAdapter().getCount() == 3);

		ClassAttendClassHistoryActivity cls = Hub.tap(record, summary, 0);
		PullToRefreshListView clsRefresh = (PullToRefreshListView) cls.findViewById(R.id.lv);
		ListView lv = clsRefresh.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		String rows = rowTexts(lv);
		assertTrue(rows, rows.contains("到课") && rows.contains("请假\n未到原因:生病") && rows.contains("缺课"));
		// Each history row must read the same on a recycled view as on a fresh one.
		assertEquals(rows, swapped(lv));

		VipAttendClassHistoryActivity[] failedVip = new VipAttendClassHistoryActivity[1];
		failing(() -> {
			failedVip[0] = Hub.tap(record, summary, 1);
			waitFor(() -> "链接失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
			// Toasts are counted so that the pull-down is seen to end with a further toast while
			// the request still fails.
			int shown = ShadowToast.shownToastCount();
			HubTabsTest.pullDown(failedVip[0].findViewById(R.id.lv));
			waitFor(() -> ShadowToast.shownToastCount() > shown);
		}, "/mobileNotice/getStudentAttendClassStatus");
		// the pull ended and its page is asked again
		PullToRefreshListView vipAgain = (PullToRefreshListView) failedVip[0].findViewById(R.id.lv);
		HubTabsTest.pullUp(vipAgain);
		waitFor(() -> vipAgain.getRefreshableView().getAdapter().getCount() == 2);

		VipAttendClassHistoryActivity vip = Hub.tap(record, summary, 1);
		PullToRefreshListView refresh = (PullToRefreshListView) vip.findViewById(R.id.lv);
		ListView vlv = refresh.getRefreshableView();
		waitFor(() -> vlv.getAdapter().getCount() == 2);
		rows = rowTexts(vlv);
		assertTrue(rows, rows.indexOf("18:00") < rows.indexOf("请假") && rows.contains("考试"));
		assertEquals(rows, swapped(vlv));

		HubTabsTest.pullDown(refresh);
		// A plain pull-down reloads the first page and must not add its rows again.
		Hub.settle();
		assertEquals(2, vlv.getAdapter().getCount());
		// a reply that parses to no records ends the pull
		HubTabsTest.pullDown(refresh);
		vip.responseHandler.onSuccess(200, null, "null".getBytes());
		// RESET on the header loading layout, the list's first child, means the pull has ended.
		assertEquals(ILoadingLayout.State.RESET, ((LoadingLayout) refresh.getChildAt(0)).getState());
		// and frees the class list
		HubTabsTest.pullDown(clsRefresh);
		cls.responseHandler.onSuccess(200, null, "null".getBytes());
		// A null reply to the class history's pull must re-enable that list too.
		assertTrue(lv.isEnabled());
	}
}
