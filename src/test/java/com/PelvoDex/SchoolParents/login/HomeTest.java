/*
 * Logs in to the home screen with the one-school account and checks the QR-code popup and the back
 * key. The popup dims the window to alpha 0.2 while it shows and restores 1 when dismissed. Back
 * queues a launcher Intent and leaves the activity running.
 */
package com.PelvoDex.SchoolParents.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;

public class HomeTest extends AppTestBase {

	@Test
	public void qrCodePopupDimsTheScreenAndBackGoesHome() {
		MainActivity home = LoginTest.loginToHome(ONE_SCHOOL);
		home.findViewById(R.id.er_wei_ma).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		assertEquals(0.2f, home.getWindow().getAttributes().alpha, 0.001);
		pop.dismiss();
		assertEquals(1f, home.getWindow().getAttributes().alpha, 0.001);

		// Back is expected to hand the app to the device home screen, so only a home Intent is
		// queued and the activity keeps living.
		home.onBackPressed();
		Intent back = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, back.getAction());
		assertTrue(back.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.isFinishing());
	}
}
