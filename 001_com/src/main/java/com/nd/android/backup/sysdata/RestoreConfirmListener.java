package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

/**
 * Confirm button of the restore dialog; it starts the restore.
 */
final class RestoreConfirmListener implements DialogInterface.OnClickListener {
	final SysDataBackupActivity activity;

	RestoreConfirmListener(SysDataBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SysDataBackupActivity.startRestore(activity);
	}
}
