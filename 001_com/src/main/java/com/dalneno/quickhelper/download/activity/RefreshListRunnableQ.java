package com.dalneno.quickhelper.download.activity;

final class RefreshListRunnableQ implements Runnable {
    final DownloadListActivity.TaskDownloadListener task;

    RefreshListRunnableQ(DownloadListActivity.TaskDownloadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.downloadingAdapter.notifyDataSetChanged();
    }
}
