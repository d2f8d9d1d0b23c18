package com.dalneno.quickhelper.download.activity;

final class RefreshListRunnableT implements Runnable {
    final DownloadListActivity.TaskDownloadListener task;

    RefreshListRunnableT(DownloadListActivity.TaskDownloadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.downloadingAdapter.notifyDataSetChanged();
    }
}
