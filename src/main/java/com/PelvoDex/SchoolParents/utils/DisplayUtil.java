/*
 * Converts pixels to density-independent pixels, rounding half up.
 */
package com.PelvoDex.SchoolParents.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtil {

	/**
	 * 像素转dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// e.g. 45px at density 2.0 gives 22.5 + 0.5, cast to 23.
		return (int) (pxValue / scale + 0.5f);
	}

}
