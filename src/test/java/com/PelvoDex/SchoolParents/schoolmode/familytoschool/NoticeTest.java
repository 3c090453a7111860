/*
 * Drives the notice page opened as hub menu entry 0. It checks the first load, a pull that brings
 * nothing new, the consult button's phone call, and two failures of the notice request. Each step
 * waits for a visible result (row count, toast text or enabled state) before asserting, because
 * loading finishes asynchronously.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class NoticeTest extends AppTestBase {

	@Test
	public void noticesPageByPullingDownAndConsultCallsTheSchool() throws Exception {
		ShowActivity hub = Hub.open();
		ActivitySchoolNotify notify = Hub.menu(hub, 0);
		PullToRefreshListView refresh = (PullToRefreshListView) notify.findViewById(R.id.listview);
		ListView lv = refresh.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals(3, lv.getAdapter().getCount());
		String rows = rowTexts(lv);
		// Checks that the two notices appear in this order in the joined row texts; the rows
		// string doubles as the failure message.
		assertTrue(rows, rows.indexOf("五一放假三天。") < rows.indexOf("周六下午召开家长会。"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A pull-down with nothing beyond the first page must end with the toast, keep the three
		// rows and leave the list enabled.
		HubTabsTest.pullDown(refresh);
		waitFor(() -> "没有更多数据了啦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, lv.getAdapter().getCount());
		assertTrue(refresh.isEnabled());

		notify.findViewById(R.id.btnConsultSchool).performClick();
		Intent call = Hub.started(notify);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		// ACTION_CALL needs CALL_PHONE, so the test also checks that the app's package info lists
		// it among the requested permissions.
		String[] asked = notify.getPackageManager().getPackageInfo(notify.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(Arrays.asList(asked).contains(Manifest.permission.CALL_PHONE));

		failing(() -> {
			HubTabsTest.pullDown(refresh);
			waitFor(() -> getString(R.string.time_out).equals(ShadowToast.getTextOfLatestToast()));
		}, "/mobileNotice/getStudentNoticeMessage");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(refresh.isEnabled());

		// a first page that failed is asked again by the next pull
		ActivitySchoolNotify[] failed = new ActivitySchoolNotify[1];
		// A lambda can only capture effectively final locals, so the one-slot array carries the
		// opened page out of the block.
		failing(() -> {
			failed[0] = Hub.menu(hub, 0);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}, "/mobileNotice/getStudentNoticeMessage");
		PullToRefreshListView again = (PullToRefreshListView) failed[0].findViewById(R.id.listview);
		HubTabsTest.pullDown(again);
		waitFor(() -> again.getRefreshableView().getAdapter().getCount() == 3);
	}

	static String getString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
