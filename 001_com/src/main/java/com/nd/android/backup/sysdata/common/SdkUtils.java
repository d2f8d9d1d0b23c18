/*
 * Reads the platform API level from the Build.VERSION.SDK string and falls back to 7 when that
 * string cannot be parsed.
 */
package com.nd.android.backup.sysdata.common;

import android.os.Build;

public final class SdkUtils
{

    public static int getSdkVersion()
    {
        int i = 7;
        try
        {
            i = Integer.parseInt(Build.VERSION.SDK);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return i;
    }
}
