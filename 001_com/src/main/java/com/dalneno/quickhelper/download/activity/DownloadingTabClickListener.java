/*
 * Switches the download list to the downloading tab.
 */
package com.dalneno.quickhelper.download.activity;

import android.view.View;

/**
 * 切换到下载中页
 */
final class DownloadingTabClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    DownloadingTabClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // false selects the downloading page.
        activity.switchTab(false);

    }
}
