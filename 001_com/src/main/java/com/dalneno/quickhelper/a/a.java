package com.dalneno.quickhelper.a;

import android.content.Context;

import com.dalneno.quickhelper.analytics.Analytics;

/**
 * The event entry that the torch and screen-off screens reach by reflection; it forwards to Analytics.
 */
public final class a {
    public static void init(Context context) {
        Analytics.init(context);
    }

    public static void submitEvent(Context context, int eventId) {
        Analytics.onEvent(context, eventId);
    }
}
