package com.dalneno.quickhelper.download.activity;

final class RefreshListRunnableP implements Runnable {
    final DownloadListActivity.TaskDownloadListener task;

    RefreshListRunnableP(DownloadListActivity.TaskDownloadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.downloadingAdapter.notifyDataSetChanged();
    }
}
