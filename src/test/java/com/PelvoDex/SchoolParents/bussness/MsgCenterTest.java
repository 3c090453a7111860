/*
 * Builds two screens directly with Robolectric. The message centre's background layout must have a
 * single child. The demo receiver screen must register one non-exported receiver for its action
 * and log the name a broadcast carries.
 */
package com.PelvoDex.SchoolParents.bussness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.fortysevendeg.swipelistview.Contacts;
import com.fortysevendeg.swipelistview.DemReceiverActivity;

/** Screens nothing in the app starts: the tests open them. */
public class MsgCenterTest extends AppTestBase {

	@Test
	public void messageCentreOpensWithItsLayout() {
		MsgCenterActivity s = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		assertEquals(1, s.getBackgroundLayout().getChildCount());
	}

	@Test
	public void demoReceiverLogsTheBroadcastsName() {
		Robolectric.buildActivity(DemReceiverActivity.class).setup();
		// targetSdk 34 requires the receiver to say whether other apps may reach it
		int flagged = 0;
		// Counts receivers registered for the send action that carry the not-exported flag.
		// Exactly one must match, so a missing flag or a second registration fails.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.intentFilter.hasAction(Contacts.SEND_RECEIVER) && (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0) {
				flagged++;
			}
		}
		assertEquals(1, flagged);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Contacts.SEND_RECEIVER).putExtra("name", "demo7"));
		// The condition is already true; the log check below relies on the broadcast having
		// reached the receiver by the time this returns.
		waitFor(() -> true);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Myreceiver++")) {
			logged |= item.msg.equals("out:demo7");
		}
		assertTrue(logged);
	}
}
