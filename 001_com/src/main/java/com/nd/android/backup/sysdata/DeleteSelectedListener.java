/*
 * Delete action of SysBackupMainActivity: confirmDelete is reached only when checkedPositions
 * holds at least one row, so the confirmation step never runs on an empty selection.
 */
package com.nd.android.backup.sysdata;

import android.view.View;
import android.widget.Toast;

import com.nd.sysdata.backup.R;

final class DeleteSelectedListener implements View.OnClickListener {
    final SysBackupMainActivity activity;

    DeleteSelectedListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Asks for confirmation only when something is selected; otherwise shows a short toast.
        if (this.activity.adapter.checkedPositions.size() > 0) {
            this.activity.confirmDelete();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.myhone_backup_select_nonething), Toast.LENGTH_SHORT).show();
        }
    }
}
