/*
 * Lazily created single instance that reads the screen width and height in pixels from the display
 * metrics on each call.
 */
package com.PelvoDex.SchoolParents.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 手机屏幕信息
 */
public class FamilyPhoneUtil {

	private static FamilyPhoneUtil instance;
	private Context context;

	private FamilyPhoneUtil(Context context) {
		// Keeps the application context, so the instance holds no reference to the Activity passed
		// in.
		this.context = context.getApplicationContext();
	}

	public static FamilyPhoneUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FamilyPhoneUtil(context);
		}
		return instance;
	}

	/** 屏幕宽度（像素） */
	public int getScreenWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/** 屏幕高度（像素） */
	public int getScreenHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
