/*
 * Static entry points that take timestamps on the caller's thread and pass database and upload
 * work to tasks through ThreadUtil.executeOnSingleThreadPool. start sets the start time for event
 * 96020001, recordEvent and recordCpcEvent log shows and clicks tied to that time, flush ends the
 * span and uploads, and init queues the startup uploads once.
 */
package com.dalvebex.events;

import android.content.Context;

import com.solvelia.ad.helper.HttpCommon;
import com.vellano.tm.analytics.helper.ThreadUtil;

import java.util.concurrent.ConcurrentHashMap;

public final class EventTracker {
    private static ConcurrentHashMap startTimes = new ConcurrentHashMap();
    private static boolean initialized = false;
    static boolean flushEnabled = true;

    @SuppressWarnings("unchecked")
    static long getStartTime(int eventId) {
        startTimes.putIfAbsent(eventId, System.currentTimeMillis());
        return (Long) startTimes.get(eventId);
    }

    @SuppressWarnings("unchecked")
    public static void start(Context context) {
        long startTime = System.currentTimeMillis();
        startTimes.put(96020001, startTime);
        ThreadUtil.executeOnSingleThreadPool(new StartEventTask(context, startTime));
    }

    public static void recordEvent(Context context, int posId, int sessionId) {
        long startTime = getStartTime(96020001);
        final long time = System.currentTimeMillis();
        ThreadUtil.executeOnSingleThreadPool(new ShowEventTask(context, time, posId, startTime, sessionId));
    }

    /**
     * The channel ID is set on every call, but the device reset and StartupTask run only on the
     * first.
     */
    public static void init(Context context, String channelId) {
        HttpCommon.setChannelID(context, channelId);
        if (!initialized) {
            initialized = true;
            HttpCommon.resetDevideVersion(context);

            ThreadUtil.executeOnSingleThreadPool(new StartupTask(context));
        }
    }

    public static void flush(Context context) {
        ThreadUtil.executeOnSingleThreadPool(new ReportTask(context));
    }

    public static void recordCpcEvent(Context context, int posId, int sessionId) {
        long startTime = getStartTime(96020001);
        final long time = System.currentTimeMillis();
        ThreadUtil.executeOnSingleThreadPool(new CpcEventTask(context, time, posId, startTime, sessionId));
    }

}
