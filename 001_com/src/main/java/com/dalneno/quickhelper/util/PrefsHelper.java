/*
 * Process-wide wrapper around the quickhelper_sp preferences file, created once by getInstance
 * from the first context passed. Each put method commits synchronously, so the write has finished
 * when it returns. getFirstLaunchTime stores the current time on its first call and returns that
 * stored time on every later call.
 */
package com.dalneno.quickhelper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * preference辅助类
 */
public class PrefsHelper {
    private SharedPreferences preferences;

    /**
     * Built from the first context given; contexts passed to later getInstance calls are ignored.
     */
    private static PrefsHelper instance;

    public static PrefsHelper getInstance(Context context) {
        // Locks on the class so that concurrent first calls create only one instance.
        synchronized (PrefsHelper.class) {
            if (instance == null) {
                instance = new PrefsHelper(context);
            }
        }
        return instance;
    }

    private PrefsHelper(Context context) {
        final String sharedPreferencesFile = "quickhelper_sp";
        preferences = context.getSharedPreferences(sharedPreferencesFile,
                Context.MODE_PRIVATE);
    }

    /**
     * 设置标记
     */
    public final void setFlag(String key, boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取标记
     */
    public final boolean getFlag(String key, boolean defval) {
        return preferences.getBoolean(key, defval);
    }

    /**
     * 存储Long型
     */
    public final void putLong(String key, long value) {
        Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 获取Long变量
     */
    public final long getLong(String key, long defaultVal) {
        return preferences.getLong(key, defaultVal);
    }

    /**
     * 存储字符串
     */
    public final void putString(String key, String value) {
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取字符串变量
     */
    public final String getString(String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }

    /**
     * 存取首次启动时间
     */
    public final long getFirstLaunchTime() {
        String key = "first_launch_time";
        long now = System.currentTimeMillis();
        // Using now as the default detects a missing key. If nothing is stored, old equals now,
        // and now is saved and returned; later calls return that first stored value.
        long old = preferences.getLong(key, now);
        if (now == old) {
            putLong(key, now);
        }
        return old;
    }
}
