package com.PelvoDex.SchoolParents.schoolmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.PicturesBrowseActivity2;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;

/** The share feed's comments and photos, and the school-intro tabs' picture viewers. */
public class ViewerTest extends AppTestBase {

	static ListView rows(View in, int id) {
		ListView lv = ((PullToRefreshListView) in.findViewById(id)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	static void back(Activity viewer) {
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void shareFeedShowsAllCommentsAndSwipesItsPhotos() {
		String text = "谢谢老师" + System.nanoTime();
		call("api.school.example", "/teachingSend/addSendInfo", "type", "15", "customerId", "1", "schoolShareId", "41",
				"commentContent", text, "personId", "3409", "schoolId", "11", "parentsType", "1");
		ShowActivity hub = Hub.open();
		ListView lv = rows(Hub.tab(hub, R.id.rb_share), R.id.refreshListView);
		View first = lv.getAdapter().getView(0, null, lv);
		first.findViewById(R.id.more).performClick();
		Intent all = waitForStarted(hub);
		assertEquals("ShareFragment", all.getAction());
		MoreDiscussActivity discuss = open(all);
		String shown = rowTexts((ListView) discuss.findViewById(R.id.more_discuss));
		assertTrue(shown, shown.contains("李老师\n老师:\n请家长准时参加。") && shown.contains(text));
		back(discuss);

		GridView photos = (GridView) first.findViewById(R.id.imageContainer);
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv).performClick();
		PicturesBrowseActivity2 browse = open(waitForStarted(hub));
		ViewPager vp = (ViewPager) browse.findViewById(R.id.vp_imgs);
		assertEquals(1, vp.getAdapter().getCount());
		assertEquals(0, vp.getCurrentItem());
		back(browse);
	}

	@Test
	public void newsAndHonourPicturesReturnToTheirTab() {
		ShowActivity hub = Hub.open();
		ViewPager tabs = (ViewPager) Hub.tab(hub, R.id.rb_introduce).findViewById(R.id.id_vp);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) tabs.getAdapter();

		tabs.setCurrentItem(1);
		ListView news = rows(pages.getItem(1).getView(), R.id.list_view);
		news.getAdapter().getView(0, null, news).findViewById(R.id.iv).performClick();
		Activity pic = open(waitForStarted(hub));
		assertTrue(pic.findViewById(R.id.pv_image) != null);
		back(pic);
		assertEquals(1, LoginManage.getSelectedFrag());

		tabs.setCurrentItem(4);
		ListView honours = rows(pages.getItem(4).getView(), R.id.lv);
		honours.getAdapter().getView(0, null, honours).findViewById(R.id.iv_honur).performClick();
		pic = open(waitForStarted(hub));
		back(pic);
		assertEquals(4, LoginManage.getSelectedFrag());
	}
}
