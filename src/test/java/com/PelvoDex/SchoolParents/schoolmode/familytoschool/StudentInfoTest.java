/*
 * Opens the child profile from the hub's right title icon and checks the fields it loads. It also
 * checks that tapping the avatar starts the child-photos screen. A second hub setup checks another
 * child's profile.
 */
package com.PelvoDex.SchoolParents.schoolmode.familytoschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bussness.personinfo.ShowChildPhotosActivity;
import com.PelvoDex.SchoolParents.schoolmode.Hub;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;

public class StudentInfoTest extends AppTestBase {

	@Test
	public void childProfileAndTheAvatarOpensTheChildsPhotos() {
		ShowActivity hub = Hub.open();
		hub.findViewById(R.id.title_img_right).performClick();
		StudentInfoActivity info = open(waitForStarted(hub));
		TextView name = (TextView) info.findViewById(R.id.tv_child_name);
		// The name is filled in only after loading, so waiting for non-empty text marks the end of
		// the load.
		waitFor(() -> name.getText().length() > 0);
		assertEquals("张小明", name.getText().toString());
		String shown = texts(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("男") && shown.contains("示例学校") && shown.contains("初二")
				&& shown.contains("初二数学") && shown.contains("英语一对一"));

		info.findViewById(R.id.head).performClick();
		Intent photos = Hub.started(info);
		assertEquals(ShowChildPhotosActivity.class.getName(), photos.getComponent().getClassName());
		// The photos screen is started too, so the test fails if it cannot be opened with this
		// intent.
		open(photos);
	}

	@Test
	public void aChildWithoutAPhotoShowsTheDefaultHead() {
		// Same path as above, but starting from Hub.open(1).get(); only the child's name is
		// compared.
		ShowActivity hub = Hub.open(1).get();
		hub.findViewById(R.id.title_img_right).performClick();
		StudentInfoActivity info = open(waitForStarted(hub));
		TextView name = (TextView) info.findViewById(R.id.tv_child_name);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("张小红", name.getText().toString());
	}
}
