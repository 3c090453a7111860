/*
 * Checks the information centre against a pushed attendance notice. Before any push it shows only
 * the empty-message text. After the push server sends a notice to this account's alias, a newly
 * opened screen hides that text and shows a card built from the notice.
 */
package com.PelvoDex.SchoolParents.bussness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.infocenter.InfoCenterActivity;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.login.LoginTest;
import com.PelvoDex.SchoolParents.login.MainActivity;

public class InfoCenterTest extends AppTestBase {

	static InfoCenterActivity openInfoCenter(MainActivity home) {
		// Item 1 of the home grid starts the information centre, and the started intent is then
		// opened as a live activity.
		shadowOf((GridView) home.findViewById(R.id.gridview)).performItemClick(1);
		return open(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void emptyUntilTheServerPushesAnAttendanceNotice() {
		MainActivity home = LoginTest.loginToHome(ONE_SCHOOL);
		InfoCenterActivity info = openInfoCenter(home);
		assertEquals(View.GONE, info.findViewById(R.id.sign).getVisibility());
		assertEquals("没有您的消息，这也是个好消息吧\n", texts(info.findViewById(R.id.tv_msg)));

		call("push.jpush.example", "/push/send", "alias", ONE_SCHOOL + "_1", "message", "{\"type\":\"1\",\"status\":\"2\","
				+ "\"signingDate\":\"2025-05-03\",\"signingStartTime\":\"10:00\",\"signingEndTime\":\"12:00\",\"courseName\":\"初二数学\","
				+ "\"attendClassCount\":3,\"parentSchoolName\":\"示例学校\",\"schoolName\":\"东区校区\"}");
		// A new screen is opened only once LoginManage holds the pushed JSON, because the card is
		// checked on that fresh instance.
		waitFor(() -> LoginManage.getJpushJson() != null);
		info = openInfoCenter(home);
		assertEquals(View.GONE, info.findViewById(R.id.tv_msg).getVisibility());
		String card = texts(info.findViewById(R.id.sign));
		// Expected pieces come from the message: attendClassCount 3 gives the visit-count text,
		// and parentSchoolName and schoolName are joined with a hyphen.
		for (String s : new String[] { "旷课未到", "2025-05-03", "10:00", "初二数学", "第3次到课", "示例学校-东区校区", "您的孩子旷课未到课" })
			assertTrue(card, card.contains(s));
	}
}
