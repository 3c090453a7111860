/*
 * Thin wrapper over one private SharedPreferences file named by the caller; each store call writes
 * one value and commits synchronously before returning.
 */
package com.PelvoDex.SchoolParents.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences 的封装。没有保存过的键：fetchString 和 fetchSet 返回 null，fetchInt 返回 -1，
 * fetchBoolean 返回 false。
 */
public class SchoolShare {

	/** 登录信息所在的文件名 */
	public static final String LOGIN = "family_login";
	private SharedPreferences sp;

	public SchoolShare(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void storeString(String key, String value) {
		// commit writes to disk before returning and reports success, which these methods do not
		// pass on.
		sp.edit().putString(key, value).commit();
	}

	public String fetchString(String key) {
		return sp.getString(key, null);
	}

	public void storeInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public int fetchInt(String key) {
		return sp.getInt(key, -1);
	}

	public void storeBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public boolean fetchBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void storeSet(String key, Set<String> values) {
		sp.edit().putStringSet(key, values).commit();
	}

	public Set<String> fetchSet(String key) {
		// Android requires that the set returned by getStringSet not be modified; copy it before
		// editing and storing it back.
		return sp.getStringSet(key, null);
	}
}
