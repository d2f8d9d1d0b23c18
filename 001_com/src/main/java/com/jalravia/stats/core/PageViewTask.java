/*
 * Records a page start by running the SQL that DBUtil.getPageStartSql builds for this page and
 * start time.
 */
package com.jalravia.stats.core;

import android.content.Context;

import com.vellano.tm.analytics.data.DataBase;
import com.vellano.tm.analytics.helper.DBUtil;

final class PageViewTask implements Runnable
{
    private final Context context;
    private final int pageId;
    private final long startTime;
    
    PageViewTask(final Context context, final int pageId, final long startTime) {
        super();
        this.context = context;
        this.pageId = pageId;
        this.startTime = startTime;
    }
    
    @Override
    public final void run() {
        // The start time fills both time arguments; EventTracker also stores this same value as
        // the page's session id.
        DataBase.getInstance(this.context).execSQL(DBUtil.getPageStartSql(this.context, this.pageId, this.startTime, this.startTime));
    }
}
