/*
 * Tests three screens from the hub's menu: audition invitations at row 1, school news at row 2 and
 * teacher praise at row 4. Each is checked for its first rows, paging by pull-up and picture
 * viewing. It is then checked for how it recovers when its request path fails or a reply holds
 * nothing. menuWithAFailedPullUp is shared with CourseTest to produce a list whose loads failed
 * once.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.ui.dragview.PhotoView;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class InviteNewsPraiseTest extends AppTestBase {

	@Test
	public void invitationsShowTheirPictureAndAFailureClosesTheDialog() {
		ShowActivity hub = Hub.open();
		SchoolInviteActivity invite = Hub.menu(hub, 1);
		ListView lv = ((PullToRefreshListView) invite.findViewById(R.id.listview)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		String rows = rowTexts(lv);
		assertTrue(rows, rows.contains("邀请您试听作文精讲。") && rows.contains("邀请您试听英语一对一。"));
		// The loading dialog must be closed once the rows are shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// getView with no recycled view builds a fresh row from the adapter, so the picture is
		// checked without relying on the list's own layout.
		View picture = lv.getAdapter().getView(0, null, lv).findViewById(R.id.invite);
		assertEquals(View.VISIBLE, picture.getVisibility());
		picture.performClick();
		PicturesBrowseActivity3 pic = open(Hub.started(invite));
		assertTrue(pic.findViewById(R.id.pv_image) instanceof PhotoView);
		pic.onBackPressed();
		assertTrue(pic.isFinishing());

		failing(() -> {
			// Reopens invitations from the same hub while getAuditionInvite fails. The time_out
			// toast marks the failure, and the dialog must be closed by then.
			Hub.menu(hub, 1);
			waitFor(() -> NoticeTest.getString(R.string.time_out).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}, "/mobileNotice/getAuditionInvite");

		// a reply that parses to no invitations closes the dialog and frees the list
		invite.initData();
		invite.responseHandler.onSuccess(200, null, "null".getBytes());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(lv.isEnabled());
	}

	@Test
	public void newsLoadMoreAndAnImageOpensFullScreen() {
		SchoolNewsActivity news = Hub.menu(Hub.open(), 2);
		PullToRefreshListView refresh = (PullToRefreshListView) news.findViewById(R.id.lv_school_news);
		ListView lv = refresh.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		HubTabsTest.pullUp(refresh);
		// Two news items arrive first and one pull-up adds two more, for four.
		waitFor(() -> lv.getAdapter().getCount() == 4);
		String rows = rowTexts(lv);
		assertTrue(rows, rows.indexOf("开学典礼") < rows.indexOf("家长开放日") && rows.contains("春季运动会"));

		lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_pic).performClick();
		// The image tap starts ImageShower with the picture's address in img_url. Only the end of
		// the path is checked, so the host does not matter.
		Intent shown = Hub.started(news);
		assertTrue(shown.getStringExtra("img_url").endsWith("/img/news31.png"));
		ImageShower shower = open(shown);
		ImageView image = (ImageView) shower.findViewById(R.id.pv_image);
		// The drawable is matched by simple class name, so only a drawable Picasso has set ends
		// the wait.
		waitFor(() -> image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
		shower.onBackPressed();
		assertTrue(shower.isFinishing());
		// Closing the viewer is expected to leave the stored selected fragment at 5.
		assertEquals(5, LoginManage.getSelectedFrag());
	}

	/** Opens a row of the hub's menu while its path fails, and pulls the list up once, which fails too. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T menuWithAFailedPullUp(int row, int list, String path) {
		ShowActivity hub = Hub.open();
		// A one-element array carries the opened screen out of the lambda, which cannot assign a
		// local variable.
		Activity[] screen = new Activity[1];
		failing(() -> {
			screen[0] = Hub.menu(hub, row);
			PullToRefreshListView refresh = (PullToRefreshListView) screen[0].findViewById(list);
			// Waits for the list to be enabled before pulling up, then for the footer to stop.
			// Both loads therefore end while the path still fails.
			waitFor(() -> refresh.getRefreshableView().isEnabled());
			HubTabsTest.pullUp(refresh);
			waitFor(() -> !HubTabsTest.footerLoading(refresh));
		}, path);
		// Unchecked cast: the type the caller expects must match the screen its menu row opens, or
		// a ClassCastException arises at the caller.
		return (T) screen[0];
	}

	@Test
	public void newsPagesThatFailAreAskedAgain() {
		SchoolNewsActivity news = menuWithAFailedPullUp(2, R.id.lv_school_news, "/teachingInfo/queryTeachingInfo");
		PullToRefreshListView refresh = (PullToRefreshListView) news.findViewById(R.id.lv_school_news);
		// Pulling up after the failed loads brings the first page, two rows including 开学典礼, so the
		// failed page is requested again.
		HubTabsTest.pullUp(refresh);
		waitFor(() -> refresh.getRefreshableView().getAdapter().getCount() == 2);
		assertTrue(rowTexts(refresh.getRefreshableView()).contains("开学典礼"));

		// a reply that parses to no news ends the pull too
		HubTabsTest.pullUp(refresh);
		// Delivered while that pull-up is loading, so the footer is checked right after without
		// waiting.
		news.responseHandler.onSuccess(200, null, "null".getBytes());
		assertFalse(HubTabsTest.footerLoading(refresh));
	}

	@Test
	public void praiseLoadsMoreAndStaysUsableAfterAFailure() {
		ShowActivity hub = Hub.open();
		SchoolTeacherPraise[] failed = new SchoolTeacherPraise[1];
		failing(() -> {
			failed[0] = Hub.menu(hub, 4);
			// The praise screen reports this failure with its own toast text and must keep its
			// list enabled.
			waitFor(() -> "网络请求失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(((PullToRefreshListView) failed[0].findViewById(R.id.lv_school_teacher_praise)).getRefreshableView().isEnabled());
		}, "/teachingInfo/queryTeachingInfo");
		// the page that failed is asked again
		PullToRefreshListView again = (PullToRefreshListView) failed[0].findViewById(R.id.lv_school_teacher_praise);
		// Pulls up on the screen opened under failure, not a new one, so the two rows prove that
		// same instance retries.
		HubTabsTest.pullUp(again);
		waitFor(() -> again.getRefreshableView().getAdapter().getCount() == 2);

		SchoolTeacherPraise praise = Hub.menu(hub, 4);
		PullToRefreshListView refresh = (PullToRefreshListView) praise.findViewById(R.id.lv_school_teacher_praise);
		ListView lv = refresh.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 0 && lv.isEnabled());
		String rows = rowTexts(lv);
		assertTrue(rows, rows.contains("数学测验进步很大。") && rows.contains("李老师") && rows.contains("乐于助人。"));

		HubTabsTest.pullUp(refresh);
		// a reply that parses to no praise leaves the list usable
		praise.praiseResponseHandler.onSuccess(200, null, "null".getBytes());
		assertTrue(lv.isEnabled());
		// The empty reply shows a no-new-data toast, and the two rows already listed stay.
		waitFor(() -> "没有最新数据哦 ！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, lv.getAdapter().getCount());
	}
}
