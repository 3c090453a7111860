/*
 * Tests the teaching-show feed opened as hub menu entry 3: likes, collections, comments, the
 * full-comments screen, the photo browser, loading more and reopening. The static helpers draw
 * each row fresh from the adapter, so every read sees the data the adapter now holds after a
 * reload. Clicks go to listeners on those fresh views. Waits pair a row count with isEnabled, so a
 * load counts as finished once it has rows and the list is enabled again.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.fragment.HubTabsTest;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.MoreDiscussActivity;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

public class TeachingShowTest extends AppTestBase {

	static ListView list(SchoolTeacherMess mess) {
		ListView lv = ((PullToRefreshListView) mess.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > 0 && lv.isEnabled());
		return lv;
	}

	/** Whether post i, as the list now holds it, shows the comment. */
	static boolean commented(SchoolTeacherMess mess, int i, String text) {
		ListView lv = ((PullToRefreshListView) mess.findViewById(R.id.refreshListView)).getRefreshableView();
		// The count check comes first so that row(lv, i) is never asked for a position past the
		// end.
		return lv.getAdapter().getCount() > i && lv.isEnabled() && comments(lv, i).contains(text);
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	static String count(ListView lv, int i, int id) {
		return ((TextView) row(lv, i).findViewById(id)).getText().toString();
	}

	/** Comments on a post through the dialog the comment icon opens. */
	static void comment(SchoolTeacherMess mess, ListView lv, int i, String text) {
		row(lv, i).findViewById(R.id.iv_discuss).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText1)).setText(text);
		d.findViewById(R.id.button1).performClick();
		// Waits until the list, drawn again, shows the text under post i; this also requires the
		// list to be enabled again.
		waitFor(() -> commented(mess, i, text));
	}

	static String comments(ListView lv, int i) {
		ListView c = (ListView) row(lv, i).findViewById(R.id.tv_discuss_content);
		// A null adapter on the inner list counts as no comments and yields an empty string.
		return c.getAdapter() == null ? "" : rowTexts(c);
	}

	@Test
	public void likeCollectCommentMoreAndPhotos() {
		ShowActivity hub = Hub.open();
		SchoolTeacherMess mess = Hub.menu(hub, 3);
		ListView lv = list(mess);
		assertEquals(3, lv.getAdapter().getCount());
		assertTrue(count(lv, 2, R.id.content).equals("用游戏学数学。"));
		// a post without photos or comments, drawn on the reused row of one with them, shows none
		View reused = lv.getAdapter().getView(2, row(lv, 0), lv);
		// Passing row 0 as the convert view imitates scrolling reuse: the view must drop row 0's
		// photos and comments and draw exactly as a fresh row 2 does.
		assertEquals(texts(row(lv, 2)), texts(reused));
		assertEquals(View.GONE, reused.findViewById(R.id.tv_discuss_content).getVisibility());
		GridView none = (GridView) reused.findViewById(R.id.imageContainer);
		assertTrue(none.getAdapter() == null || none.getAdapter().isEmpty());

		int likes = Integer.parseInt(count(lv, 2, R.id.tv_good));
		row(lv, 2).findViewById(R.id.iv_good).performClick();
		// A second tap on the like icon undoes the first, so the count goes up by one and then
		// back.
		waitFor(() -> count(lv, 2, R.id.tv_good).equals(likes + 1 + ""));
		row(lv, 2).findViewById(R.id.iv_good).performClick();
		waitFor(() -> count(lv, 2, R.id.tv_good).equals(likes + ""));

		int collected = Integer.parseInt(count(lv, 2, R.id.tv_collection));
		row(lv, 2).findViewById(R.id.iv_collection).performClick();
		waitFor(() -> count(lv, 2, R.id.tv_collection).equals(collected + 1 + ""));
		row(lv, 2).findViewById(R.id.iv_collection).performClick();
		// Collecting is one-way: the second tap only brings the toast, and the count is not
		// checked again.
		waitFor(() -> "您已收藏过！".equals(ShadowToast.getTextOfLatestToast()));

		// a post without comments: the count starts from the empty tools bar
		String first = "孩子很喜欢" + System.nanoTime();
		// The nanoTime suffix makes each comment text distinct, so commented(...) can only match
		// the comment this call posted.
		comment(mess, lv, 2, first);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list(mess).getAdapter().getCount());

		String second = "颜色很漂亮" + System.nanoTime();
		comment(mess, lv, 0, second);
		ListView now = list(mess);
		View more = row(now, 0).findViewById(R.id.more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Intent all = Hub.started(mess);
		// The more link appears once post 0 has the extra comment. It starts an intent whose
		// action is the class name, and the opened screen must list both an existing comment and
		// the new one.
		assertEquals("SchoolTeacherMess", all.getAction());
		MoreDiscussActivity discuss = open(all);
		String shown = rowTexts((ListView) discuss.findViewById(R.id.more_discuss));
		assertTrue(shown, shown.contains("王五\n家长:\n画得真好") && shown.contains(second));

		GridView photos = (GridView) row(now, 0).findViewById(R.id.imageContainer);
		assertEquals(2, photos.getAdapter().getCount());
		// Tapping the second photo must open the browser at index 1 of the post's two pictures.
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv).performClick();
		PicturesBrowseActivity browse = open(Hub.started(mess));
		ViewPager vp = (ViewPager) browse.findViewById(R.id.vp_imgs);
		assertEquals(1, vp.getCurrentItem());
		assertEquals(2, vp.getAdapter().getCount());
		vp.setCurrentItem(0);
		assertEquals(0, vp.getCurrentItem());
		browse.onBackPressed();
		assertTrue(browse.isFinishing());
	}

	@Test
	public void loadMoreAndReopenDoNotRepeatPosts() throws Exception {
		ShowActivity hub = Hub.open();
		SchoolTeacherMess mess = Hub.menu(hub, 3);
		PullToRefreshListView refresh = (PullToRefreshListView) mess.findViewById(R.id.refreshListView);
		waitFor(() -> refresh.getRefreshableView().getAdapter().getCount() > 0);
		HubTabsTest.pullUp(refresh);
		// a reply that parses to no posts frees the list
		mess.responseHandler.onSuccess(200, null, "null".getBytes());
		// The body null goes straight to the handler without a request; the list must be enabled
		// as soon as the call returns, the toast follows, and the three rows stay.
		assertTrue(refresh.getRefreshableView().isEnabled());
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, refresh.getRefreshableView().getAdapter().getCount());

		// the list was left scrolled past what the first page holds
		Field at = SchoolTeacherMess.class.getDeclaredField("currentListViewPosition");
		at.setAccessible(true);
		// currentListViewPosition is static (setInt with a null target), so it outlives the
		// activity. Setting it to 4, past the three rows, must not change the reopened page's
		// count, and the finally block puts 0 back for later tests.
		at.setInt(null, 4);
		try {
			ListView again = list(Hub.menu(hub, 3));
			waitFor(() -> true);
			assertEquals(3, again.getAdapter().getCount());
		} finally {
			at.setInt(null, 0);
		}

		// a first page that failed is asked again by the next pull
		SchoolTeacherMess[] failed = new SchoolTeacherMess[1];
		failing(() -> {
			failed[0] = Hub.menu(hub, 3);
			ListView lv = ((PullToRefreshListView) failed[0].findViewById(R.id.refreshListView)).getRefreshableView();
			waitFor(() -> lv.isEnabled());
		}, "/mobileNotice/getTeachingShow");
		PullToRefreshListView again = (PullToRefreshListView) failed[0].findViewById(R.id.refreshListView);
		// After the failed first page, a pull-up must load the three posts.
		HubTabsTest.pullUp(again);
		waitFor(() -> again.getRefreshableView().getAdapter().getCount() == 3);
	}
}
