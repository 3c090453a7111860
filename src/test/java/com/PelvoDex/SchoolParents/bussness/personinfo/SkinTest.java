package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;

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
	}
}
