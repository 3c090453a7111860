/*
 * Sets the parent's avatar, and then a child's, to built-in heads and checks byte for byte that
 * the file the server serves is the packaged drawable. pickSystemHead drives the choice dialog,
 * including the refusal when nothing is picked, and returns the expected bytes. The tests then
 * wait for the new URL to appear on the server and download it with fetch.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;

public class PhotosTest extends AppTestBase {

	/** Picks system head number i in the dialog and confirms; returns the uploaded bytes. */
	static byte[] pickSystemHead(Activity s, int i) throws Exception {
		s.findViewById(R.id.systemImage).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ok).performClick();
		// Pressing OK before picking must show the toast asking for a head.
		assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
		GridView gv = (GridView) d.findViewById(R.id.gv);
		shadowOf(gv).performItemClick(i);
		d.findViewById(R.id.btn_ok).performClick();
		assertFalse(d.isShowing());
		// Must follow the dialog grid's order, so i must be 0 to 3; raw resource bytes are the
		// drawable file as packaged.
		int[] heads = { R.drawable.def_head_male, R.drawable.def_head_female, R.drawable.def_head_boy, R.drawable.def_head_girl };
		try (InputStream in = s.getResources().openRawResource(heads[i])) {
			return in.readAllBytes();
		}
	}

	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void systemHeadBecomesTheParentsAvatarOnTheServer() throws Exception {
		ShowParentPhotosActivity s = PersonCenterTest.openRow(PersonCenterTest.openPersonCenter(), R.id.rl_per_center);
		String before = LoginManage.getParentImageUrl();
		byte[] sent = pickSystemHead(s, 1);
		// The old URL is captured first, so the wait ends only once LoginManage holds a different
		// one.
		waitFor(() -> !before.equals(LoginManage.getParentImageUrl()));
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		String url = LoginManage.getParentImageUrl();
		assertArrayEquals(sent, fetch(url));
		// The login answer must already list the new URL, so the change is stored on the server
		// and not only in the app.
		assertTrue(call("api.school.example", "/imUserManage/checkUserLogin", "loginName", ONE_SCHOOL, "password", PASSWORD,
				"customerId", "1").contains(url));
	}

	@Test
	public void childPhotoChangesTheSameWay() throws Exception {
		MainActivity home = LoginTest.loginToHome(ONE_SCHOOL);
		ListView kids = (ListView) home.findViewById(R.id.lv_kuaixun);
		shadowOf(kids).performItemClick(0);
		Activity hub = open(waitForStarted(home));
		Activity info = PersonCenterTest.openRow(hub, R.id.title_img_right);
		ShowChildPhotosActivity s = PersonCenterTest.openRow(info, R.id.head);
		String id = String.valueOf(LoginManage.getSelectedStudentId());
		byte[] sent = pickSystemHead(s, 2);
		// Polls the student record until it contains head plus the id plus an underscore, the form
		// the uploaded name is expected to take.
		waitFor(() -> call("api.school.example", "/mobileNotice/getStudentInfo", "studentId", id).contains("head" + id + "_"));
		String answer = call("api.school.example", "/mobileNotice/getStudentInfo", "studentId", id);
		// (?s) lets .* cross line breaks, and the greedy leading .* picks the last headImg value
		// if several appear. An answer with "headImg":"abc" gives abc.
		String url = answer.replaceAll("(?s).*\"headImg\":\"([^\"]*)\".*", "$1");
		assertArrayEquals(sent, fetch(url));
	}
}
