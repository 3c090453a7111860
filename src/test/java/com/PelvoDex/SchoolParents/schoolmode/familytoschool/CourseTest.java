/*
 * Tests the course list opened from row 5 of the hub's menu. It covers paging by pull-up, the
 * detail of a one-teacher course, and the detail of a course with several teachers and class
 * periods. It also checks recovery after failed or empty page loads.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class CourseTest extends AppTestBase {

	@Test
	public void coursesLoadMoreAndOpenTheirDetail() {
		SchoolCourseIntrodece courses = Hub.menu(Hub.open(), 5);
		PullToRefreshListView refresh = (PullToRefreshListView) courses.findViewById(R.id.lv_introdece);
		ListView lv = refresh.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 0 && lv.isEnabled());
		String rows = rowTexts(lv);
		// Each expected text is the title, a line break and the description indented by two
		// full-width spaces.
		assertTrue(rows, rows.contains("中考冲刺\n　　中考数学总复习。") && rows.contains("作文精讲\n　　文字即将呈现"));

		HubTabsTest.pullUp(refresh);
		waitFor(() -> lv.isEnabled());
		// The pull-up brings the list to three courses.
		assertEquals(3, lv.getAdapter().getCount());

		CourseDetailActivity one = Hub.tap(courses, lv, 1);
		waitFor(() -> "英语一对一".equals(((TextView) one.findViewById(R.id.titleText)).getText().toString()));
		// A one-teacher course shows the single_teacher block. Row 0 below has two teachers, so
		// that block is hidden and a grid lists them instead.
		assertEquals(View.VISIBLE, one.findViewById(R.id.single_teacher).getVisibility());
		assertEquals("王老师", ((TextView) one.findViewById(R.id.single_teacher_teacher_name)).getText().toString());
		assertEquals("按学生进度定制。", ((TextView) one.findViewById(R.id.course_desc)).getText().toString());

		CourseDetailActivity two = Hub.tap(courses, lv, 0);
		waitFor(() -> "中考冲刺".equals(((TextView) two.findViewById(R.id.titleText)).getText().toString()));
		GridView teachers = (GridView) two.findViewById(R.id.teacher_photo);
		assertEquals(View.GONE, two.findViewById(R.id.single_teacher).getVisibility());
		assertEquals("李老师\n王老师\n", rowTexts(teachers));
		String periods = rowTexts((ListView) two.findViewById(R.id.shool_course));
		assertTrue(periods, periods.contains("初二数学A班") && periods.contains("初二数学B班"));
	}

	@Test
	public void coursePagesThatFailAreAskedAgain() {
		// The helper leaves a screen whose loads failed once. Pulling up again must fetch what was
		// missed, reaching three rows.
		SchoolCourseIntrodece courses = InviteNewsPraiseTest.menuWithAFailedPullUp(5, R.id.lv_introdece, "/mobileNotice/getCourseRecommendation");
		PullToRefreshListView refresh = (PullToRefreshListView) courses.findViewById(R.id.lv_introdece);
		HubTabsTest.pullUp(refresh);
		waitFor(() -> refresh.getRefreshableView().getAdapter().getCount() == 3);

		// a reply that parses to no courses ends the pull too
		HubTabsTest.pullUp(refresh);
		// The direct call lands while the pull-up just started is still loading, so the footer is
		// checked at once without waiting.
		courses.responseHandler.onSuccess(200, null, "null".getBytes());
		assertFalse(HubTabsTest.footerLoading(refresh));
	}
}
