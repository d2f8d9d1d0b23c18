// Stand-in for the maker's stats client com.dalneno.quickhelper.analytics.Analytics (outside service):
// events are written to the log; the client id is a random id kept in the app's preferences.
package com.dalneno.quickhelper.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class Analytics {
    private static final String TAG = "Analytics";

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(Context context, int eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, int eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static synchronized String getCuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("analytics_stub", Context.MODE_PRIVATE);
        String cuid = sp.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("cuid", cuid).commit();
        }
        return cuid;
    }
}
