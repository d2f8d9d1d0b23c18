package com.dalneno.quickhelper.download.activity;

final class RefreshListRunnableR implements Runnable {
    final DownloadListActivity.TaskDownloadListener task;

    RefreshListRunnableR(DownloadListActivity.TaskDownloadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.downloadingAdapter.notifyDataSetChanged();
    }
}
