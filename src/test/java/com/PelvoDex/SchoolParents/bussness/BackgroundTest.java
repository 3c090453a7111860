/*
 * Checks that a background picked in the picture grid changes the home screen's background and its
 * scan and change-background icons, both when that home screen resumes and in one created afresh
 * afterwards. Drawables are compared by their constant state, not as objects, because each
 * getDrawable call returns a new object.
 */
package com.PelvoDex.SchoolParents.bussness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.personinfo.ChangeImageBackActivity;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;

public class BackgroundTest extends AppTestBase {

	/**
	 * Arguments are the expected resources for the background, the scan icon and the
	 * change-background icon, in that order.
	 */
	static void assertShows(MainActivity home, int background, int scanIcon, int bgIcon) {
		assertEquals(same(home, background), home.findViewById(R.id.main_rl).getBackground().getConstantState());
		assertEquals(same(home, scanIcon), ((ImageView) home.findViewById(R.id.iv_scan)).getDrawable().getConstantState());
		assertEquals(same(home, bgIcon), ((ImageView) home.findViewById(R.id.iv_change_bg)).getDrawable().getConstantState());
	}

	static Drawable.ConstantState same(MainActivity home, int id) {
		return home.getResources().getDrawable(id).getConstantState();
	}

	@Test
	public void pickedPictureShowsOnHomeOnReturnAndAfterRestart() {
		LoginTest.loginToHome(ONE_SCHOOL);
		// This home screen is built with a controller so the test can pause and resume it around
		// the picker.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = c.get();
		assertShows(home, R.drawable.face_image0_big, R.drawable.sao_yi_sao5, R.drawable.theme_bg);

		home.findViewById(R.id.iv_change_bg).performClick();
		ChangeImageBackActivity pick = open(shadowOf(home).getNextStartedActivity());
		// Pausing home the way leaving it would means the resume after the pick is the moment the
		// new background has to appear.
		c.pause();
		GridView gv = (GridView) pick.findViewById(R.id.gv_bg);
		// The grid offers 18 pictures; clicking position 4 picks the fifth, which should also
		// finish the picker.
		assertEquals(18, gv.getAdapter().getCount());
		shadowOf(gv).performItemClick(4);
		assertTrue(pick.isFinishing());
		c.resume();
		assertShows(home, R.drawable.face_image4_big, R.drawable.sao_yi_sao5_black, R.drawable.theme_bg_black);
		// A newly built home screen must show the same choice, so the pick has to have been
		// stored, not only applied to the screen that was open.
		assertShows(Robolectric.buildActivity(MainActivity.class).setup().get(), R.drawable.face_image4_big,
				R.drawable.sao_yi_sao5_black, R.drawable.theme_bg_black);
	}
}
