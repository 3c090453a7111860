/*
 * Tests the teacher card opened from the hub's introduction tab, comparing what it shows with the
 * server's record of the same teacher. server() queries the teacher-course endpoint for this
 * parent and returns content entry 1. card() opens the card, and assess() fills the assessment
 * form and hands its result back. Likes and good or bad assessments must move the card's counts as
 * the server's move.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.page;
import static com.PelvoDex.SchoolParents.fragment.HubTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.schoolmode.schoolinfo.TeacherAssessActivity;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TeacherCardTest extends AppTestBase {

	/** 王老师 as the server now answers her for this parent. */
	static JSONObject server() {
		// Re-queries on every call, so each comparison uses the server's current numbers rather
		// than a snapshot.
		return JSON.parseObject(call("s.newstar.example", "/mobileNotice/getTeacherCourseInfo", "customerId", "1",
				"schoolId", "11", "studentContactId", "3409", "pageIndex", "1")).getJSONArray("content").getJSONObject(1);
	}

	/** Opens 王老师's card from the teachers page of the hub, as the user does. */
	static TeacherInfoDetailActivity card() {
		ShowActivity hub = Hub.open();
		// Page 3 of the introduction tab holds the teacher list. The test waits until both rows
		// exist before tapping row 1.
		ListView lv = ((PullToRefreshListView) page(tab(hub, R.id.rb_introduce, "briefintroductionFragment"), 3)
				.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor(() -> lv.getCount() == 2);
		shadowOf(lv).performItemClick(1);
		return open(shadowOf(hub).getNextStartedActivity());
	}

	static int number(TeacherInfoDetailActivity card, int id) {
		// Throws NumberFormatException, failing the test, if the view holds anything but a plain
		// integer.
		return Integer.parseInt(((TextView) card.findViewById(id)).getText().toString());
	}

	@Test
	public void likeOnceThenSaysAlreadyLiked() throws Exception {
		TeacherInfoDetailActivity card = card();
		card.findViewById(R.id.imageView1).performClick();
		// Polls the server until it records the like, because the click only sends a request.
		waitFor(() -> server().getIntValue("isLike") == 1);
		// the card learns of the like from the reply, which can come after the server stored it
		waitForAnswers();
		assertEquals(server().getIntValue("goodNum"), number(card, R.id.teacher_good_num));
		// Clearing toasts makes the next read come from the second tap alone.
		ShadowToast.reset();
		card.findViewById(R.id.imageView1).performClick();
		assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
		assertEquals(server().getIntValue("goodNum"), number(card, R.id.teacher_good_num));
	}

	/** Fills the assess form the card opens and hands its result back to the card. */
	static void assess(TeacherInfoDetailActivity card, boolean bad, boolean anonymous) {
		card.findViewById(R.id.teacher_assess).performClick();
		ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
		// The form is started for a result, with the teacher's server personId passed as
		// teacherId.
		assertEquals(server().getIntValue("personId"), started.intent.getIntExtra("teacherId", -1));
		TeacherAssessActivity form = open(started.intent);
		form.findViewById(bad ? R.id.rb_chaping : R.id.rb_haoping).performClick();
		if (anonymous) {
			form.findViewById(R.id.cb_choose).performClick();
		}
		((EditText) form.findViewById(R.id.add_content)).setText(bad ? "作业偏多" : "讲得清楚");
		// not_anonymous submits the form here. The form closes itself on success, which is awaited
		// before its result code and Intent go back to the card.
		form.findViewById(R.id.not_anonymous).performClick();
		waitFor(() -> form.isFinishing());
		shadowOf(card).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	@Test
	public void assessGoodOrBadCountsOnTheCard() {
		TeacherInfoDetailActivity card = card();
		// Both counts are read before assessing, so each assertion checks a change of exactly one
		// on one side only.
		int good = number(card, R.id.tv_good_num), bad = number(card, R.id.tv_bad_num);
		assess(card, true, true);
		assertEquals(bad + 1, number(card, R.id.tv_bad_num));
		assertEquals(good, number(card, R.id.tv_good_num));
		assess(card, false, false);
		assertEquals(good + 1, number(card, R.id.tv_good_num));
		assertEquals(bad + 1, number(card, R.id.tv_bad_num));
	}

	@Test
	public void aFailedAssessStaysOnTheFormAndCountsNothing() {
		TeacherInfoDetailActivity card = card();
		int good = number(card, R.id.tv_good_num);
		card.findViewById(R.id.teacher_assess).performClick();
		ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
		TeacherAssessActivity form = open(started.intent);
		// Submits while saveOrUpdateTeacherComments fails, so the form shows its failure toast and
		// stays open. Leaving by the back icon then delivers a result that must leave the good
		// count unchanged.
		failing(() -> {
			form.findViewById(R.id.not_anonymous).performClick();
			waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
		}, "/mobileNotice/saveOrUpdateTeacherComments");
		assertFalse(form.isFinishing());
		form.findViewById(R.id.title_img_left).performClick();
		shadowOf(card).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals(good, number(card, R.id.tv_good_num));
	}
}
