package com.PelvoDex.SchoolParents.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.PelvoDex.SchoolParents.db.WarnDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reminders stored in warn.db, table warninfo(_id, date, content).
 */
public class WarnDao {
	private WarnDBOpenHelper helper;

	public WarnDao(Context context) {
		helper = new WarnDBOpenHelper(context);
	}

	/**
	 * Returns true when the row was inserted.
	 */
	public boolean add(String date, String content) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("content", content);
		long rowId = db.insert("warninfo", null, values);
		db.close();
		return rowId != -1;
	}

	/**
	 * All reminders, oldest first; an empty list when there are none.
	 */
	public List<WarnInfoBean> findAll() {
		List<WarnInfoBean> list = new ArrayList<WarnInfoBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select date, content from warninfo order by _id", null);
		while (cursor.moveToNext()) {
			WarnInfoBean bean = new WarnInfoBean();
			bean.setDate(cursor.getString(0));
			bean.setContent(cursor.getString(1));
			list.add(bean);
		}
		cursor.close();
		db.close();
		return list;
	}
}
