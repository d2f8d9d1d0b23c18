package com.nd.android.backup.sysdata;

import android.view.View;

final class ExitSelectModeListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    ExitSelectModeListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears selection and select-all before leaving, so the next select mode starts empty; the
     * redraw hides the check boxes.
     */
    @Override
    public final void onClick(View v) {
        this.activity.adapter.selectedItems.clear();
        this.activity.selectAll = false;
        this.activity.normalBar.setVisibility(View.VISIBLE);
        this.activity.selectBar.setVisibility(View.GONE);
        this.activity.selectBar.setSelected(false);
        this.activity.adapter.selectMode = false;
        this.activity.adapter.notifyDataSetChanged();
    }
}
