/*
 * Holds one lazily created, process-wide handle to an SQLite database with two tables, events and
 * events_cpc. A SQLiteOpenHelper creates them on first open through onDataBaseCreate. Each
 * execSQL, update or query call fetches the handle again from the helper. Exceptions are printed
 * and turned into return values (false, -1 or null), so callers must check results.
 */
package com.vellano.tm.analytics.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase {

	/**
	 * onUpgrade is empty, so raising DB_VERSION alone leaves existing tables unchanged.
	 */
	private static final String DB_NAME = "trafficmonestats_v4.db";
	private static final int DB_VERSION = 1;
	private static DataBase mDataBase;

	private Context context;

	private DBHelper helper;

	private SQLiteDatabase mDb;

	private DataBase(Context context) {
		this.context = context;
		helper = new DBHelper(this.context, DB_NAME, DB_VERSION);
	}

	public static DataBase getInstance(Context context) {
		if (mDataBase == null) {
			// Keeps the application context, so the singleton does not hold on to an activity
			// passed in by a caller.
			mDataBase = new DataBase(context.getApplicationContext());
		}
		return mDataBase;
	}

	public void onDataBaseCreate(SQLiteDatabase db) {
		// The -1 defaults mark values that were never set; IF NOT EXISTS lets the statement run on
		// a database that already has the tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS events ("
						+ "_id INTEGER PRIMARY KEY," //
						+ "pageId INTEGER,"//
						+ "posId INTEGER "//
						+ "NOT NULL DEFAULT -1,"//
						+ "resId INTEGER NOT NULL DEFAULT 0,"//
						+ "sourceId INTEGER NOT NULL DEFAULT 0,"//
						+ "netMode INTEGER NOT NULL DEFAULT -1,"//
						+ "startShowTime INTEGER NOT NULL DEFAULT -1,"//
						+ "endShowTime INTEGER NOT NULL DEFAULT -1,"//
						+ "type INTEGER NOT NULL DEFAULT 0,"//
						+ "resType INTEGER NOT NULL DEFAULT -1"
						+ ","//
						+ "sessionId INTEGER NOT NULL DEFAULT -1" //
						+ ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS events_cpc ("
						+ "_id INTEGER PRIMARY KEY," //
						+ "posId INTEGER " //
						+ "NOT NULL DEFAULT -1,"//
						+ "resId INTEGER NOT NULL DEFAULT 0,"//
						+ "sourceId INTEGER NOT NULL DEFAULT 0,"//
						+ "netMode INTEGER NOT NULL DEFAULT -1," //
						+ "resType INTEGER NOT NULL DEFAULT -1" //
						+ ");");
	}

	private void getReadableDatabaseSure() {
		mDb = helper.getReadableDatabase();
	}

	private void makesureWriteable() {
		mDb = helper.getWritableDatabase();
	}

	/**
	 * Returns true only if the statement ran without throwing.
	 */
	public boolean execSQL(String sql) {
		boolean result = false;
		try {
			makesureWriteable();
			mDb.execSQL(sql);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null on failure, and the caller owns and must close any cursor returned.
	 */
	public Cursor query(String sql) {
		Cursor cursor = null;
		try {
			getReadableDatabaseSure();
			cursor = mDb.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Returns -1 on an exception, which is distinct from 0 when no rows matched, yet TMAnalytics
	 * handles both by inserting.
	 */
	public int update(String table, ContentValues v, String whereClause, String[] args) {
		int result = -1;
		try {
			makesureWriteable();
			result = mDb.update(table, v, whereClause, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			onDataBaseCreate(db);
		}
	}
}
