/*
 * Checks the update screen against the server's version. With the app's version code set to 0, the
 * button offers a download dialog whose negative button opens an HTTPS link to the package. With
 * version code 1 it only says there is no newer version.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;

public class UpdateTest extends AppTestBase {

	@Test
	public void showsTheVersionAndSaysWhetherTheServerHasANewerOne() {
		PersonlCenterActivity pc = PersonCenterTest.openPersonCenter();
		PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// The version code is set in the package manager before the screen opens, and the two
		// outcomes below depend on it.
		app.setLongVersionCode(0);
		UpdataActivity s = PersonCenterTest.openRow(pc, R.id.rl_sys_updata);
		assertEquals("1.0", ((TextView) s.findViewById(R.id.new_version_num)).getText().toString());

		// the server's version 1 is newer than 0: the click shows the dialog once the answer is in
		ShadowAlertDialog.reset();
		// Clicks again on every check, because a click made before the answer arrives shows
		// nothing; the reset keeps an older dialog from ending the wait.
		waitFor(() -> {
			s.findViewById(R.id.update).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已发布新的版本，是否要下载升级包？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent browser = waitForStarted(s);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// the package is fetched over HTTPS
		assertTrue(browser.getDataString().matches("https://.*family\\.apk"));

		app.setLongVersionCode(1);
		ShadowAlertDialog.reset();
		// Both are reset so the assertions see only what this click produced.
		ShadowToast.reset();
		s.findViewById(R.id.update).performClick();
		assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
