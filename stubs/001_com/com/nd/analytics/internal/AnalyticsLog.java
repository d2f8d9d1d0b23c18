// Stand-in for the NdAnalytics SDK's log (used by com.nd.analytics.upload.HttpUploader).
package com.nd.analytics.internal;

import android.util.Log;

public final class AnalyticsLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
