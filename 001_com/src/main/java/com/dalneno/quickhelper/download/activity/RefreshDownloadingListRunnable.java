/*
 * Redraws the downloading list from a download listener.
 */
package com.dalneno.quickhelper.download.activity;

final class RefreshDownloadingListRunnable implements Runnable {
    final DownloadListActivity.TaskDownloadListener task;

    RefreshDownloadingListRunnable(DownloadListActivity.TaskDownloadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Reaches the adapter through the listener's activity.
        task.activity.downloadingAdapter.notifyDataSetChanged();
    }
}
