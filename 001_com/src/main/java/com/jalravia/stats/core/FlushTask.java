/*
 * Queued from the first EventTracker.init call: it posts pending data for no particular page,
 * passing false and -1, then posts CPC data through DBUtil.
 */
package com.jalravia.stats.core;

import android.content.Context;

import com.vellano.tm.analytics.helper.DBUtil;

final class FlushTask implements Runnable
{
    private final Context context;
    
    FlushTask(final Context ctx) {
        super();
        this.context = ctx;
    }
    
    @Override
    public final void run() {
        DBUtil.postData(this.context, false, -1);
        DBUtil.postCpcDataOnStart(this.context);
    }
}
