package com.PelvoDex.SchoolParents.ui.dragview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * SDK——系统调用
 * 
 * Allows calls to APIs that are only available in API 16+.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	/**
	 * Call only on API 16 or later. The annotation adds no runtime check.
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
