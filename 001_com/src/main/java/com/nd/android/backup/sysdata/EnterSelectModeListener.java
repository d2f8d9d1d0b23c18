/*
 * Puts SysBackupMainActivity into selection mode: rows show checkboxes and the edit footer
 * replaces the normal footer.
 */
package com.nd.android.backup.sysdata;

import android.view.View;

/**
 * 更改模式，进入可选择状态
 * 
 */
final class EnterSelectModeListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    EnterSelectModeListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.adapter.showCheckBox = true;
        this.activity.footerView.setVisibility(View.GONE);
        this.activity.editFooterView.setVisibility(View.VISIBLE);
        // Redraws the rows so the new showCheckBox value takes effect.
        this.activity.adapter.notifyDataSetChanged();
    }
}
