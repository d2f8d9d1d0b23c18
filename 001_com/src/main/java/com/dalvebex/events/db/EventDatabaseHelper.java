/*
 * Creates the schema when the database file is first opened at version 1. The events table holds
 * show and click rows with their start and end show times, and events_cpc holds per-position CPC
 * rows.
 */
package com.dalvebex.events.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class EventDatabaseHelper extends SQLiteOpenHelper {

    final EventDatabase manager;

    public EventDatabaseHelper(EventDatabase manager, Context context, String name) {
        super(context, name, null, 1);
        this.manager = manager;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        final EventDatabase manager = this.manager;
        // Most columns default to -1 or 0, so a row inserted with only some fields set keeps these
        // values in the rest.
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY,pageId INTEGER,posId INTEGER NOT NULL DEFAULT -1,resId INTEGER NOT NULL DEFAULT 0,sourceId INTEGER NOT NULL DEFAULT 0,netMode INTEGER NOT NULL DEFAULT -1,startShowTime INTEGER NOT NULL DEFAULT -1,endShowTime INTEGER NOT NULL DEFAULT -1,type INTEGER NOT NULL DEFAULT 0,resType INTEGER NOT NULL DEFAULT -1,sessionId INTEGER NOT NULL DEFAULT -1);");

        // 创建cpc统计表
        database.execSQL("CREATE TABLE IF NOT EXISTS events_cpc (_id INTEGER PRIMARY KEY,posId INTEGER NOT NULL DEFAULT -1,resId INTEGER NOT NULL DEFAULT 0,sourceId INTEGER NOT NULL DEFAULT 0,netMode INTEGER NOT NULL DEFAULT -1,resType INTEGER NOT NULL DEFAULT -1);");
    }

    /**
     * The method is empty, so raising the version passed to super would leave existing tables
     * unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

}
