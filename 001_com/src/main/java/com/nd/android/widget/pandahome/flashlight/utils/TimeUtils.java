/*
 * Returns the start of the current day in the default time zone, in epoch milliseconds.
 */
package com.nd.android.widget.pandahome.flashlight.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
    public static long getTodayTimeMillis() {
        long daytime = 0L;
        try {
            Date now = new Date();
            // Formatting to date only and parsing back drops the time of day, so 14:30 becomes
            // 00:00 of the same day. On a parse failure the method returns 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String str = sdf.format(now);
            Date today = sdf.parse(str);
            daytime = today.getTime();
        } catch (Exception e) {
            Log.e("getTodayTime", e.toString());
        }
        return daytime;
    }
}
