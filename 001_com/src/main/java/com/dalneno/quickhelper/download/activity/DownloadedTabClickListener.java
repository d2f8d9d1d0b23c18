/*
 * Switches the download list to the downloaded tab.
 */
package com.dalneno.quickhelper.download.activity;

import android.view.View;

/**
 * 切换到已下载页
 */
final class DownloadedTabClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    DownloadedTabClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // true selects the downloaded page; the downloading tab passes false.
        activity.switchTab(true);

    }
}
