/*
 * Records an ad click off the calling thread. It stamps the click time on an existing events row
 * that matches event, position, resource, type and session, and inserts a new click row only when
 * that update changes nothing.
 */
package com.dalvebex.events;

import android.content.ContentValues;
import android.content.Context;

import com.dalvebex.events.db.EventDatabase;
import com.vellano.tm.analytics.helper.DBUtil;

final class CpcEventTask implements Runnable {

    private final Context context;
    private final long time;
    private final int eventId;
    private final int sourceId;
    private final int posId;
    private final int type;
    private final int resId;
    private final long sessionId;

    /**
     * The fourth argument is kept as sessionId and the fifth as resId; eventId, sourceId and type
     * are fixed here.
     */
    CpcEventTask(Context context, long time, int posId, long identifier, int resId) {
        this.context = context;
        this.time = time;
        this.eventId = 96020001;
        this.sourceId = 0;
        this.posId = posId;
        this.type = 1;
        this.sessionId = identifier;
        this.resId = resId;
    }

    @Override
    public final void run() {
        final EventDatabase database = EventDatabase.getInstance(context);
        final String where = DBUtil.getUpdateShowOrClickEventWhereSql(eventId, posId, resId, type, sessionId);
        final ContentValues values = DBUtil.getClickEventValues(time);
        // Insert a new row only when no existing row was updated
        final int row = database.update("events", values, where);
        // update returns 0 when no row matched and -1 when it threw, so either case leads to the
        // insert.
        if (row <= 0) {
            database.execute(DBUtil.getInsertClickEventSql(eventId, posId, resId, type, sessionId, sourceId, time));
        }
    }

}
