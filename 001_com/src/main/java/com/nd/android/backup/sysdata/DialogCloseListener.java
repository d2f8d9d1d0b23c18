/*
 * Dialog button handler for SysBackupMainActivity whose only action is dismissing the clicked
 * dialog, for any button id.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    final SysBackupMainActivity activity;

    DialogCloseListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
