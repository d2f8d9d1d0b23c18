package com.nd.android.backup.sysdata.util;

import android.content.Context;

import com.dalneno.quickhelper.util.DeviceUtils;

/**
 * Whether ads are on: they are fetched and shown only while the device is online.
 */
public final class AdSettings {
    public static boolean isAdEnabled(Context context) {
        return DeviceUtils.isNetworkAvailable(context);
    }
}
