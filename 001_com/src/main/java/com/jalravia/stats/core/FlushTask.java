package com.jalravia.stats.core;

import android.content.Context;

import com.jalravia.stats.core.event.EventSql;

final class FlushTask implements Runnable
{
    private final Context context;
    
    FlushTask(final Context ctx) {
        super();
        this.context = ctx;
    }
    
    /**
     * Reports pending events, then processes stored ones. Queued once, from the first init.
     */
    @Override
    public final void run() {
        EventSql.report(this.context, false, -1);
        EventSql.process(this.context);
    }
}
