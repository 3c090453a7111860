/*
 * Scans from the home screen without a camera. The capture screen's typed-code form returns a
 * result that home shows as a toast, and backing out returns RESULT_CANCELED and shows nothing.
 * Results go back by hand through receiveResult, using the capture screen's recorded code and
 * Intent.
 */
package com.PelvoDex.SchoolParents.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.mining.app.zxing.MipcaActivityCapture;

public class ScanTest extends AppTestBase {

	@Test
	public void typedCodeIsToastedAndCancelShowsNothing() {
		MainActivity home = LoginTest.loginToHome(ONE_SCHOOL);
		home.findViewById(R.id.iv_scan).performClick();
		IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
		MipcaActivityCapture cap = open(scan.intent);
		// The first child of the content view is the form: child 0 is the code field and child 1
		// the control that submits it.
		ViewGroup form = (ViewGroup) ((ViewGroup) cap.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("SP-3053");
		form.getChildAt(1).performClick();
		shadowOf(home).receiveResult(scan.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
		assertEquals("SP-3053", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.iv_scan).performClick();
		scan = shadowOf(home).getNextStartedActivityForResult();
		cap = open(scan.intent);
		cap.onBackPressed();
		// The toast count is read before the cancel is delivered, so an equal count afterwards
		// proves the cancel showed no toast.
		int toasts = ShadowToast.shownToastCount();
		shadowOf(home).receiveResult(scan.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cap).getResultCode());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
