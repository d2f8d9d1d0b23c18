/*
 * Closes a page visit: it stamps the current time as endShowTime on that page's still-open event
 * rows for one session, then posts data for that page when EventTracker.enabled is set.
 */
package com.jalravia.stats.core;

import android.content.Context;

import com.vellano.tm.analytics.data.DataBase;
import com.vellano.tm.analytics.helper.DBUtil;

final class EndPageTask implements Runnable
{
    private final Context context;
    private final int pageId;
    private final long sessionId;
    
    EndPageTask(final Context context, final int pageId, final long sessionId) {
        super();
        this.context = context;
        this.pageId = pageId;
        this.sessionId = sessionId;
    }
    
    @Override
    public final void run() {
        final long end = System.currentTimeMillis();
        // Rows whose endShowTime is already above zero are skipped, so a repeated end keeps the
        // first end time.
        DataBase.getInstance(this.context).execSQL(String.format("update events set endShowTime = %d where pageId = %d and sessionId = %d and endShowTime <= 0", end, this.pageId, sessionId));
        if (EventTracker.enabled) {
            DBUtil.postData(this.context, true, this.pageId);
        }
    }
}
