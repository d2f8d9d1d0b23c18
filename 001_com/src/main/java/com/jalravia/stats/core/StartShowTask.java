/*
 * Records the start of a resource display, queued by EventTracker.logShowStart. It updates the
 * matching events row for the same page, position, resource, type and session to type 1 with the
 * new start time. It inserts a row only when no row was changed.
 */
package com.jalravia.stats.core;

import android.content.ContentValues;
import android.content.Context;

import com.vellano.tm.analytics.data.DataBase;
import com.vellano.tm.analytics.helper.DBUtil;

final class StartShowTask implements Runnable
{
    private final Context context;
    private final int pageId;
    private final int posId;
    private final int resId;
    private final int resType;
    private final long sessionId;
    private final long startTime;
    private final int sourceId;
    
    StartShowTask(final Context context, final long startTime, final int pageId, final int posId, final int resId, final int resType, final long sessionId, final int sourceId) {
        super();
        this.context = context;
        this.startTime = startTime;
        this.pageId = pageId;
        this.posId = posId;
        this.resId = resId;
        this.resType = resType;
        this.sessionId = sessionId;
        this.sourceId = sourceId;
    }
    
    @Override
    public final void run() {
        final DataBase base = DataBase.getInstance(this.context);
        final ContentValues values = new ContentValues();
        values.put("type", 1);
        values.put("startShowTime", startTime);
        final String where = DBUtil.getUpdateShowOrClickEventWhereSql(this.pageId, this.posId, this.resId, this.resType, this.sessionId);
        // Zero changed rows means this display has no row yet for this session.
        if (base.update("events", values,where, null) <= 0) {
        	// startTime is joined into the format text rather than given a %d, so seven
        	// placeholders match the seven arguments; endShowTime is left out of the insert.
        	final String sql = String.format("insert into events(pageId, posId, resId, resType, sessionId, " +
        			"sourceId, type, startShowTime) values(%d, %d, %d, %d, %d, %d, %d, " + startTime + ")",
        			pageId, posId, resId, resType, sessionId, sourceId, 1);
            DataBase.getInstance(context).execSQL(sql);
        }
    }
}
