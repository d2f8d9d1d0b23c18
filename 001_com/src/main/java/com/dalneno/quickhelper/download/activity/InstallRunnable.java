/*
 * Installs a downloaded task's APK, found at its save directory plus file name, into VirtualCore
 * while a LoadingDialog is shown. A failed install only dismisses the dialog. On success it logs
 * an analytics event, pre-optimizes the package, broadcasts the package name, and posts
 * InstallSuccessRunnable to the activity's uiHandler to finish up.
 */
package com.dalneno.quickhelper.download.activity;

import android.content.Intent;

import com.dalneno.quickhelper.analytics.Analytics;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.mainui.view.commonview.LoadingDialog;
import com.lody.virtual.client.core.VirtualCore;

final class InstallRunnable implements Runnable {
    final DownloadListActivity activity;
    final DownloadTask download;
    final String packageName;
    final LoadingDialog dialog;

    InstallRunnable(DownloadListActivity activity, DownloadTask download, String packageName,
            LoadingDialog dialog) {
        this.activity = activity;
        this.download = download;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        String apkPath = download.getSaveDir() + "/" + download.getFileName();
        if (!VirtualCore.get().installApp(apkPath, 8)) {
            dialog.dismiss();
            return;
        }
        Analytics.onEvent(activity, 28000101, "az");
        try {
            // A preOpt failure is only printed, so the broadcast and the success message still
            // follow.
            VirtualCore.get().preOpt(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 安装后发送广播通知
        Intent notifyIntent = new Intent("no_install_app_install_broadcast");
        notifyIntent.putExtra("packageName", packageName);
        activity.sendBroadcast(notifyIntent);

        activity.uiHandler.post(new InstallSuccessRunnable(this));
    }
}
