package com.dalneno.quickhelper.download.activity;

import android.view.View;

/**
 * 切换到已下载页
 */
final class EditModeOnClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    EditModeOnClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(true);

    }
}
