/*
 * Collects four posts from the hub's share tab and follows them through the collections screen.
 * That screen must list them in pages of five, come through a failed page load, report when no
 * more pages exist, and remove one post by its row button and three through the delete screen,
 * after which a reload shows none of them. The server's own listing, fetched by collected(), sets
 * the expected total and tells the test when server-side changes have landed. The second test
 * opens the second picture of a collected post in the viewer.
 */
package com.PelvoDex.SchoolParents.bussness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.bussness.mycollection.MyCollectionActivity;
import com.PelvoDex.SchoolParents.bussness.mycollection.MyCollectionDeleteActivity;
import com.PelvoDex.SchoolParents.bussness.mycollection.PictureBrowseActivity;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class CollectionTest extends AppTestBase {
	/**
	 * Titles of the posts the test collects and later deletes.
	 */
	static final String[] MINE = { "家长会通知", "学习方法", "实验课", "阅读推荐" };

	/**
	 * Depth-first search for the first visible PullToRefreshListView; hidden subtrees are skipped,
	 * so with several tabs only the shown tab's list is found.
	 */
	static PullToRefreshListView shownList(View v) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof PullToRefreshListView) return (PullToRefreshListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			PullToRefreshListView r = shownList(((ViewGroup) v).getChildAt(i));
			if (r != null) return r;
		}
		return null;
	}

	/**
	 * Index of the first row whose texts contain the text, or -1; each row is built anew through
	 * getView.
	 */
	static int row(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) return i;
		return -1;
	}

	/** The parent's collections as the server lists them. */
	static String collected() {
		return call("api.school.example", "/studentInfo/queryStudentInfo", "type", "7", "peopleId", "3409", "peopleType", "1",
				"pageIndex", "0", "pageNum", "50");
	}

	static ActivityController<MyCollectionActivity> openCollections(MainActivity home) {
		// Item 2 of home's grid starts the collections screen, and its Intent is handed to the
		// controller.
		shadowOf((GridView) home.findViewById(R.id.gridview)).performItemClick(2);
		return Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	@Test
	public void postsCollectedInTheHubAreListedPagedAndDeleted() {
		ShowActivity hub = Hub.open();
		MainActivity home = Hub.home;
		hub.findViewById(R.id.rb_share).performClick();
		ListView[] feeds = new ListView[1];
		// The feed fills asynchronously; the assignment inside the condition keeps the list once
		// it has rows.
		waitFor(() -> shownList(hub.getWindow().getDecorView()) != null
				&& (feeds[0] = shownList(hub.getWindow().getDecorView()).getRefreshableView()).getAdapter().getCount() > 0);
		ListView feed = feeds[0];
		for (String title : MINE) {
			// Each collect icon is clicked on a freshly built row; idling the main looper runs the
			// work the click posted before the next click.
			feed.getAdapter().getView(row(feed, title), null, feed).findViewById(R.id.iv_collection).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitFor(() -> collected().contains(MINE[3]));
		// Counts the server's items by the collectionId key: splitting yields one piece more than
		// there are keys, so "a collectionId b collectionId c" gives 3 pieces and a total of 2.
		int total = collected().split("collectionId").length - 1;

		ActivityController<MyCollectionActivity> c = openCollections(home);
		MyCollectionActivity my = c.get();
		PullToRefreshListView p = (PullToRefreshListView) my.findViewById(R.id.refreshListView);
		ListView lv = p.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 0);
		// The first page holds at most five rows.
		assertEquals(Math.min(5, total), lv.getAdapter().getCount());
		// A pull-up whose page load fails must stop the footer's loading state; the real pull
		// after it must then load the rest.
		failing(() -> {
			HubTabsTest.pullUp(p);
			waitFor(() -> !HubTabsTest.footerLoading(p));
		}, "/studentInfo/queryStudentInfo");
		HubTabsTest.pullUp(p);
		waitFor(() -> lv.getAdapter().getCount() == total);
		for (String title : MINE) assertTrue(title, row(lv, title) >= 0);
		// Pulling past the last page shows the "no more data" toast and leaves the count
		// unchanged.
		HubTabsTest.pullUp(p);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(total, lv.getAdapter().getCount());

		// The row's delete button removes it from the list at once; the server's listing is waited
		// on separately.
		lv.getAdapter().getView(row(lv, MINE[0]), null, lv).findViewById(R.id.del_collection).performClick();
		assertEquals(total - 1, lv.getAdapter().getCount());
		waitFor(() -> !collected().contains(MINE[0]));

		assertEquals(View.VISIBLE, my.findViewById(R.id.title_img_right).getVisibility());
		my.findViewById(R.id.title_img_right).performClick();
		Intent del = shadowOf(my).getNextStartedActivity();
		// The collections screen is paused and stopped, as leaving it would do, so the restart
		// later makes it reload.
		c.pause().stop();
		MyCollectionDeleteActivity d = open(del);
		ListView dl = (ListView) d.findViewById(R.id.lv_my_collection);
		assertEquals(total - 1, dl.getAdapter().getCount());
		// Clicking marks the other three collected posts, and the delete button removes them all
		// together.
		for (int i = 1; i < MINE.length; i++) shadowOf(dl).performItemClick(row(dl, MINE[i]));
		d.findViewById(R.id.rl_delete).performClick();
		assertEquals(total - MINE.length, dl.getAdapter().getCount());
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

		// After coming back from the delete screen, the list must match the server without any of
		// the four posts.
		c.restart().resume();
		waitFor(() -> lv.getAdapter().getCount() == total - MINE.length);
		for (String title : MINE) assertEquals(title, -1, row(lv, title));
	}

	@Test
	public void aPictureOpensTheViewerOnIt() {
		MyCollectionActivity my = openCollections(LoginTest.loginToHome(ONE_SCHOOL)).get();
		ListView lv = ((PullToRefreshListView) my.findViewById(R.id.refreshListView)).getRefreshableView();
		// The "春游照片" post has two pictures; clicking the second one must open the viewer with both
		// pictures and show index 1.
		waitFor(() -> row(lv, "春游照片") >= 0);
		GridView photos = (GridView) lv.getAdapter().getView(row(lv, "春游照片"), null, lv).findViewById(R.id.gv_collection);
		assertEquals(2, photos.getAdapter().getCount());
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv).performClick();
		PictureBrowseActivity viewer = open(shadowOf(my).getNextStartedActivity());
		ViewPager vp = (ViewPager) viewer.findViewById(R.id.vp_imgs);
		assertEquals(2, vp.getAdapter().getCount());
		assertEquals(1, vp.getCurrentItem());
		assertFalse(viewer.isFinishing());
	}
}
