/*
 * Dialog button listener that only closes the dialog, whichever button was pressed, and leaves the
 * activity's state untouched.
 */
package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

final class BackupDismissDialogListener implements DialogInterface.OnClickListener {
	final SysDataBackupActivity activity;

	BackupDismissDialogListener(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
