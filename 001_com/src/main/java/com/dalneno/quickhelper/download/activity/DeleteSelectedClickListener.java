/*
 * Deletes the tasks checked in the download list's edit mode, first from the downloading list and
 * then from the downloaded list. Each checked task is removed through DownloadManager and its file
 * deleted, then it is dropped from the activity's list and that list's adapter is refreshed;
 * finally edit mode ends.
 */
package com.dalneno.quickhelper.download.activity;

import android.view.View;

import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除
 */
final class DeleteSelectedClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    DeleteSelectedClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // Checked tasks are collected here and removed after the loop, since removing them inside
        // the for-each would throw ConcurrentModificationException.
        List<DownloadTask> removeList = new ArrayList<DownloadTask>();

        for (DownloadTask task : activity.downloadingTasks) {
            if (task.checked) {
                DownloadManager.getInstance(activity.context).removeTask(task);
                DownloadManager.getInstance(activity.context).deleteFile(task);
                removeList.add(task);
            }
        }
        activity.downloadingTasks.removeAll(removeList);
        activity.downloadingAdapter.notifyDataSetChanged();

        // Cleared so the second removeAll sees only downloaded tasks.
        removeList.clear();

        for (DownloadTask task : activity.downloadedTasks) {
            if (task.checked) {
                DownloadManager.getInstance(activity.context).removeTask(task);
                DownloadManager.getInstance(activity.context).deleteFile(task);
                removeList.add(task);
            }
        }
        activity.downloadedTasks.removeAll(removeList);
        activity.downloadedAdapter.notifyDataSetChanged();

        activity.exitEditMode();
    }
}
