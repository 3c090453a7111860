/*
 * Drives the school-introduction tab of the hub through its pager pages: campuses on page 0, news
 * on 1, courses on 2, teachers on 3 and honours on 4. Each test reaches a page as a user does, tab
 * first and then indicator title, using the HubTabsTest helpers. It loads rows by pulling list
 * footers and headers, and taps rows to check the Intent each tap starts. It then leaves for that
 * screen and comes back, checking that the pager page and its list are restored. The list helper
 * unwraps the pull-to-refresh view, and visit plays the lifecycle a real launch would.
 */
package com.PelvoDex.SchoolParents.fragment;

import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.page;
import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.pullDown;
import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.pullUp;
import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.SchoolHonourBean;
import com.PelvoDex.SchoolParents.bean.SchoolNewsBean;
import com.PelvoDex.SchoolParents.bean.TeacherInfoBean;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.schoolmode.TeacherInfoDetailActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.PicturesBrowseActivity4;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.PicturesBrowseActivity5;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class BriefintroductionTest extends AppTestBase {

	/**
	 * Only for PullToRefreshListView views; any other view fails the cast with ClassCastException.
	 */
	static ListView list(View ptr) {
		return ((PullToRefreshListView) ptr).getRefreshableView();
	}

	/** The hub goes to the background while the screen the Intent names is open, then comes back. */
	static void visit(ActivityController<ShowActivity> hub, Intent screen) {
		// Android pauses and then stops an activity that another screen covers; restart then
		// resume at the end mirrors its return.
		hub.pause().stop();
		// The screen is only opened and finished at once; only the hub's return is under test.
		Activity a = open(screen);
		a.finish();
		hub.restart().resume();
		// Callers read the restored page only after any progress dialog shown on the return has
		// closed.
		waitFor(() -> !HubTabsTest.anyDialogShowing());
	}

	@Test
	public void newsPagesAndViewerAndTheRememberedPage() {
		// The controller, not just the activity, is kept so that visit can drive the hub's
		// lifecycle.
		ActivityController<ShowActivity> hub = Hub.open(0);
		View intro = tab(hub.get(), R.id.rb_introduce, "briefintroductionFragment");
		View news = page(intro, 1).findViewById(R.id.list_view);
		// The first page holds 5 rows, and pullUp appends the next to make 7. pullDown then
		// reloads from the start back to 5, so a refresh replaces rows rather than adding to them.
		waitFor(() -> list(news).getCount() == 5);
		pullUp(news);
		waitFor(() -> list(news).getCount() == 7);
		pullDown(news);
		waitFor(() -> list(news).getCount() == 5);
		assertTrue(rowTexts(list(news)).startsWith("开学典礼"));

		// Row 1 is bound fresh and its image tapped; the viewer Intent must carry position 1 and
		// that row's item as DATA.
		list(news).getAdapter().getView(1, null, list(news)).findViewById(R.id.iv).performClick();
		Intent viewer = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(PicturesBrowseActivity4.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("POSITION", -1));
		assertEquals("数学竞赛", ((SchoolNewsBean.ContentEntity) viewer.getSerializableExtra("DATA")).getTitle());
		visit(hub, viewer);
		// After the viewer closes, the pager must still be on page 1, not back on page 0.
		ViewPager vp = (ViewPager) intro.findViewById(R.id.id_vp);
		assertEquals(1, vp.getCurrentItem());
		// The page view is looked up again after the return rather than reusing news.
		View again = page(intro, 1).findViewById(R.id.list_view);
		waitFor(() -> list(again).getCount() == 5);
		pullUp(again);
		waitFor(() -> list(again).getCount() == 7);
		// paused and resumed with its view kept, the page asks for the page after those it shows
		hub.pause().resume();
		// With 7 rows shown, the pull after the pause must end with the no-more-data toast and
		// leave the count at 7.
		pullUp(again);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, list(again).getCount());
	}

	@Test
	public void introductionThenCampusPhoneCalls() {
		View intro = tab(Hub.open(), R.id.rb_introduce, "briefintroductionFragment");
		// The null check comes first so texts is never handed a view that is not there yet.
		waitFor(() -> intro.findViewById(R.id.tv_introduce) != null
				&& texts(intro.findViewById(R.id.tv_introduce)).contains("东区校区创办于2005年"));
		// The campus list on page 0 is a plain ListView, so it is read directly without list().
		ListView lv = (ListView) page(intro, 0).findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(1, null, lv);
		assertTrue(texts(row).contains("西区校区"));
		// Tapping the number on the second campus row must start an ACTION_CALL with a tel: URI
		// for that number.
		row.findViewById(R.id.tv_num).performClick();
		Intent call = shadowOf((Activity) intro.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-87654321", call.getDataString());
	}

	@Test
	public void coursesAndHonoursLoadMoreAndHonourOpensTheViewer() {
		ActivityController<ShowActivity> hub = Hub.open(0);
		View intro = tab(hub.get(), R.id.rb_introduce, "briefintroductionFragment");
		View course = page(intro, 2).findViewById(R.id.lv);
		waitFor(() -> list(course).getCount() == 3);
		pullUp(course);
		// Three rows are all there is, so the pull only shows the toast and the count stays at 3.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, list(course).getCount());

		// Clears the course page's toast so the honour page's wait can only be met by a toast of
		// its own.
		ShadowToast.reset();
		View glory = page(intro, 4).findViewById(R.id.lv);
		waitFor(() -> list(glory).getCount() == 2);
		pullUp(glory);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list(glory).getCount());
		// Tapping the image in honour row 1 must open the viewer at position 1, with that honour
		// as DATA.
		list(glory).getAdapter().getView(1, null, list(glory)).findViewById(R.id.iv_honur).performClick();
		Intent viewer = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(PicturesBrowseActivity5.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("POSITION", -1));
		assertEquals("诚信办学单位", ((SchoolHonourBean.ContentEntity) viewer.getSerializableExtra("DATA")).getContent());
		visit(hub, viewer);
		assertEquals(4, ((ViewPager) intro.findViewById(R.id.id_vp)).getCurrentItem());
		View again = page(intro, 4).findViewById(R.id.lv);
		waitFor(() -> list(again).getCount() == 2);
	}

	@Test
	public void teachersLoadMoreInPlaceAndOpenTheirCard() {
		ActivityController<ShowActivity> hub = Hub.open(0);
		View intro = tab(hub.get(), R.id.rb_introduce, "briefintroductionFragment");
		View teachers = page(intro, 3).findViewById(R.id.pullToRefreshListView);
		waitFor(() -> list(teachers).getCount() == 2);
		// The adapter is kept so that assertSame can show that loading more reused it instead of
		// installing a new one.
		ListAdapter before = list(teachers).getAdapter();
		pullUp(teachers);
		// The row count does not change here, so the wait is on the footer leaving its refreshing
		// state.
		waitFor(() -> !HubTabsTest.footerLoading(teachers));
		assertSame(before, list(teachers).getAdapter());
		assertEquals(2, list(teachers).getCount());

		shadowOf(list(teachers)).performItemClick(1);
		Intent card = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(TeacherInfoDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("王老师", ((TeacherInfoBean.ContentEntity) card.getSerializableExtra("teacherinfo")).getPersonName());
		// The card Intent carries a one-element teacher_info array alongside the teacher item.
		assertEquals(1, card.getStringArrayExtra("teacher_info").length);
		visit(hub, card);
		assertEquals(3, ((ViewPager) intro.findViewById(R.id.id_vp)).getCurrentItem());
		View again = page(intro, 3).findViewById(R.id.pullToRefreshListView);
		waitFor(() -> list(again).getCount() == 2);
	}

	@Test
	public void teacherWithoutDetailSaysSo() {
		// Hub.open(1) gives a hub whose teacher page lists 钱老师. Tapping row 1 must show the
		// no-detail toast and start no activity.
		View intro = tab(Hub.open(1).get(), R.id.rb_introduce, "briefintroductionFragment");
		ListView lv = list(page(intro, 3).findViewById(R.id.pullToRefreshListView));
		waitFor(() -> lv.getCount() == 2);
		assertTrue(rowTexts(lv).contains("钱老师"));
		shadowOf(lv).performItemClick(1);
		assertEquals("暂无教师详细信息", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf((Activity) intro.getContext()).getNextStartedActivity());
	}
}
