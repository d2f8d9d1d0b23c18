package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog; it starts the deletion.
 */
final class DeleteBackupsConfirmListener implements DialogInterface.OnClickListener {
	final SysBackupMainActivity activity;

	DeleteBackupsConfirmListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SysBackupMainActivity.deleteBackups(activity);
	}
}
