package com.PelvoDex.SchoolParents.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.adapter.KuaiXunAdapter;
import com.PelvoDex.SchoolParents.engine.LoginManage;

public class HomeTest extends AppTestBase {

	@Test
	public void unreadChatMessageBadgesItsChild() {
		LoginTest.loginToHome(ONE_SCHOOL);
		LoginManage.setEaseStudentId(null);
		call("im.chat.example", "/chat/send", "from", "13900000008_1", "to", ONE_SCHOOL + "_1", "chatType", "Chat",
				"type", "TXT", "body", "作业已批改", "attrs", "{\"customerId\":\"1\",\"schoolId\":11,\"studentId\":\"3053\"}");
		waitFor(() -> "3053".equals(LoginManage.getEaseStudentId()));

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv = (ListView) home.findViewById(R.id.lv_kuaixun);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_msg_num).getVisibility());
		assertEquals(View.GONE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_msg_num).getVisibility());

		// After a restart only the new message counts: the first one is not delivered again.
		RuntimeEnvironment.getApplication().onCreate();
		LoginTest.loginToHome(ONE_SCHOOL);
		call("im.chat.example", "/chat/send", "from", "13900000008_1", "to", ONE_SCHOOL + "_1", "chatType", "Chat",
				"type", "TXT", "body", "明天停课", "attrs", "{\"customerId\":\"1\",\"schoolId\":12,\"studentId\":\"3054\"}");
		waitFor(() -> "3054".equals(LoginManage.getEaseStudentId()));
		assertEquals(1, ((KuaiXunAdapter) lv.getAdapter()).getMsgNum());
	}

	@Test
	public void qrCodePopupDimsTheScreenAndBackGoesHome() {
		MainActivity home = LoginTest.loginToHome(ONE_SCHOOL);
		home.findViewById(R.id.er_wei_ma).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		assertEquals(0.2f, home.getWindow().getAttributes().alpha, 0.001);
		pop.dismiss();
		assertEquals(1f, home.getWindow().getAttributes().alpha, 0.001);

		home.onBackPressed();
		Intent back = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, back.getAction());
		assertTrue(back.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.isFinishing());
	}
}
