/*
 * A process-wide wrapper around one SQLite file opened through EventDatabaseHelper. Writes reopen
 * the writable database on each call, and failures come back as return values instead of
 * exceptions: update gives -1, execute gives false and query gives null.
 */
package com.dalvebex.events.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventDatabase {
    private static EventDatabase instance;
    private SQLiteDatabase database;
    private EventDatabaseHelper helper;

    private Context appContext;

    private EventDatabase(Context context) {
        appContext = context;
        helper = new EventDatabaseHelper(this, appContext, "trafficmonestats_v4.db");
    }

    /**
     * The instance is built lazily from the application context, so an activity passed in is not
     * kept.
     */
    public static EventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * SQLiteOpenHelper returns the same open database once it is open, so this runs before each
     * write.
     */
    private void openWritable() {
        database = helper.getWritableDatabase();
    }

    public final int update(String table, ContentValues values, String where) {
        try {
            openWritable();
            return database.update(table, values, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Low level database access method
     */
    public final boolean execute(String sql) {
        try {
            openWritable();
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询的时候返回null，不是致命的
     */
    public final Cursor query(String sql) {
        // The caller must check the cursor for null and owns closing it.
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

}
