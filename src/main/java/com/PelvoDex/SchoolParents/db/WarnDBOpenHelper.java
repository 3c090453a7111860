/*
 * Creates a local SQLite database, "warn.db" at version 1, holding one table, warninfo, which
 * stores a date string and content for each row.
 */
package com.PelvoDex.SchoolParents.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WarnDBOpenHelper extends SQLiteOpenHelper {

	public WarnDBOpenHelper(Context context) {
		super(context, "warn.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is autoincremented, so inserts only need to supply date and content.
		String sql = "create table warninfo (_id integer primary key autoincrement, date varchar(30),content varchar )";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
