/*
 * Page and display events are timestamped on the calling thread and handed to tasks run through
 * ThreadUtil.executeOnSingleThreadPool, which write to the database or post data. Every page and
 * display call uses the fixed page id 96020001. The start time stored for that id in startTimes is
 * passed to the tasks as their session id.
 */
package com.jalravia.stats.core;

import android.content.Context;

import com.vellano.tm.analytics.helper.ThreadUtil;
import com.solvelia.ad.helper.HttpCommon;

import java.util.concurrent.ConcurrentHashMap;

public final class EventTracker
{
    /**
     * EndPageTask reads this to decide whether to post data after a page ends; the static block
     * sets it to true.
     */
    static boolean enabled;
    private static ConcurrentHashMap<Integer, Long> startTimes;
    private static boolean initialized;
    
    static {
        EventTracker.enabled = true;
        EventTracker.startTimes = new ConcurrentHashMap<Integer, Long>();
        EventTracker.initialized = false;
    }
    
    public static void init(final Context context, final int appId, final String channel) {
        HttpCommon.init(context, 6, channel);
        // HttpCommon.init runs on every call; the flag limits the device version reset and the
        // queued FlushTask to the first call.
        if (!EventTracker.initialized) {
            EventTracker.initialized = true;
            HttpCommon.resetDevideVersion(context);
            ThreadUtil.executeOnSingleThreadPool(new FlushTask(context));
        }
    }
    
    public static void startPage(final Context context, final int pageId) {
        final long startTime = System.currentTimeMillis();
        // put overwrites any earlier value, so each page start begins a new session id for the
        // display events that follow.
        EventTracker.startTimes.put(96020001, startTime);
        ThreadUtil.executeOnSingleThreadPool(new PageViewTask(context, 96020001, startTime));
    }
    
    public static void endPage(final Context context, final int pageId) {
        // Read now, not when the task runs, so a page start in between does not get this end time.
        ThreadUtil.executeOnSingleThreadPool(new EndPageTask(context, 96020001, getStartTime(96020001)));
    }
    
    public static void logShowStart(final Context context, final int pageId, final int pos, final int resId, final int resType, final int actionId) {
        final long storedId = getStartTime(96020001);
        final long start = System.currentTimeMillis();
        ThreadUtil.executeOnSingleThreadPool(new StartShowTask(context, start, 96020001, 0, resId, 1, storedId, actionId));
    }
    
    public static void logShowEnd(final Context context, final int pageId, final int pos, final int resId, final int resType, final int actionId) {
        final long storedId = getStartTime(96020001);
        final long end = System.currentTimeMillis();
        ThreadUtil.executeOnSingleThreadPool(new EndShowTask(context, end, 96020001, 0, resId, 1, storedId, actionId));
    }
    
    static long getStartTime(final int pageId) {
        // If no page has started yet, the current time is stored here and serves as the session id
        // until the next startPage replaces it.
        EventTracker.startTimes.putIfAbsent(pageId, System.currentTimeMillis());
        return EventTracker.startTimes.get(pageId);
    }
}
