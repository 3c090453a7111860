/*
 * Stores student sign-in records in the stusign table of a local SQLite database named "wode", and
 * creates an admin table alongside it. One shared helper is obtained through
 * getInstanceWdOpenHelper. Its methods convert between StuSignArriveAndNotArrive objects and rows,
 * using inflateData for writes and getItem for reads, so both must cover the same columns. Reads
 * filter on arriveOrNotarrive: all rows, rows with one value, or the subset picked for upload.
 * Rows are inserted in batches or one at a time, updated by id, or all deleted.
 */
package com.PelvoDex.SchoolParents.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.PelvoDex.SchoolParents.engine.StuSignArriveAndNotArrive;
import com.PelvoDex.SchoolParents.utils.LL;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存学生签到信息
 */
public class WdOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "wode";

	private static final String TAG = "WdOpenHelper";

	private static final int DATABASE_VERSION = 1;

	private static final String DICTIONARY_TABLE_NAME = "stusign";

	private static final String ADMIN_TABLE_NAME = "admin";

	/**
	 * Most integer columns default to -1, so a column left out of an insert reads back as -1
	 * rather than 0.
	 */
	private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE "
			+ DICTIONARY_TABLE_NAME + " (" + "id INTEGER primary key "
			+ "AUTOINCREMENT," + "askNum INTEGER default -1,"
			+ "gender INTEGER default -1,"
			+ "studentAttendClassStatus INTEGER default -1,"
			+ "studentClassStatus INTEGER default -1,"
			+ "studentId INTEGER default -1," + "studentName TEXT,"
			+ "studentStatus INTEGER default -1,"
			+ "weidaoNum INTEGER default -1," + "askForLeaveReason TEXT,"
			+ "askForLeaveWay TEXT," + "classStudentNum INTEGER default -1,"
			+ "concatName TEXT," + "kouFeiCount INTEGER default -1,"
			+ "arriveOrNotarrive INTEGER default -1,"
			+ "reason TEXT,"
			+ "attendClassStatus INTEGER default -1,"
			+ "cutOrLeave INTEGER default -1," 
			+"fromSchool TEXT,"
			+"classPeriodId TEXT,"
			+"isSearch INTEGER default -1,"
			+"headImage TEXT"
			+ ")";

	private static final String ADMINMANAGE_TABLE_CREATE = "CREATE TABLE "
			+ ADMIN_TABLE_NAME
			+ " ("
			+ "id INTEGER primary key AUTOINCREMENT,"
			+ "name TEXT,"
			+ "contents TEXT,"
			+ "applyStatus INTEGER default -1,"
			+ "dealStatus INTEGER default -1,"
			+ "isRead INTEGER default -1,"
			+ "template INTEGER default -1,"
			+ "executiveTypeName TEXT,"
			+ "executiveId INTGER default -1," + "insertTime TEXT,"
			+"urgentStatus INTGER DEFAULT -1"
			+ ")";

	/**
	 * volatile makes the instance written inside the synchronized block visible to other threads
	 * that check it without locking.
	 */
	private static volatile WdOpenHelper wdOpenHelper;

	private WdOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Uses double-checked locking, so at most one helper is built. Only the first caller's context
	 * is used; later calls return the same instance whatever context they pass.
	 */
	public static WdOpenHelper getInstanceWdOpenHelper(Context context) {
		if (wdOpenHelper == null) {
			synchronized (WdOpenHelper.class) {
				if (wdOpenHelper == null) {
					wdOpenHelper = new WdOpenHelper(context);
				}
			}
		}
		return wdOpenHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LL.i(TAG, "onCreate()........");
		db.execSQL(DICTIONARY_TABLE_CREATE);
		db.execSQL(ADMINMANAGE_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LL.i(TAG, "onUpgrade()........");

	}

	/**
	 * Inserts rows in list order and stops at the first failed insert, where insert returns -1.
	 * Rows inserted before the failure stay in the table. Example: if the third of five items
	 * fails, the result is 2 and items four and five are not attempted. An empty list returns 0.
	 */
	public int insertDataToSTUSIGN(List<StuSignArriveAndNotArrive> datas) {
		int nums = 0;// 插入几条数据
		long flag = 0;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values;
		for (StuSignArriveAndNotArrive data : datas) {
			values = inflateData(data);
			flag = db.insert(DICTIONARY_TABLE_NAME, null, values);
			Log.d(TAG,"insert "+flag);
			if (flag == -1) {
				Log.d(TAG, "插入数据出错!");
				break;
			}
			nums++;
		}
		return nums;
	}

	/**
	 * 填充数据
	 * 
	 * @param data
	 */
	private ContentValues inflateData(StuSignArriveAndNotArrive data) {
		ContentValues values = new ContentValues();
		values.put("askNum", data.getAskNum());
		values.put("gender", data.getGender());
		values.put("studentAttendClassStatus",
				data.getStudentAttendClassStatus());
		values.put("studentClassStatus", data.getStudentClassStatus());
		values.put("studentId", data.getStudentId());
		values.put("studentName", data.getStudentName());
		values.put("studentStatus", data.getStudentStatus());
		values.put("weidaoNum", data.getWeidaoNum());
		values.put("askForLeaveReason", data.getAskForLeaveReason());
		values.put("askForLeaveWay", data.getAskForLeaveWay());
		values.put("classStudentNum", data.getClassStudentNum());
		values.put("kouFeiCount", data.getKouFeiCount());
		values.put("concatName", data.getConcatName());
		values.put("arriveOrNotarrive", data.getArriveOrNotarrive());
		values.put("cutOrLeave", data.getCutOrLeave());
		values.put("reason", data.getReason());
		values.put("attendClassStatus", data.getAttendClassStatus());
		values.put("headImage", data.getHeadImg());
		values.put("fromSchool",data.getFromSchool());
		values.put("classPeriodId",data.getClassPeriodId());
		values.put("isSearch", data.getIsSearch());
		return values;
	}

	/**
	 * 根据arrive变量确定查询条件
	 * 
	 * @param arrive
	 */
	public List<StuSignArriveAndNotArrive> querySourceListFromSTUSIGN(int arrive) {
		Cursor cursor = null;
		List<StuSignArriveAndNotArrive> list = new ArrayList<StuSignArriveAndNotArrive>();
		SQLiteDatabase db = getReadableDatabase();
		if (arrive == StuSignArriveAndNotArrive.TYPE_ALL) {
			cursor = db.query(DICTIONARY_TABLE_NAME, null, null,
					new String[] {}, null, null, null);
		} else {
			cursor = db.query(DICTIONARY_TABLE_NAME, null, "arriveOrNotarrive=?",
					new String[] { arrive + "" }, null, null, null);
		}
		int count = cursor.getCount();// 取得记录条数
		if (count > 0) {
			while (cursor.moveToNext()) {
				StuSignArriveAndNotArrive item = getItem(cursor);
				list.add(item);
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 *	根据条件查询需要上传的数据
	 */
	public List<StuSignArriveAndNotArrive> queryUploadSourceListFromSTUSIGN(){
		Cursor cursor = null;
		List<StuSignArriveAndNotArrive> list = new ArrayList<StuSignArriveAndNotArrive>();
		SQLiteDatabase db = getReadableDatabase();
		cursor = db.query(
				DICTIONARY_TABLE_NAME, 
				null, 
				"(arriveOrNotarrive=? AND studentAttendClassStatus in (2,3,4)) OR (arriveOrNotarrive=? and studentAttendClassStatus in (1,2))",
				new String[] { 1 +"" ,2+""}, 
				null, 
				null, 
				null);
		
		int count = cursor.getCount();// 取得记录条数
		if (count > 0) {
			while (cursor.moveToNext()) {
				StuSignArriveAndNotArrive item = getItem(cursor);
				list.add(item);
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * Counts rows whose arriveOrNotarrive is 2. count(*) always yields one row, even for an empty
	 * table, so moveToFirst then getInt(0) returns 0 rather than failing.
	 */
	public int queryNotArriveAmount(){
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from "+DICTIONARY_TABLE_NAME+" where arriveOrNotarrive=?", new String[]{"2"});
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	/**
	 * Looks each column up by name, so the order of columns in the table does not matter. It also
	 * reads id, which inflateData never writes.
	 */
	private StuSignArriveAndNotArrive getItem(Cursor cursor) {
		StuSignArriveAndNotArrive item = new StuSignArriveAndNotArrive();
		item.setId(cursor.getInt(cursor.getColumnIndex("id")));
		item.setAskNum(cursor.getInt(cursor.getColumnIndex("askNum")));
		item.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
		item.setStudentAttendClassStatus(cursor.getInt(cursor
				.getColumnIndex("studentAttendClassStatus")));
		item.setStudentClassStatus(cursor.getInt(cursor
				.getColumnIndex("studentClassStatus")));
		item.setStudentId(cursor.getInt(cursor.getColumnIndex("studentId")));
		item.setStudentName(cursor.getString(cursor
				.getColumnIndex("studentName")));
		item.setStudentStatus(cursor.getInt(cursor
				.getColumnIndex("studentStatus")));
		item.setWeidaoNum(cursor.getInt(cursor.getColumnIndex("weidaoNum")));
		item.setAskForLeaveReason(cursor.getString(cursor
				.getColumnIndex("askForLeaveReason")));
		item.setAskForLeaveWay(cursor.getString(cursor
				.getColumnIndex("askForLeaveWay")));
		item.setClassStudentNum(cursor.getInt(cursor
				.getColumnIndex("classStudentNum")));
		item.setConcatName(cursor.getString(cursor
				.getColumnIndex("concatName")));
		item.setKouFeiCount(cursor.getInt(cursor.getColumnIndex("kouFeiCount")));
		item.setArriveOrNotarrive(cursor.getInt(cursor
				.getColumnIndex("arriveOrNotarrive")));
		item.setCutOrLeave(cursor.getInt(cursor.getColumnIndex("cutOrLeave")));
		item.setReason(cursor.getString(cursor.getColumnIndex("reason")));
		item.setAttendClassStatus(cursor.getInt(cursor
				.getColumnIndex("attendClassStatus")));
		item.setHeadImg(cursor.getString(cursor.getColumnIndex("headImage")));
		item.setFromSchool(cursor.getString(cursor.getColumnIndex("fromSchool")));
		item.setClassPeriodId(cursor.getString(cursor
				.getColumnIndex("classPeriodId")));
		item.setIsSearch(cursor.getInt(cursor.getColumnIndex("isSearch")));
		return item;
	}

	/**
	 * 更新某条数据
	 * 
	 * @param id
	 * @param data
	 */
	public void updatePieceOfData(long id, StuSignArriveAndNotArrive data) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = inflateData(data);
		int flag = db.update(DICTIONARY_TABLE_NAME, values, "id=?", new String[]{id+""});
		if(flag==-1){
			LL.d(TAG, "更新失败!stusign id:"+id);
		}
	}

	/**
	 * 清空stusign表数据
	 */
	public void cleanAllData() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from " + DICTIONARY_TABLE_NAME);
		LL.i(TAG, "clean all data!!!");
	}

	/**
	 * 插入一条数据到stusign表中
	 * 
	 * @param data
	 * @return 新记录的行号, 出错时为-1
	 */
	public long insertOnePieceOfDataToStusign(StuSignArriveAndNotArrive data) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = inflateData(data);
		return db.insert(DICTIONARY_TABLE_NAME, null, values);
	}
}
