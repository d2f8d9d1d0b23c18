/*
 * Converts density-independent sizes to pixels and reports the screen width as it is in portrait.
 * dipToPx reads the display density once and keeps it in a static field for later calls.
 */
package com.nd.android.backup.sysdata.common;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils
{

    private static float cachedScale = 0.0F;
    private static float cachedValue = 0.0F;
    private static Object lock;

    public static int getScreenWidth(Context context)
    {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Orientation 2 is landscape, and then the height is returned instead, so a 1280x720
        // landscape screen gives 720.
        boolean landscape = 2 == context.getResources().getConfiguration().orientation;
        if (landscape)
            width = height;
        return width;
    }

    public static int dipToPx(Context context, float dip)
    {
        int res;
        // The density is cached after the first call. Adding 0.5 before truncating rounds the
        // result, so 10 dip at density 1.5 gives (int)15.5 = 15.
        if (cachedScale > 0.0F)
            res = (int)(0.5F + dip * cachedScale);
        else
        {
            cachedScale = context.getResources().getDisplayMetrics().density;
            res = (int)(0.5F + dip * cachedScale);
        }
        return res;
    }

    static 
    {
        lock = new Object();
    }
}
