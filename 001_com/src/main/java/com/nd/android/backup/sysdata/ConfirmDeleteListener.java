/*
 * Dialog button handler that passes its SysBackupMainActivity to the static deleteBackups method;
 * it does not dismiss the dialog itself.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final SysBackupMainActivity activity;

    ConfirmDeleteListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        SysBackupMainActivity.deleteBackups(this.activity);
    }
}
