/*
 * Closes the tracked span for event 96020001 by writing an end row from its start time to now,
 * then uploads stored data when EventTracker.flushEnabled is set.
 */
package com.dalvebex.events;

import android.content.Context;

import com.dalvebex.events.db.EventDatabase;
import com.vellano.tm.analytics.helper.DBUtil;

final class ReportTask implements Runnable {

    private final Context context;
    private final int eventId;

    ReportTask(Context context) {
        this.context = context;
        this.eventId = 96020001;
    }

    @Override
    public final void run() {

        // Get start time and current time
        long startTime = EventTracker.getStartTime(eventId);
        long currentTime = System.currentTimeMillis();

        EventDatabase.getInstance(context).execute(DBUtil.getPageEndSql(eventId, startTime, currentTime));

        // The end row is written whether or not this flag is set.
        if (EventTracker.flushEnabled) {
            DBUtil.postData(context, true, eventId);
        }
    }

}
