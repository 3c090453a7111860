/*
 * Logs in, then opens the chat with a teacher whose name and login name are given as extras. After
 * recreation, fl_chat must hold exactly one child, so recreating the chat must not stack a second
 * conversation view.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.login.LoginTest;

public class ChatWidthTeacherTest extends AppTestBase {

	@Test
	public void aRecreatedChatShowsOneConversation() {
		LoginTest.loginToHome(ONE_SCHOOL);
		ActivityController<ChatWidthTeacherActivity> chat = Robolectric.buildActivity(ChatWidthTeacherActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatWidthTeacherActivity.class)
						.putExtra("name", "李老师").putExtra("loginName", "13900000008")).setup();
		chat.recreate();
		assertEquals(1, ((ViewGroup) chat.get().findViewById(R.id.fl_chat)).getChildCount());
	}
}
