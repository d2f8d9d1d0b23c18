/*
 * Records the end of a resource display, queued by EventTracker.logShowEnd. It first marks the
 * existing events row for the same page, position, resource, type and session as type 2 and gives
 * it the end time. It inserts a new row only when that update changes nothing.
 */
package com.jalravia.stats.core;

import android.content.ContentValues;
import android.content.Context;

import com.vellano.tm.analytics.data.DataBase;
import com.vellano.tm.analytics.helper.DBUtil;

final class EndShowTask implements Runnable
{
    private final Context context;
    private final long endTime;
    private final int pageId;
    private final int posId;
    private final int resId;
    private final int resType;
    private final long sessionId;
    private final int sourceId;
    
    EndShowTask(final Context context, final long end, final int pageId, final int posId, final int resId, final int resType, final long sessionId, final int sourceId) {
        super();
        this.context = context;
        this.endTime = end;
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
        values.put("type", 2);
        values.put("endShowTime", endTime);
        final String where = DBUtil.getUpdateShowOrClickEventWhereSql(this.pageId, this.posId, this.resId, this.resType, sessionId);
        // update returns the count of changed rows, so zero means no start row exists yet for this
        // display and session.
        if (base.update("events", values, where, null) <= 0) {
        	// The insert uses sessionId as startShowTime; from EventTracker that is the page's
        	// stored start time, so an end with no recorded start still gets a start value.
        	final String sql = String.format("insert into events(pageId, posId, resId, resType, sessionId, type, " +
        			"sourceId, startShowTime, endShowTime) values(%d, %d, %d, %d, %d, %d, %d, %d, %d)", pageId, posId,
        			resId, resType, sessionId, 2, sourceId, sessionId, endTime);
            DataBase.getInstance(context).execSQL(sql);
        }
    }
}
