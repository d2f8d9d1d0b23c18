// Stand-in for the NdAnalytics SDK's network helper (used by com.nd.analytics.upload.HttpUploader).
package com.nd.analytics.internal;

public final class NetworkUtils {
    /** A proxy is used when the configuration asks for one. */
    public static boolean isUseProxy(boolean useProxy) {
        return useProxy;
    }
}
