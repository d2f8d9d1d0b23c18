/*
 * Dialog button handler that passes its SysDataBackupActivity to the static startRestore method on
 * any click. This handler does not dismiss the dialog.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class ConfirmStartBackupListener implements DialogInterface.OnClickListener {
    final SysDataBackupActivity backupActivity;

    ConfirmStartBackupListener(SysDataBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        SysDataBackupActivity.startRestore(this.backupActivity);
    }
}
