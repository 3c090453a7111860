/*
 * Shared drivers that the other fragment tests use to reach screens the way a user does, plus
 * tests of the hub as a whole. tab clicks a radio button and reads the fragment from a private
 * field of the hub by reflection. page clicks an indicator title and takes that page's fragment
 * from the pager adapter. pullUp, pullDown and drag fake touch gestures on a pull-to-refresh view,
 * while footerLoading and anyDialogShowing report load state. The tests cover tab titles and title
 * buttons, course cards opening homework, failed loads that must close footers and dialogs, and
 * requests failing after the hub is destroyed.
 */
package com.PelvoDex.SchoolParents.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.login.MainActivity;
import com.PelvoDex.SchoolParents.schoolmode.HomeworkDetailActivity;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.StudentInfoActivity;
import com.PelvoDex.SchoolParents.ui.pullrefresh.ILoadingLayout;
import com.PelvoDex.SchoolParents.ui.pullrefresh.LoadingLayout;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;

/** The child hub's tabs, reached as the user does: log in, tap a child, open the hub it starts. */
public class HubTabsTest extends AppTestBase {

	/** Taps a tab of the hub and returns that tab's fragment view. */
	public static View tab(ShowActivity hub, int rb, String fragment) {
		hub.findViewById(rb).performClick();
		// waitFor is given a condition that is already true, so any wait comes only from what it
		// does before its first check.
		waitFor(() -> true);
		// The field name must match a field declared on ShowActivity; getView is null if that
		// fragment has not created its view.
		return ((Fragment) field(hub, fragment)).getView();
	}

