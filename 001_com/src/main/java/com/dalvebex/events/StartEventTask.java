/*
 * Writes the start row for event 96020001, passing the time captured in EventTracker.start as both
 * time arguments, so the row carries the call time rather than the run time.
 */
package com.dalvebex.events;

import android.content.Context;

import com.dalvebex.events.db.EventDatabase;
import com.vellano.tm.analytics.helper.DBUtil;

final class StartEventTask implements Runnable {

    private final Context context;
    private final long time;
    private final int eventId;

    StartEventTask(Context context, long time) {
        this.context = context;
        this.eventId = 96020001;
        this.time = time;
    }

    @Override
    public final void run() {
        EventDatabase.getInstance(context).execute(DBUtil.getPageStartSql(context, eventId, time, time));
    }

}
