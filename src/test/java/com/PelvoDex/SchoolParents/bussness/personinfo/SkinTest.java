/*
 * Applies the third skin colour from the personal centre. A reopened skin screen must have that
 * colour as its background, and the skin must stay visible behind the personal centre and four
 * screens it opens.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;

public class SkinTest extends AppTestBase {

	@Test
	public void appliedColourShowsBehindTheScreens() {
		PersonlCenterActivity pc = PersonCenterTest.openPersonCenter();
		ChangerBackgroundActivity s = PersonCenterTest.openRow(pc, R.id.rl_change_skin);
		s.findViewById(R.id.iv_color3).performClick();
		s.findViewById(R.id.btn_ok).performClick();
		assertTrue(s.isFinishing());

		ChangerBackgroundActivity again = PersonCenterTest.openRow(pc, R.id.rl_change_skin);
		assertEquals(again.getResources().getColor(R.color.bgColor3),
				((ColorDrawable) again.getBackgroundLayout().getBackground()).getColor());
		// nothing opaque is painted over the skin on the personal centre and the screens it opens
		for (int row : new int[] { 0, R.id.rl_per_center, R.id.modify_pwd, R.id.rl_msg_setting, R.id.rl_sys_updata }) {
			// 0 is not a row id: it stands for the personal centre itself, while other values open
			// the screen their row starts.
			FamilyBaseActivity screen = row == 0 ? pc : PersonCenterTest.<FamilyBaseActivity> openRow(pc, row);
			assertNull(screen.getClass().getName(), screen.getBackgroundLayout().getChildAt(0).getBackground());
		}
	}
}
