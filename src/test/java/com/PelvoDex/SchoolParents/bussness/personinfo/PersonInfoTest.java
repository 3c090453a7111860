/*
 * Opens PersonCenterActivity2 directly and steps through its fragment pages. Each edit row must
 * show exactly one page, and its back or save button must return to the first page. The region
 * search must accept a known city and refuse an unknown one, and a recreated screen must not hold
 * duplicate fragments. click idles the main looper after tapping so fragment transactions commit,
 * and shown returns the single visible fragment.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.db.DbLocation;
import com.PelvoDex.SchoolParents.fragment.LocationFragment;
import com.PelvoDex.SchoolParents.fragment.PersonFragment;
import com.PelvoDex.SchoolParents.login.LoginTest;

/** PersonCenterActivity2: nothing in the app starts it, so the test opens it. */
public class PersonInfoTest extends AppTestBase {

	static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment shown(PersonCenterActivity2 a) {
		// Checks the activity's static fragment fields plus whatever the ll_person container
		// holds, which is how the region page is found. Fails if two different fragments are
		// visible at once.
		Fragment only = null;
		for (Fragment f : new Fragment[] { PersonCenterActivity2.pf, PersonCenterActivity2.qf, PersonCenterActivity2.niCheng,
				PersonCenterActivity2.phoneChange, a.getSupportFragmentManager().findFragmentById(R.id.ll_person) }) {
			if (f != null && f.isAdded() && !f.isHidden()) {
				assertTrue(only == null || only == f);
				only = f;
			}
		}
		return only;
	}

	@Test
	public void editScreensShowAndGoBackAndTheRegionSearchChecksTheCity() {
		// DbLocation copies the city database into the app's folder under /data/data, which a device has
		new File(DbLocation.DB_PATH).mkdirs();
		// Logging in first gives the profile page the account data it shows.
		LoginTest.loginToHome(ONE_SCHOOL);
		PersonCenterActivity2 a = Robolectric.buildActivity(PersonCenterActivity2.class).setup().get();
		// Idling after setup lets the pages attach before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		PersonFragment pf = PersonCenterActivity2.pf;
		String page = texts(pf.getView());
		assertTrue(page, page.contains(ONE_SCHOOL) && page.contains("张三") && page.contains("小明爸爸"));

		click(pf, R.id.rl_name);
		assertEquals(PersonCenterActivity2.niCheng, shown(a));
		click(PersonCenterActivity2.niCheng, R.id.title_img_left);
		assertEquals(pf, shown(a));
		click(pf, R.id.rl_qianming);
		assertEquals(PersonCenterActivity2.qf, shown(a));
		click(PersonCenterActivity2.qf, R.id.btn_save);
		assertEquals(pf, shown(a));
		click(pf, R.id.rl_phone);
		assertEquals(PersonCenterActivity2.phoneChange, shown(a));
		click(PersonCenterActivity2.phoneChange, R.id.title_img_left);
		assertEquals(pf, shown(a));

		click(pf, R.id.rl_location);
		// The region row shows a fragment in place instead of starting an activity.
		assertNull(shadowOf(a).getNextStartedActivity());
		Fragment region = shown(a);
		assertTrue(region instanceof LocationFragment);
		AutoCompleteTextView et = (AutoCompleteTextView) region.getView().findViewById(R.id.et);
		et.setText("北京");
		click(region, R.id.btn_search);
		// A city found in the city database shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		et.setText("东京");
		click(region, R.id.btn_search);
		assertEquals("查询的城市不存在,提醒用户重新输入", ShadowToast.getTextOfLatestToast());
		click(region, R.id.title_img_left);
		assertEquals(pf, shown(a));
		// Going back removes the region page rather than only hiding it.
		assertFalse(region.isAdded());

		click(pf, R.id.tv_main_head);
		assertEquals(ShowParentPhotosActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecreatedScreenHoldsEachFragmentOnce() {
		ActivityController<PersonCenterActivity2> c = Robolectric.buildActivity(PersonCenterActivity2.class).setup();
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreate the container must hold four children. A restored copy added next to new
		// ones would raise the count.
		assertEquals(4, ((ViewGroup) c.get().findViewById(R.id.ll_person)).getChildCount());
		// This tap shows niCheng only if the static fields point at the recreated activity's
		// fragments.
		click(PersonCenterActivity2.pf, R.id.rl_name);
		assertEquals(PersonCenterActivity2.niCheng, shown(c.get()));
	}
}
