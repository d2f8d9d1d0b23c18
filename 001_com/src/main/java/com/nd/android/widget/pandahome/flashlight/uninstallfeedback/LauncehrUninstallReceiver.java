/*
 * Broadcast receiver that acts only on one notify action and branches on the package name in the
 * "pn" extra. For the first package it reports the uninstall when a network is connected, or else
 * clears the preference "has_send_91launcher_uninstall", then may queue an UninstallRefreshTask;
 * for the second it may open MainActivity with an uninstall flag. Both branches share the
 * "has_show_feedback" preference as a toggle, and launchFeedback opens the feedback page in
 * AdvertSDKBrowserActivity.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.nd.android.widget.pandahome.flashlight.sdk.AdvertSDKBrowserActivity;
import com.nd.android.widget.pandahome.flashlight.analysis.ActualTimeAnalysis;
import com.nd.android.widget.pandahome.flashlight.utils.TaskExecutor;

public class LauncehrUninstallReceiver extends BroadcastReceiver {

    public static String feedbackUrl = "http://feedback.example/pages/unloadv8?mt=4&pid=6&cuid=%s&productinfo=%s&installVersionCode=%s&uninstallVersionCode=%s&pkg=%s";

    Handler handler;
    
    public LauncehrUninstallReceiver() {
    	handler = new UninstallHandler(this);
    }

    private final int zero =0;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (!"com.nd.android.pandahome2.NotifyFlashLight".equals(action)) {
            return;
        }
        String uninstalled = intent.getStringExtra("pn");
        this.context = context;

        if ("com.nd.android.pandahome2".equals(uninstalled)) {
            // 检查当前是否有可用网络
            boolean networkAvailable = false;
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Counts as online only when an active network exists and is both available
                    // and connected; a missing ConnectivityManager or a null context leaves it
                    // false.
                    networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
                }
            }
        	if (networkAvailable) {
                ActualTimeAnalysis.sendActualTimeAnalysis(context, ActualTimeAnalysis.UNINSTALL_91LAUNCHER, "xz");
        	} else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("has_send_91launcher_uninstall", false).commit();
        	}
        	
            // Each matching broadcast flips the flag: with false the task runs and the flag
            // becomes true, with true it only resets to false, so the first, third and fifth
            // broadcasts run the task.
            boolean showFeedback = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("has_show_feedback", false);
            if (showFeedback == false) {
                TaskExecutor.execute(new UninstallRefreshTask(this));
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("has_show_feedback", true).commit();
            } else {
                // 恢复默认
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("has_show_feedback", false).commit();
            }
        } else if ("com.daldato.dxhome".equals(uninstalled)) {
            // Uses the same key as the other branch, so a broadcast for either package changes
            // whether the next one acts.
            boolean showFeedback = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("has_show_feedback", false);
            if (showFeedback == false) {
			    //如果没有弹过，跳转并弹窗，from 标明触发来源
                Intent uninstallIntent = new Intent(context, MainActivity.class);
                // Needed because the receiver's context is not an activity, and starting an
                // activity from it without a new task is rejected.
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uninstallIntent.putExtra("uninstallFlag", true);
                uninstallIntent.putExtra("from", "com.daldato.dxhome");
                context.startActivity(uninstallIntent);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("has_show_feedback", true).commit();

            } else {
                // 恢复默认
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("has_show_feedback", false).commit();
            }
        }
    }

    public static void launchFeedback(Context context) {
        Intent intent = new Intent(context, AdvertSDKBrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", feedbackUrl);
        context.startActivity(intent);
    }
}
