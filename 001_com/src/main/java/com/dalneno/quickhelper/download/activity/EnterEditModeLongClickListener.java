/*
 * Enters multi-select mode on a long press of a list row.
 */
package com.dalneno.quickhelper.download.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 进入多选状态
 */
final class EnterEditModeLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadListActivity activity;

    EnterEditModeLongClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        DownloadListActivity.enterEditMode(activity);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
