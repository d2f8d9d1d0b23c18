/*
 * Sorts backupItems in place with SysBackupMainActivity.SizeComparator. It then notifies the
 * adapter so the rows redraw in the new order, and dismisses sortPopup.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

import java.util.Collections;

/**
 * Description:根据文件大小进行排序
 *
 */
final class SortBySizeListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    SortBySizeListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Collections.sort(this.activity.backupItems, new SysBackupMainActivity.SizeComparator());
        this.activity.adapter.notifyDataSetChanged();
        this.activity.sortPopup.dismiss();
    }
}
