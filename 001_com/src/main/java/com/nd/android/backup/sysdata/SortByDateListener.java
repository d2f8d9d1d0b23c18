/*
 * Sorts backupItems with SysBackupMainActivity.DateComparator, refreshes the list and closes the
 * sort menu.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

import java.util.Collections;

/**
 * Description: 根据日期排序
 *
 */
final class SortByDateListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    SortByDateListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Collections.sort(this.activity.backupItems, new SysBackupMainActivity.DateComparator());
        // Sorting changes the list in place, so the adapter must be told before the rows redraw.
        this.activity.adapter.notifyDataSetChanged();
        this.activity.sortPopup.dismiss();
    }
}
