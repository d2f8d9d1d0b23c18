/*
 * Leaves selection mode, undoing what EnterSelectModeListener sets. It also clears the checked
 * positions and the all-selected flag, so a later selection starts empty.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

final class ExitSelectModeListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    ExitSelectModeListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.adapter.checkedPositions.clear();
        this.activity.allSelected = false;
        this.activity.footerView.setVisibility(View.VISIBLE);
        this.activity.editFooterView.setVisibility(View.GONE);
        this.activity.editFooterView.setSelected(false);
        this.activity.adapter.showCheckBox = false;
        // Needed so that visible rows drop their checkboxes.
        this.activity.adapter.notifyDataSetChanged();
    }
}
