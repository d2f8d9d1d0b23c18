/*
 * Dialog button handler that dismisses the clicked dialog for any button id, the same as
 * DialogCloseListener does.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final SysBackupMainActivity activity;

    DialogDismissListener(SysBackupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
