// Stand-in for the NdAnalytics SDK's configuration (used by com.nd.analytics.upload.HttpUploader).
package com.nd.analytics.internal;

public final class AnalyticsConfig {
    public static boolean useProxy = false;
}
