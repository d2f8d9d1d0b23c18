/*
 * Entry points of the ad SDK, all static. init hands the context, pid and channel to HttpCommon
 * and refreshes its device version. getAdvertInfos queries on the caller's thread. The show and
 * click calls each first queue a charge report on the worker thread and then make the ad-host
 * report at once on the caller's thread. The download-start call only queues its report.
 */
package com.solvelia.ad;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.solvelia.ad.helper.HttpCommon;
import com.solvelia.ad.helper.ThreadUtil;

import java.util.List;

/**
 * Facade of the ad SDK over AdvertRequestHandler and HttpCommon. The list query blocks; the show,
 * click and download reports go to the SDK's single worker thread.
 */
public class AdvertSDKManager {
    /**
     * Static, so one value is shared by every caller; setTheme is its only writer here.
     */
    private static int theme;

    public static void init(Context ctx, int pid, String channel) {
        HttpCommon.init(ctx, pid, channel);
        HttpCommon.resetDevideVersion(ctx);
    }

    public static void setTheme(Context ctx, int themeId) {
        theme = themeId;
    }

    /** Never null: an empty list when there is no network or no ad. */
    public static List<AdvertInfo> getAdvertInfos(Context ctx, String pos, int width, int height) {
        // The caller's thread waits until AdvertRequestHandler returns, so a call from the UI
        // thread holds that thread for the whole request.
        return AdvertRequestHandler.getAdvertInfos_9004(ctx, pos, width, height);
    }

    public static void submitShowEvent(final Context ctx, Handler handler, final AdvertInfo info) {
        // The Runnable captures the final ctx and info; execute returns before the report runs, so
        // it runs later, one task at a time.
        ThreadUtil.executeOnSingleThreadPool(new Runnable() {
            public void run() {
                AdvertRequestHandler.submitChargeShowEvent(ctx, info);
            }
        });
        // Called right after queuing, so this report may run before the queued charge report.
        // handler is passed only to the ad-host reports.
        AdvertRequestHandler.submitShowEventForAdHost(ctx, handler, info);
    }

    public static void submitClickEvent(final Context ctx, Handler handler, final AdvertInfo info) {
        ThreadUtil.executeOnSingleThreadPool(new Runnable() {
            public void run() {
                AdvertRequestHandler.submitChargeClickEvent(ctx, info);
            }
        });
        AdvertRequestHandler.submitClickEventForAdHost(ctx, handler, info);
    }

    /**
     * Only the worker thread is used here; there is no handler and no ad-host report.
     */
    public static void submitStartDownloadEvent(final Context ctx, final AdvertInfo info) {
        ThreadUtil.executeOnSingleThreadPool(new Runnable() {
            public void run() {
                AdvertRequestHandler.submitAppDownloadStartEvent(ctx, info);
            }
        });
    }

    /**
     * Plain holder with public fields and no checks; any field may stay unset at 0 or null.
     */
    public static class AdvertInfo {
        public int id, sourceId, pos, height, width, splashTime, type;
        public String showId, eventId, name, desc, picUrl, h5Url, h5Data, inmobiContextCode, inmobiShowAction,
                inmobiClickAction, actionIntent, linkUrl, endTime, showUrl, clickUrl, trackUrl, passBack, opt,
                packageName;
        public Rect actionArea;
    }
}
