/*
 * Background task that writes the version code of each package in a fixed list into the given
 * shared preferences, keyed by package name; packages that are not installed are skipped.
 * FlashLightReceiver runs it through TaskExecutor.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class PackageVersionSaver implements Runnable {
	final FlashLightReceiver receiver;
	final Context context;
	final SharedPreferences preferences;
	String[] packageNames;

	PackageVersionSaver(FlashLightReceiver receiver, Context context, SharedPreferences preferences) {
		super();
		this.receiver = receiver;
		this.context = context;
		this.preferences = preferences;
        packageNames = new String[]{"com.nd.android.pandahome2", "com.daldato.dxhome", "com.baidu.android.launcher", "com.nd.android.smarthome"};
	}

	@Override
	public final void run() {
        PackageManager packageManager = context.getPackageManager();
        for (String s : packageNames) {
            PackageInfo info = null;
            try {
                // Flag 0 asks only for basic package info, which already holds versionCode.
                info = packageManager.getPackageInfo(s, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                int v = info.versionCode;
                // Each version is committed on its own, so values already written stay even if a
                // later lookup fails.
                preferences.edit().putInt(s, v).commit();
            }
        }
	}
	
}
