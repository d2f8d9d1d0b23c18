/*
 * Stores the last theme loading index and show time in the private shopdataprefs preferences file.
 * It also reports the launcher type from a mutable static string. Each getter and setter opens the
 * preferences by name on every call. Setters use commit, which writes synchronously and blocks the
 * calling thread until the write finishes.
 */
package com.nd.android.widget.pandahome.flashlight.kitset.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferencesUtils {
	/**
	 * Starts as null and is read by isDianxinLauncher; it must be assigned elsewhere before that
	 * check can return true.
	 */
	public static String IS_CATEGORY = null;	
	public static String LAUNCHER_TYPE_DIANXIN_PKG = "DX";
	public static String LAUNCHER_TYPE_91_PKG = "PD";
	
    public static final String PREFS_NAME = "shopdataprefs";
    
    private static final String LAST_THEME_LOADING_INDEX = "theme_last_loading_index";
    private static final String LAST_THEME_LOADING_SHOW_DAYTIME = "theme_last_loading_show_daytime";
    
    private static final String LAST_THEME_LOADING_ID = "theme_last_loading_id";

    public static String getLastThemeLoadingIndex(final Context context) {
        SharedPreferences pref = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        // Returns an empty string when no index has been stored.
        return pref.getString(LAST_THEME_LOADING_INDEX, "");
    }

    public static void setLastThemeLoadingIndex(final Context context, final String index) {
        SharedPreferences pref = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(LAST_THEME_LOADING_INDEX, index);
        editor.commit();
    }

    public static long getLastThemeLoadingShowTime(final Context context) {
        SharedPreferences pref = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        // Returns 0 when no show time has been stored.
        return pref.getLong(LAST_THEME_LOADING_SHOW_DAYTIME, 0);
    }

    public static void setLastThemeLoadingShowTime(final Context context, final long time) {
        SharedPreferences pref = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(LAST_THEME_LOADING_SHOW_DAYTIME, time);
        editor.commit();
    }
       /**
     * 是否为点心桌面
     */
    public static boolean isDianxinLauncher(){
    	boolean isdianxinlauncher = false;
    	String ISCATEGORY = null;
    	try{
	    	ISCATEGORY = IS_CATEGORY;
	    	// True only when IS_CATEGORY exactly equals LAUNCHER_TYPE_DIANXIN_PKG; a null or empty
	    	// value gives false.
	    	if (!TextUtils.isEmpty(ISCATEGORY) && LAUNCHER_TYPE_DIANXIN_PKG.equals(ISCATEGORY)) {
	    		isdianxinlauncher = true;
			}
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    	
    	return isdianxinlauncher;
    }
}
