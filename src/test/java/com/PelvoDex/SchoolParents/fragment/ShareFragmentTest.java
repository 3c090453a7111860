/*
 * Drives the share tab's post list: paging by pull-up, like and collect buttons checked against
 * the server's later answer, comments added through a dialog, and photo taps opening the viewer.
 * share() opens a new hub and sets hub and lv, which row and the Intent checks read, so each test
 * calls it first. Rows are found by title and bound fresh through the adapter on each lookup, so
 * every check sees the data after the latest change rather than a stale view.
 */
package com.PelvoDex.SchoolParents.fragment;

import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.pullUp;
import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.MoreDiscussActivity;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.PicturesBrowseActivity2;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ShareFragmentTest extends AppTestBase {

	ShowActivity hub;
	ListView lv;

	View share() {
		hub = Hub.open();
		View ptr = tab(hub, R.id.rb_share, "shareFragment").findViewById(R.id.refreshListView);
		lv = ((PullToRefreshListView) ptr).getRefreshableView();
		return ptr;
	}

	/** The row of the post with this title, freshly bound. */
	View row(String title) {
		// Binds each row in turn with no view to reuse until the title text matches; no match
		// fails the test.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (title.equals(((TextView) row.findViewById(R.id.leftCornorNumber)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no post " + title);
	}

	static String shown(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The post as the server now answers it for this parent. */
	static JSONObject server(int shareId) {
		// Reads the post from the server's own answer by schoolShareId, so values are checked
		// against the server, not the app; a post missing from that answer fails.
		for (Object o : JSON.parseObject(call("s.example", "/teachingSend/addSendInfo", "type", "14", "customerId", "1",
				"peopleId", "3409", "peopleType", "1", "pageNum", "20")).getJSONArray("content")) {
			if (((JSONObject) o).getIntValue("schoolShareId") == shareId) {
				return (JSONObject) o;
			}
		}
		throw new AssertionError();
	}

	@Test
	public void loadMoreThenNoMore() {
		View ptr = share();
		assertEquals(5, lv.getAdapter().getCount());
		// 5 rows become 7, and a further pull only shows the no-more-data toast.
		pullUp(ptr);
		waitFor(() -> lv.getAdapter().getCount() == 7);
		pullUp(ptr);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, lv.getAdapter().getCount());
	}

	@Test
	public void likeUnlikeAndCollectFollowTheServer() {
		share();
		int before = Integer.parseInt(shown(row("实验课"), R.id.tv_good));
		row("实验课").findViewById(R.id.iv_good).performClick();
		waitFor(() -> Integer.parseInt(shown(row("实验课"), R.id.tv_good)) != before);
		int liked = Integer.parseInt(shown(row("实验课"), R.id.tv_good));
		assertEquals(server(44).getIntValue("zanNum"), liked);
		// The count must move by exactly one in either direction, so the check holds whether the
		// seed starts liked or not.
		assertEquals(Math.abs(liked - before), 1);
		row("实验课").findViewById(R.id.iv_good).performClick();
		// A second tap must restore the starting count, both on screen and on the server.
		waitFor(() -> Integer.parseInt(shown(row("实验课"), R.id.tv_good)) == before);
		assertEquals(before, server(44).getIntValue("zanNum"));

		row("学习方法").findViewById(R.id.iv_collection).performClick();
		waitFor(() -> server(43).getIntValue("isCollect") == 1);
		// Clears older toasts so the wait below can only be met by the second collect tap.
		ShadowToast.reset();
		row("学习方法").findViewById(R.id.iv_collection).performClick();
		waitFor(() -> "您已收藏过！".equals(ShadowToast.getTextOfLatestToast()));
		// The collect count shown must equal the server's collectNum.
		waitFor(() -> shown(row("学习方法"), R.id.tv_collection).equals(server(43).getString("collectNum")));
	}

	@Test
	public void commentShowsOnThePostAndMoreOpensAllComments() {
		share();
		// a post without photos or comments, drawn on the reused row of one with them, shows none
		View reused = lv.getAdapter().getView(2, row("家长会通知"), lv);
		assertEquals(texts(row("学习方法")), texts(reused));
		// The reused row must hide the comment list and show either no photo adapter or an empty
		// one.
		assertEquals(View.GONE, reused.findViewById(R.id.tv_discuss_content).getVisibility());
		GridView none = (GridView) reused.findViewById(R.id.imageContainer);
		assertTrue(none.getAdapter() == null || none.getAdapter().isEmpty());
		// nanoTime makes the text unique, so the match cannot hit an older comment.
		String text = "谢谢老师" + System.nanoTime();
		// The comment count is taken from the server before the new comment is posted.
		int before = server(41).getJSONArray("comments").size();
		row("家长会通知").findViewById(R.id.iv_discuss).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(text);
		dialog.findViewById(R.id.button1).performClick();
		// The post's comment count must reach one more than before; the new comment is the last
		// row, at index before.
		waitFor(() -> shown(row("家长会通知"), R.id.tv_discuss).equals(String.valueOf(before + 1)));
		ListView comments = (ListView) row("家长会通知").findViewById(R.id.tv_discuss_content);
		String last = texts(comments.getAdapter().getView(before, null, comments));
		assertTrue(last, last.contains(text) && last.contains("张小明"));

		row("家长会通知").findViewById(R.id.more).performClick();
		Intent more = shadowOf(hub).getNextStartedActivity();
		// The Intent for all comments must carry every comment, the new one included.
		assertEquals(before + 1, ((List<?>) more.getSerializableExtra("morediscuss")).size());
		MoreDiscussActivity all = open(more);
		ListView list = (ListView) all.findViewById(R.id.more_discuss);
		assertEquals(before + 1, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(before, null, list)).contains(text));
	}

	@Test
	public void photoOpensTheViewerAtThatPhoto() {
		share();
		GridView photos = (GridView) row("春游照片").findViewById(R.id.imageContainer);
		// Tapping photo 1 of 春游照片 must send post 42 to the viewer, and the viewer must open on
		// page 1.
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv).performClick();
		Intent viewer = shadowOf(hub).getNextStartedActivity();
		assertEquals(PicturesBrowseActivity2.class.getName(), viewer.getComponent().getClassName());
		assertEquals(42, ((FamilySchoolShareBean.ContentEntity) viewer.getSerializableExtra("DATA")).getSchoolShareId());
		PicturesBrowseActivity2 shown = open(viewer);
		assertEquals(1, ((ViewPager) shown.findViewById(R.id.vp_imgs)).getCurrentItem());
	}
}
