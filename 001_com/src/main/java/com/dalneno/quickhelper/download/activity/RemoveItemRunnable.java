/*
 * Moves the given TaskDownloadListener's task from the downloading adapter to the downloaded
 * adapter, calling notifyDataSetChanged on the downloading adapter before the move.
 */
package com.dalneno.quickhelper.download.activity;

final class RemoveItemRunnable implements Runnable {
    final DownloadListActivity.TaskDownloadListener task;

    RemoveItemRunnable(DownloadListActivity.TaskDownloadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.downloadingAdapter.notifyDataSetChanged();
        task.activity.downloadedAdapter.add(task.task);
        task.activity.downloadingAdapter.remove(task.task);
    }
}
