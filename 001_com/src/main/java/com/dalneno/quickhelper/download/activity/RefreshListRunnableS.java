package com.dalneno.quickhelper.download.activity;

final class RefreshListRunnableS implements Runnable {
    final DownloadListActivity.TaskDownloadListener task;

    RefreshListRunnableS(DownloadListActivity.TaskDownloadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.downloadingAdapter.notifyDataSetChanged();
    }
}
