/*
 * Select-all for edit mode: marks every task on the page the ViewPager shows as checked, the
 * downloading list for page 0 and the downloaded list otherwise, then refreshes only that page's
 * adapter.
 */
package com.dalneno.quickhelper.download.activity;

import android.view.View;

import com.dalneno.quickhelper.download.DownloadTask;

import java.util.Iterator;

/**
 * 全选
 */
final class SelectAllClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    SelectAllClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // These checked flags are what DeleteSelectedClickListener reads to decide which tasks to
        // delete.
        if (activity.viewPager.getCurrentItem() == 0) {
            Iterator<DownloadTask> it = activity.downloadingTasks.iterator();
            while (it.hasNext()) {
                it.next().checked = true;
            }
            activity.downloadingAdapter.notifyDataSetChanged();
        } else {
            Iterator<DownloadTask> it = activity.downloadedTasks.iterator();
            while (it.hasNext()) {
                it.next().checked = true;

            }
            activity.downloadedAdapter.notifyDataSetChanged();
        }
    }
}
