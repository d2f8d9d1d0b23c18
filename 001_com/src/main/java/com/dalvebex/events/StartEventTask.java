package com.dalvebex.events;

import android.content.Context;

import com.dalvebex.events.db.EventDatabase;
import com.dalvebex.events.sql.EventFactory;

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
        // Passes the same time twice, so the entry row opens and closes at the start moment.
        EventDatabase.getInstance(context).execute(EventFactory.buildEntryInsert(context, eventId, time, time));
    }

}
