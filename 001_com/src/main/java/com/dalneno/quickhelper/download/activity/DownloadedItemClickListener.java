/*
 * Handles taps on rows of the downloaded list. In edit mode a tap flips the task's checked flag
 * and redraws the list; otherwise it opens the task.
 */
package com.dalneno.quickhelper.download.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadListActivity activity;

    DownloadedItemClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        Log.d("DownloadListActivity", "arg2" + position + " mDownloadedlist" + activity.downloadedTasks.size());
        // Edit mode is read from the delete bar's visibility, not from a separate flag.
        if (activity.deleteTaskLayout.getVisibility() == View.VISIBLE) {

            // position indexes downloadedTasks directly, so the list must match the adapter's rows
            // one to one.
            activity.downloadedTasks.get(
                    position).checked =
                    !activity.downloadedTasks.get(
                            position).checked;
            activity.downloadedAdapter.notifyDataSetChanged();
        }
        // 打开已下载的任务
        else {
            activity.openTask(activity.downloadedTasks.get(position));
        }

    }
}
