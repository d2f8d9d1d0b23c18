/*
 * Turns the current download task state into the download button's label. The activity posts it to
 * its handler, so the text is set on the UI looper.
 */
package com.dalneno.quickhelper.mainui.view.addappsview.appdetails;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.download.DownloadState;

final class ButtonTextUpdater implements Runnable {
    final SoftDetialActivity activity;

    ButtonTextUpdater(SoftDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Does nothing until a task exists, so before ShowDetailTask or a tap sets downloadTask
        // the button keeps its layout text.
        if (this.activity.downloadTask != null && this.activity.downloadButton != null) {
            // A null state, as a new task has before it is enqueued, matches no branch and leaves
            // the label unchanged.
            if (this.activity.downloadTask.getState() == DownloadState.INITIALIZE) {
                this.activity.downloadButton.setText(R.string.soft_download_initialize);
            } else if (this.activity.downloadTask.getState() == DownloadState.DOWNLOADING) {
                // Only the downloading label carries a number: progress 42 gives the downloading
                // string followed by (42%).
                this.activity.downloadButton.setText(this.activity.getString(R.string.soft_download_downloading) + "(" + this.activity.downloadTask.getProgress() + "%)");
            } else if (this.activity.downloadTask.getState() == DownloadState.FAILED) {
                this.activity.downloadButton.setText(R.string.soft_download_failed);
            } else if (this.activity.downloadTask.getState() == DownloadState.FINISHED) {
                this.activity.downloadButton.setText(R.string.soft_download_finished);
            } else if (this.activity.downloadTask.getState() == DownloadState.PAUSE) {
                this.activity.downloadButton.setText(R.string.soft_download_pause);
            }
        }
    }
}
