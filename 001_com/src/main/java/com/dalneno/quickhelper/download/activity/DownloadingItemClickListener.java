/*
 * Handles taps on rows of the downloading list. In edit mode a tap flips the row's checked flag.
 * Otherwise it acts on the task by state: it resumes a paused or failed download, pauses a running
 * one, and opens a finished one through the activity.
 */
package com.dalneno.quickhelper.download.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dalneno.quickhelper.download.DownloadManager;
import com.dalneno.quickhelper.download.DownloadTask;

final class DownloadingItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // In edit mode, a tap only toggles the task's checked flag and redraws.
        if(activity.deleteTaskLayout.getVisibility() == View.VISIBLE) {
            // position indexes downloadingTasks directly, since the downloading adapter shows that
            // same list object.
            activity.downloadingTasks.get(position).checked = !activity.downloadingTasks.get(position).checked;
        	activity.downloadingAdapter.notifyDataSetChanged();
        } else {
            DownloadTask task = activity.downloadingTasks.get(position);
            // INITIALIZE has no case, so a tap on a task that is still starting does nothing.
            // Resume and pause are only requested here; the row changes when a bound listener
            // reports the new state.
            switch(task.getState())
            {
            case PAUSE:
                Log.i("DownloadListActivity", "PAUSE continue " + task.getFileName());
                DownloadManager.getInstance(activity.context).resume(task);
                break;

            case FAILED:
                Log.i("DownloadListActivity", "FAILED continue " + task.getFileName());
                DownloadManager.getInstance(activity.context).resume(task);
                break;

            case DOWNLOADING:
                Log.i("DownloadListActivity", "DOWNLOADING pause " + task.getFileName());
                DownloadManager.getInstance(activity.context).pause(task);
                break;

            case FINISHED:
                activity.openTask(task);
                break;
            }
        }
    }

    private final DownloadListActivity activity;

    DownloadingItemClickListener(DownloadListActivity activity)
    {
        super();
        this.activity = activity;
    }
}
