package com.dalvebex.events;

import android.content.Context;

import com.dalvebex.events.sql.EventFactory;

final class StartupTask implements Runnable {

    private final Context context;

    StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Reports with no event id (-1) first, then prepares.
        EventFactory.report(context, false, -1);
        EventFactory.prepare(context);
    }

}
