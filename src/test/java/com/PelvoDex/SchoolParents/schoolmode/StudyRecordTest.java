/*
 * Follows a child's study records from the hub's situation tab: homework detail, then grade and
 * comment detail through a popup menu, then back to the hub in one tap. list() waits until a page
 * reaches an exact row count. menu() opens the title-bar popup and returns the Intent it starts.
 * The second test makes one homework load-more fail and checks the page recovers.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class StudyRecordTest extends AppTestBase {

	static ListView list(Activity a, int rows) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		// The count must equal rows exactly, so a list that overshoots never satisfies the wait.
		waitFor(() -> lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** Opens the three-dots menu and taps one of its buttons; returns the Intent it starts. */
	static Intent menu(Activity a, int button) {
		a.findViewById(R.id.title_img_right).performClick();
		// The popup is taken as the application's latest PopupWindow, so each call relies on the
		// tap just above having opened it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
				.performClick();
		return waitForStarted(a);
	}

	@Test
	public void homeworkPagesGradesAndCommentsThroughTheMenuAndBackToTheHub() {
		ShowActivity hub = Hub.open();
		GridView gv = (GridView) Hub.tab(hub, R.id.rb_situation).findViewById(R.id.gv);
		waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
		HomeworkDetailActivity homework = Hub.tap(hub, gv, 0);
		PullToRefreshListView refresh = (PullToRefreshListView) homework.findViewById(R.id.listview);
		assertTrue(rowTexts(list(homework, 2)).contains("第3课"));
		HubTabsTest.pullUp(refresh);
		assertTrue(rowTexts(list(homework, 3)).contains("整式乘法。"));

		GradeDetailActivity grade = open(menu(homework, R.id.ib_grade));
		String rows = rowTexts(list(grade, 2));
		assertTrue(rows, rows.contains("第三单元测验") && rows.contains("95") && rows.contains("星期六"));
		Intent again = menu(grade, R.id.ib_homework);
		assertEquals("class", again.getStringExtra("type"));
		// From the grade page the homework entry carries type class and course id 17 under the key
		// cuourseId.
		assertEquals(17, again.getIntExtra("cuourseId", -1));

		CommentDetailActivity comment = open(menu(grade, R.id.ib_comment));
		assertTrue(rowTexts(list(comment, 2)).contains("上课认真，积极发言。"));
		assertEquals(17, menu(comment, R.id.ib_homework).getIntExtra("cuourseId", -1));

		comment.findViewById(R.id.title_img_left).performClick();
		// One tap on the comment page's back icon is expected to close all three detail screens
		// while the hub and home stay open.
		assertTrue(comment.isFinishing() && grade.isFinishing() && homework.isFinishing());
		assertFalse(Hub.home.isFinishing());
		assertFalse(hub.isFinishing());
	}

	@Test
	public void aFailedLoadMoreStopsItsSpinnerAndKeepsThePage() throws Exception {
		ShowActivity hub = Hub.open();
		GridView gv = (GridView) Hub.tab(hub, R.id.rb_situation).findViewById(R.id.gv);
		waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
		HomeworkDetailActivity homework = Hub.tap(hub, gv, 0);
		PullToRefreshListView refresh = (PullToRefreshListView) homework.findViewById(R.id.listview);
		list(homework, 2);
		// Reads the page's private index by reflection to see which page a pull-up asks for.
		Field index = HomeworkDetailActivity.class.getDeclaredField("index");
		index.setAccessible(true);
		failing(() -> {
			HubTabsTest.pullUp(refresh);
			// refresh is unclickable while a load runs and clickable again when it ends. The
			// failed load must end it and show time_out.
			assertFalse(refresh.isClickable());
			waitFor(() -> refresh.isClickable());
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.time_out), ShadowToast.getTextOfLatestToast());
		}, "/teachingInfo/queryTeachingInfo");
		HubTabsTest.pullUp(refresh);
		assertFalse("the footer still spins", refresh.isClickable());
		// After the failure the next pull-up still asks for index 1 instead of moving past it. The
		// third row then arrives.
		assertEquals("the failed page is asked again", 1, index.getInt(homework));
		list(homework, 3);
	}
}
