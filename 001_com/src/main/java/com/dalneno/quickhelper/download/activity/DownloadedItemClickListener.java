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
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {

        Log.d("DownloadListActivity", "arg2" + arg2 + " mDownloadedlist" + activity.downloadedTasks.size());
        if (activity.deleteTaskLayout.getVisibility() == View.VISIBLE) {

            activity.downloadedTasks.get(
                    arg2).checked =
                    !activity.downloadedTasks.get(
                            arg2).checked;
            activity.downloadedAdapter.notifyDataSetChanged();
        }
        // 打开已下载的任务
        else {
            activity.openTask(activity.downloadedTasks.get(arg2));
        }

    }
}
