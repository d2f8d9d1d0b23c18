// Stand-in for the device-id SDK's CommonParam (CUID); not the real SDK.
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.provider.Settings;

public class CommonParam {
    /** A stable id for this device: its ANDROID_ID, or "0" when it has none. */
    public static String getCUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "0" : id;
    }
}
