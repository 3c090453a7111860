/*
 * Static wrappers around android.util.Log, each writing only when its matching flag (L.INFO,
 * L.DEBUG, L.ERROR or L.WARN) is true, so each level can be switched off in one place.
 */
package com.PelvoDex.SchoolParents.utils;

import android.util.Log;

/**
 * 日志工具类，由 L 中的开关控制是否输出
 */
public class LL {

	public static void i(String tag, String msg) {
		if (L.INFO) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (L.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (L.ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (L.WARN) {
			Log.w(tag, msg);
		}
	}
}
