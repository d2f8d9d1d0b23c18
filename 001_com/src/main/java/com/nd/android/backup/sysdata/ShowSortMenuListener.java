/*
 * Opens the activity's sortPopup anchored below the clicked view; the sort listeners dismiss it
 * after sorting.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

/**
 * Description: 显示排序菜单listner
 *
 */
final class ShowSortMenuListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    ShowSortMenuListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.sortPopup.showAsDropDown(v);
    }
}
