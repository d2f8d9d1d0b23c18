/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked, whatever
 * button id is passed.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class BackupDialogCloseListener implements DialogInterface.OnClickListener {
    final SysDataBackupActivity backupActivity;

    BackupDialogCloseListener(SysDataBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
