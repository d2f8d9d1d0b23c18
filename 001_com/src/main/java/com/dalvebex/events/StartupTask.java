/*
 * Queued by the first EventTracker.init call, it posts stored data with flag false and id -1, then
 * posts CPC data.
 */
package com.dalvebex.events;

import android.content.Context;

import com.vellano.tm.analytics.helper.DBUtil;

final class StartupTask implements Runnable {

    private final Context context;

    StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        DBUtil.postData(context, false, -1);
        DBUtil.postCpcDataOnStart(context);
    }

}
