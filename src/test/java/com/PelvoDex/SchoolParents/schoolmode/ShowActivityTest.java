/*
 * Recreates the child hub as a rotation would and expects five fragments in the manager and five
 * children in ll. Recreation must therefore end with one fragment per tab, not a second set.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import com.PelvoDex.SchoolParents.AppTestBase;
import com.PelvoDex.SchoolParents.R;

public class ShowActivityTest extends AppTestBase {

	@Test
	public void turningTheScreenKeepsOneFragmentPerTab() {
		ActivityController<ShowActivity> c = Hub.open(0);
		c.recreate();
		waitFor(() -> true);
		assertEquals(5, c.get().getSupportFragmentManager().getFragments().size());
		assertEquals(5, ((ViewGroup) c.get().findViewById(R.id.ll)).getChildCount());
	}
}
