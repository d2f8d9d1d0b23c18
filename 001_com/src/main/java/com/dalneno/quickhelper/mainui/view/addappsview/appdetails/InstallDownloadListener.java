/*
 * Download callback that copies each event into the activity's download task state and refreshes
 * the button label. On completion it also installs the APK into the virtual environment. Every
 * callback reads downloadTask, and the listener is registered only where that task has just been
 * created or checked for null.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import android.content.Intent;

import com.dalneno.quickhelper.download.DownloadCallback;
import com.dalneno.quickhelper.download.DownloadState;
import com.lody.virtual.client.core.VirtualCore;

final class InstallDownloadListener implements DownloadCallback {
    final SoftDetialActivity activity;

    InstallDownloadListener(SoftDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStarted() {
        this.activity.downloadTask.setState(DownloadState.INITIALIZE);
        this.activity.updateDownloadButton();
    }

    @Override
    public final void onComplete(String apkFilePath) {
        this.activity.downloadTask.setState(DownloadState.FINISHED);
        this.activity.updateDownloadButton();
        // If installation fails the method stops here, so there is no pre-optimisation, broadcast
        // or success toast.
        if (!VirtualCore.get().installApp(apkFilePath, 8)) {
            return;
        }
        try {
            // A preOpt failure is only logged and does not stop the broadcast or the toast.
            VirtualCore.get().preOpt(this.activity.packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sends the installed package name in the packageName extra to receivers of this action.
        Intent intent = new Intent("no_install_app_install_broadcast");
        intent.putExtra("packageName", this.activity.packageName);
        this.activity.sendBroadcast(intent);
        // The toast is posted to the activity's handler, so it is shown on that handler's looper
        // thread.
        this.activity.handler.post(new InstallToastTask(this));
    }

    @Override
    public final void onPaused() {
        this.activity.downloadTask.setState(DownloadState.PAUSE);
        this.activity.updateDownloadButton();
    }

    @Override
    public final void onCancelled() {
        // A cancelled download is shown as paused, so the next tap resumes it instead of
        // enqueueing it again.
        this.activity.downloadTask.setState(DownloadState.PAUSE);
        this.activity.updateDownloadButton();
    }

    @Override
    public final void onFailed() {
        this.activity.downloadTask.setState(DownloadState.FAILED);
        this.activity.updateDownloadButton();
    }

    @Override
    public final void onProgress(long start, long total, int speed) {
        // A late progress event cannot move a finished task back to downloading.
        if (this.activity.downloadTask.getState() != DownloadState.FINISHED) {
            this.activity.downloadTask.setState(DownloadState.DOWNLOADING);
        }

        this.activity.downloadTask.setDownloadedSize(start);
        this.activity.downloadTask.setTotalSize(total);
        // The percentage is computed in long arithmetic before the cast: 300 of 1200 bytes gives
        // 100*300/1200 = 25.
        this.activity.downloadTask.setProgress((int) (100 * start / total));
        this.activity.downloadTask.setSpeed(speed);
        this.activity.updateDownloadButton();
    }
}
