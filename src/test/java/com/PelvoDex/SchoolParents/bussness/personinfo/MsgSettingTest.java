/*
 * Checks the message settings screen. Ticking shake previews a vibration only while the main
 * switch is on. The switch, shake and sound choices saved here must come back when the screen is
 * opened again.
 */
package com.PelvoDex.SchoolParents.bussness.personinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.MsgSettingActivity;
import com.PelvoDex.SchoolParents.ui.SwitchImageView;

public class MsgSettingTest extends AppTestBase {

	@Test
	public void shakePreviewFollowsTheSwitchAndChoicesAreKept() {
		PersonlCenterActivity pc = PersonCenterTest.openPersonCenter();
		MsgSettingActivity s = PersonCenterTest.openRow(pc, R.id.rl_msg_setting);
		ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
		CheckBox shake = (CheckBox) s.findViewById(R.id.shake);
		SwitchImageView sw = (SwitchImageView) s.findViewById(R.id.iv_msgsetting);

		shake.performClick();
		// Ticking shake with the switch on starts the pattern 100, 400, 100, 400 ms.
		assertTrue(vibrator.isVibrating());
		assertArrayEquals(new long[] { 100, 400, 100, 400 }, vibrator.getPattern());
		shake.performClick();
		assertFalse(vibrator.isVibrating());
		sw.performClick();
		assertFalse(sw.getImageViewStatues());
		// The third click ticks shake again, now with the switch off, so no vibration may start.
		shake.performClick();
		assertFalse(vibrator.isVibrating());
		s.findViewById(R.id.sound).performClick();
		s.findViewById(R.id.btn_save).performClick();
		assertTrue(s.isFinishing());

		// A new instance must read back switch off, shake ticked and sound ticked, and opening it
		// must not vibrate.
		MsgSettingActivity again = PersonCenterTest.openRow(pc, R.id.rl_msg_setting);
		assertFalse(((SwitchImageView) again.findViewById(R.id.iv_msgsetting)).getImageViewStatues());
		assertTrue(((CheckBox) again.findViewById(R.id.shake)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.sound)).isChecked());
		assertFalse(vibrator.isVibrating());
	}
}
