package com.nd.android.backup.sysdata;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog; it hands the deletion to the activity.
 */
final class MainBackupDialogConfirmListener implements DialogInterface.OnClickListener {
	final SysBackupMainActivity activity;

	MainBackupDialogConfirmListener(SysBackupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.confirmDelete();
	}
}
