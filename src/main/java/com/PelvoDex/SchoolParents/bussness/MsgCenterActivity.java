/*
 * Shows a screen that only inflates item_school_notice through the base class's layout hook, with
 * no further setup of its own.
 */
package com.PelvoDex.SchoolParents.bussness;

import android.os.Bundle;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;

public class MsgCenterActivity extends FamilyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getLayoutID() {
		return R.layout.item_school_notice;
	}

}
