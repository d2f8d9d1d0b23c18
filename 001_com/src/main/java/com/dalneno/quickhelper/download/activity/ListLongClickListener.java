package com.dalneno.quickhelper.download.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 进入多选状态
 */
final class ListLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadListActivity activity;

    ListLongClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        DownloadListActivity.enterEditMode(activity);
        return true;
    }
}
