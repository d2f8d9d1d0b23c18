/*
 * Handles taps on the download button as a small state machine over the activity's download task:
 * each tap starts, resumes or pauses the download, or launches the app once it has finished. The
 * first tap creates the task from the loaded detail. Every branch except a successful launch ends
 * by refreshing the button label.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.content.Intent;
import android.view.View;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadNotification;
import com.dalneno.quickhelper.download.DownloadState;
import com.dalneno.quickhelper.download.DownloadTask;
import com.dalneno.quickhelper.util.ToastUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

final class InstallClickListener implements View.OnClickListener {
    final SoftDetialActivity activity;

    InstallClickListener(SoftDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored until LoadDetailTask has fetched the detail.
        if (activity.appDetail != null) {
            if (activity.downloadTask == null) {
                // The file is named after the package, so package a.b gives a.b.apk.
                activity.downloadTask = new DownloadTask(activity.appDetail.downloadUrl, null, activity.packageName + ".apk", activity.appDetail.name, null);
                activity.downloadTask.setIconUrl(activity.appDetail.iconUrl);
            }

            // A new or initializing task gets two listeners before it is enqueued: the activity's
            // state listener and a notification.
            if (activity.downloadTask.getState() == null || activity.downloadTask.getState() == DownloadState.INITIALIZE) {
                DownloadManager.getInstance(activity).addListener(activity.downloadTask, activity.downloadListener);
                DownloadManager.getInstance(activity).addListener(activity.downloadTask, new DownloadNotification(activity, activity.downloadTask));
                DownloadManager.getInstance(activity).enqueue(activity.downloadTask);
            } else if (activity.downloadTask.getState() == DownloadState.FAILED
                    || activity.downloadTask.getState() == DownloadState.PAUSE) {
                DownloadManager.getInstance(activity).resume(activity.downloadTask);
            } else if (activity.downloadTask.getState() == DownloadState.DOWNLOADING) {
                DownloadManager.getInstance(activity).pause(activity.downloadTask);
            } else if (activity.downloadTask.getState() == DownloadState.FINISHED) {
                // Once the download has finished, the app is looked up in the virtual environment.
                // If a launch intent exists, the app is started there and the label is left as it
                // is.
                Intent installedAppIntent = VirtualCore.get().getLaunchIntent(activity.packageName, 0);

                if (installedAppIntent != null) {
                    VActivityManager.get().startActivity(installedAppIntent, 0);
                    return;
                }

                // When no launch intent is returned, a hint toast is shown instead, and the label
                // is refreshed below.
                ToastUtils.showToast(activity, R.string.soft_download_finished_tips);
            }

            activity.updateDownloadButton();
        }
    }
}
