/*
 * Copies a bundled SQLite file (the raw resource province) into the app's data folder the first
 * time it is needed, then opens it and checks whether a city name is in its citys table. Callers
 * must call openDatabase() before isExistCity, because the lookup uses the database field that
 * openDatabase fills. isExistCity closes that database after a lookup, so another lookup needs
 * another openDatabase() call first.
 */
package com.PelvoDex.SchoolParents.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.PelvoDex.SchoolParents.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbLocation {
	private final int BUFFER_SIZE = 400000;
	public static final String PACKAGE_NAME = "com.PelvoDex.SchoolParents";
	/**
	 * Built from the "/data" prefix, the platform data directory path and the package name; the
	 * database file sits directly inside this folder.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;
	public static final String DB_NAME = "province.db";
	private Context context;
	private SQLiteDatabase database;

	public DbLocation(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		// Stores the opened handle in the field used by isExistCity and closeDatabase; if opening
		// fails the field becomes null.
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}

	/**
	 * Copies the raw resource to dbfile only when no file exists there yet, so later runs reuse
	 * the copied file. It then opens that file. On FileNotFoundException or IOException it logs
	 * and returns null.
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase db = null;
		try {
			// 判断文件是存在
			if (!(new File(dbfile).exists())) {
				// 读入城市数据库的文件
				InputStream is = context.getResources().openRawResource(
						R.raw.province);
				FileOutputStream fos = new FileOutputStream(dbfile);
				Log.d("TAG", "TAG");
				System.out.println(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			// Runs after the copy step, so an existing file or a freshly copied one is opened the
			// same way.
			db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return db;
	}

	public void closeDatabase() {
		this.database.close();
	}

	/**
	 * Counts rows whose cityname equals the argument, which is bound as a parameter rather than
	 * built into the SQL. It returns true when that count is above zero, and false when the cursor
	 * is null.
	 */
	public boolean isExistCity(String cityName) {
		boolean flag = false;
		String sql = "select cityname from citys where cityname = ?";
		Cursor cs = this.database.rawQuery(sql, new String[] { cityName });
		if (cs == null) {
			flag = false;
		} else {
			int count = cs.getCount();
			Log.d("TAG", "TAG");
			System.out.println(count);
			if (count > 0) {
				flag = true;
			}
			cs.close();
			// Closes the shared database as well as the cursor, so a second isExistCity call needs
			// openDatabase() first.
			this.database.close();
		}
		return flag;
	}

}
