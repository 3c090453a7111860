package com.PelvoDex.SchoolParents.bussness;

import android.os.Bundle;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;

/**
 * Sets its own layout in onCreate instead of returning one from getLayoutID.
 */
public class MsgCenterActivity extends FamilyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_school_notice);

	}

}
