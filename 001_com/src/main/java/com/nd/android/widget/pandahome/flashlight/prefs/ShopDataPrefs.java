/*
 * Stores two loading-screen values in the private "shopdataprefs" preferences file and compares a
 * static tag with a fixed primary value. Each setter opens its own editor and commits
 * synchronously, so the value is written before the setter returns. The getters read the same keys
 * back, with defaults of "" for the index and 0 for the daytime.
 */
package com.nd.android.widget.pandahome.flashlight.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class ShopDataPrefs {
    public static String primaryTag = "DX";
    public static String secondaryTag = "PD";
    /**
     * Starts as null, so matchesPrimaryTag returns false until some caller assigns a value here.
     */
    public static String cachedTag = null;

    /**
     * Returns an empty string until an index has been stored.
     */
    public static String getLastLoadingIndex(Context context) {
        return context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE).getString("theme_last_loading_index", "");
    }

    public static void setLastLoadingIndex(Context context, String index) {
        SharedPreferences.Editor editor = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE).edit();
        editor.putString("theme_last_loading_index", index);
        editor.commit();
    }

    public static long getLastLoadingShowDaytime(Context context) {
        // Returns 0 until a daytime has been stored.
        return context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE).getLong("theme_last_loading_show_daytime", 0L);
    }

    public static void setLastLoadingShowDaytime(Context context, long daytime) {
        SharedPreferences.Editor editor = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE).edit();
        editor.putLong("theme_last_loading_show_daytime", daytime);
        editor.commit();
    }

    public static boolean matchesPrimaryTag() {
        boolean matches = false;

        try {
            // The static field is read once into a local, so the emptiness check and the equals
            // call see the same value. If primaryTag has been set to null, the resulting exception
            // is caught and the method returns false.
            String tag = cachedTag;
            if (!TextUtils.isEmpty(tag) && primaryTag.equals(tag)) {
                matches = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matches;
    }
}