	/** A page of the school-introduction pager, after tapping its title in the indicator. */
	public static View page(View intro, int i) {
		ViewGroup indicator = (ViewGroup) intro.findViewById(R.id.id_indicator);
		// Child i of the indicator is taken as the title of page i; the assertion after it checks
		// that the click really moved the pager there.
		indicator.getChildAt(i).performClick();
		ViewPager vp = (ViewPager) intro.findViewById(R.id.id_vp);
		assertEquals(i, vp.getCurrentItem());
		// Any progress dialog from the page's first load must have closed before its view is
		// returned.
		waitFor(() -> !anyDialogShowing());
		return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			// getDeclaredField only sees fields declared on the runtime class itself, not
			// inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// The cast is unchecked, so a field of the wrong type only fails where the caller uses
			// the result.
			return (T) f.get(o);
		} catch (Exception e) {
			// Any reflection failure, such as a missing field, becomes an AssertionError, so the
			// test fails instead of throwing a checked exception.
			throw new AssertionError(e);
		}
	}

	public static boolean anyDialogShowing() {
		// getShownDialogs also lists dialogs that were shown and later dismissed, so isShowing
		// filters them out.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** Drags the list up past its footer and lets go, as a user asking for more rows. */
	public static void pullUp(View ptr) {
		ListView lv = (ListView) ((PullToRefreshBase<?>) ptr).getRefreshableView();
		// Selecting the last row puts the list at its end, where an upward drag reaches the
		// footer. An empty list has no last row and is left as it is.
		if (lv.getCount() > 0) {
			lv.setSelection(lv.getCount() - 1);
		}
		waitFor(() -> true);
		// Ten moves of -40 px carry the finger 400 px up from the view's centre.
		drag(ptr, 10, 0, -40);
	}

	/** Drags the list down past its header and lets go. */
	public static void pullDown(View ptr) {
		((ListView) ((PullToRefreshBase<?>) ptr).getRefreshableView()).setSelection(0);
		waitFor(() -> true);
		// Ten moves of +40 px carry the finger 400 px down, past the header at the top.
		drag(ptr, 10, 0, 40);
	}

	/** A touch gesture: steps moves of (dx, dy) px, 10 ms apart. */
	public static void drag(View v, int steps, int dx, int dy) {
		long t = SystemClock.uptimeMillis();
		// The gesture starts at the view's centre; a view not yet laid out has zero size, so it
		// would start at (0, 0).
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= steps; i++) {
			// Move i lies i·dx and i·dy from the start, so the finger travels steps·dx and
			// steps·dy in all. For example, 10 steps of -40 px end 400 px above the start.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
		}
		// The UP event reuses the last move's time and position, so it adds no extra travel or
		// speed.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * steps, MotionEvent.ACTION_UP, x + dx * steps, y + dy * steps, 0));
	}

	public static boolean footerLoading(View ptr) {
		// Child 2 of the pull-to-refresh view is read as the footer; REFRESHING means a load is
		// still running.
		return ((LoadingLayout) ((ViewGroup) ptr).getChildAt(2)).getState() == ILoadingLayout.State.REFRESHING;
	}

	@Test
	public void tabsShowTheirTitlesAndTheTitleButtonsWork() {
		ShowActivity hub = Hub.open();
		TextView title = (TextView) hub.findViewById(R.id.titleText);
		// The title shown on opening is kept so the interconnection tab can be checked against it
		// at the end.
		String first = title.getText().toString();
		tab(hub, R.id.rb_share, "shareFragment");
		assertEquals("家校分享", title.getText().toString());
		tab(hub, R.id.rb_introduce, "briefintroductionFragment");
		assertEquals("学校简介", title.getText().toString());
		tab(hub, R.id.rb_situation, "situationFragment");
		assertEquals("学习情况", title.getText().toString());
		tab(hub, R.id.rb_mine, "mineFragment");
		assertEquals("我的课表", title.getText().toString());
		tab(hub, R.id.rb_interconn, "interconnectionFragment");
		assertEquals(first, title.getText().toString());

		hub.findViewById(R.id.title_img_right).performClick();
		assertEquals(StudentInfoActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		// The left title button must finish the hub without starting anything.
		hub.findViewById(R.id.title_img_left).performClick();
		assertTrue(hub.isFinishing());
		assertEquals(null, shadowOf(hub).getNextStartedActivity());

		// A second hub is built from the same Intent because the first is already finishing. Its
		// back key must finish it and open MainActivity instead.
		ShowActivity again = Robolectric.buildActivity(ShowActivity.class, hub.getIntent()).setup().get();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void courseCardOpensItsHomework() {
		ShowActivity hub = Hub.open();
		GridView gv = (GridView) tab(hub, R.id.rb_situation, "situationFragment").findViewById(R.id.gv);
		assertEquals(2, gv.getAdapter().getCount());
		String cards = rowTexts(gv);
		assertTrue(cards, cards.contains("初二数学\n") && cards.contains("李老师") && cards.contains("英语一对一"));
		// Card 1 must start a vip homework with course 27, and card 0 a class homework with course
		// 17. The extra key is matched exactly as written.
		shadowOf(gv).performItemClick(1);
		Intent vip = shadowOf(hub).getNextStartedActivity();
		assertEquals("vip", vip.getStringExtra("type"));
		assertEquals(27, vip.getIntExtra("cuourseId", -1));
		shadowOf(gv).performItemClick(0);
		Intent cls = shadowOf(hub).getNextStartedActivity();
		assertEquals("class", cls.getStringExtra("type"));
		assertEquals(17, cls.getIntExtra("cuourseId", -1));
		HomeworkDetailActivity homework = open(cls);
		// The class homework screen must show only that course's lessons: 第3课 appears and Unit 2
		// does not.
		waitFor(() -> texts(homework.getWindow().getDecorView()).contains("第3课"));
		assertFalse(texts(homework.getWindow().getDecorView()).contains("Unit 2"));
	}

	@Test
	public void failedRequestsCloseDialogsAndFootersAndTheNextPullAsksAgain() {
		ShowActivity hub = Hub.open();
		// Index 0 holds the share list and indexes 1–4 the intro pages 1–4, so they line up with
		// rows below.
		View[] ptrs = new View[5];
		failing(() -> {
			View intro = tab(hub, R.id.rb_introduce, "briefintroductionFragment");
			page(intro, 0);
			ptrs[1] = page(intro, 1).findViewById(R.id.list_view);
			ptrs[2] = page(intro, 2).findViewById(R.id.lv);
			ptrs[3] = page(intro, 3).findViewById(R.id.pullToRefreshListView);
			ptrs[4] = page(intro, 4).findViewById(R.id.lv);
			ptrs[0] = tab(hub, R.id.rb_share, "shareFragment").findViewById(R.id.refreshListView);
			// With the listed paths handed to failing, each footer must start refreshing, then
			// stop, and leave no dialog showing.
			for (View ptr : ptrs) {
				pullUp(ptr);
				assertTrue(footerLoading(ptr));
				waitFor(() -> !footerLoading(ptr));
				assertFalse(anyDialogShowing());
			}
		}, "/teachingSend/addSendInfo", "/teachingInfo/queryTeachingInfo", "/mobileNotice/getCourseBySchoolId",
				"/mobileNotice/getSchoolInfo", "/mobileNotice/getTeacherCourseInfo");
		// share had its first page, the others failed from the first: the next pull asks for the failed page
		int[] rows = { 7, 5, 3, 2, 2 };
		for (int i = 0; i < ptrs.length; i++) {
			ListView lv = (ListView) ((PullToRefreshBase<?>) ptrs[i]).getRefreshableView();
			pullUp(ptrs[i]);
			// The count is copied into a local because the lambda can only capture an effectively
			// final variable.
			int n = rows[i];
			waitFor(() -> lv.getAdapter().getCount() == n);
		}
	}

	@Test
	public void requestsFailingAfterTheHubClosedCloseTheirDialogs() {
		ActivityController<ShowActivity> c = Hub.open(0);
		// The indicator, the timetable view and the share list are all set up before failing
		// begins, so only the actions inside it send the failing requests.
		ViewGroup indicator = (ViewGroup) tab(c.get(), R.id.rb_introduce, "briefintroductionFragment").findViewById(R.id.id_indicator);
		View mine = tab(c.get(), R.id.rb_mine, "mineFragment");
		View share = tab(c.get(), R.id.rb_share, "shareFragment").findViewById(R.id.refreshListView);
		ListView lv = (ListView) ((PullToRefreshBase<?>) share).getRefreshableView();
		// Scrolling to the last row lets the drag inside the block reach the footer.
		lv.setSelection(lv.getCount() - 1);
		waitFor(() -> !anyDialogShowing());
		failing(() -> {
			// campuses, courses and teachers load, a day is tapped, more posts are asked for; the hub closes
			indicator.getChildAt(0).performClick();
			indicator.getChildAt(3).performClick();
			shadowOf((GridView) ((ViewFlipper) mine.findViewById(R.id.flipper)).getCurrentView()).performItemClick(3);
			drag(share, 10, 0, -40);
			assertTrue(footerLoading(share));
			// The hub is destroyed while its requests are still pending; the wait after it
			// requires their dialogs to close anyway.
			c.pause().stop().destroy();
			waitFor(() -> !anyDialogShowing());
		}, "/teachingSend/addSendInfo", "/mobileNotice/getSchoolInfo", "/mobileNotice/getCourseBySchoolId",
				"/mobileNotice/getTeacherCourseInfo", "/studentInfo/queryStudentInfo");
	}
}
